/*
 * Holds one auction listing: its fixed ID, item and owner, plus a mutable bid, buyout, remaining
 * minutes and last bidder. It is serialized under command code 42. A CommandData wrapping the
 * listing is cached, and refresh rebuilds it.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class AHItem extends Command {
    public final int ID;
    public final EquipmentItem Item;
    public final short OwnerID;
    public int Bid;
    public int Buyout;
    public short Minutes;
    public short LastBidderID;

    public AHItem(int id, EquipmentItem item, short ownerId, int bid, int buyout, short minutes) {
        super((byte) 42);
        ID = id;
        Item = item;
        OwnerID = ownerId;
        Bid = bid;
        Buyout = buyout;
        Minutes = minutes;
        // Short.MIN_VALUE here means getPlayerBids matches this listing only for a player whose ID
        // equals that value.
        LastBidderID = Short.MIN_VALUE;
    }

    public AHItem(ByteBuffer input) {
        super((byte) 42);
        ID = input.getInt();
        Item = (EquipmentItem) InventoryItem.instantiate(input);
        OwnerID = input.getShort();
        Bid = input.getInt();
        Buyout = input.getInt();
        Minutes = input.getShort();
        // The fields are read in exactly the order write puts them.
        LastBidderID = input.getShort();
    }

    @Override
    public void write(ByteBuffer output) {
        output.putInt(ID);
        Item.write(output);
        output.putShort(OwnerID);
        output.putInt(Bid);
        output.putInt(Buyout);
        output.putShort(Minutes);
        output.putShort(LastBidderID);
    }

    /**
     * Only the mutable fields are copied; ID, Item and OwnerID stay as they were created.
     */
    public final void update(AHItem item) {
        Bid = item.Bid;
        Buyout = item.Buyout;
        Minutes = item.Minutes;
        LastBidderID = item.LastBidderID;
    }

    private CommandData _lastData;

    public final CommandData getLastData() {
        // Builds the cached data on the first request; later calls return it until refresh
        // replaces it.
        if (_lastData == null)
            _lastData = refresh();
        return _lastData;
    }

    public final CommandData refresh() {
        _lastData = new CommandData(30, this);
        return _lastData;
    }
}
