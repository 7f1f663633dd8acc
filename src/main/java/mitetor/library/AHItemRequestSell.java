/*
 * Carries a request to list an equipment item at a starting bid and buyout. It is serialized under
 * code 47 as the item, then bid, then buyout, the same order the ByteBuffer constructor reads.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class AHItemRequestSell extends Command {
    public final EquipmentItem Item;
    public final int Bid;
    public final int Buyout;

    public AHItemRequestSell(EquipmentItem item, int bid, int buyout) {
        super((byte) 47);
        Item = item;
        Bid = bid;
        Buyout = buyout;
    }

    protected AHItemRequestSell(ByteBuffer input) {
        super((byte) 47);
        Item = (EquipmentItem) InventoryItem.instantiate(input);
        Bid = input.getInt();
        Buyout = input.getInt();
    }

    @Override
    public void write(ByteBuffer output) {
        Item.write(output);
        output.putInt(Bid);
        output.putInt(Buyout);
    }
}
