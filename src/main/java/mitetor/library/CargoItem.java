/*
 * A cargo entity wrapping one inventory item, whose name it borrows. Serialization writes the
 * common entity fields first, then the item.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class CargoItem extends Entity {
    public final InventoryItem Item;

    public CargoItem(short id, InventoryItem item) {
        super(Entity.CARGO_ITEM, id);
        Item = item;
    }

    public CargoItem(ByteBuffer input) {
        super(Entity.CARGO_ITEM, input);
        Item = InventoryItem.instantiate(input);
    }

    @Override
    public final void write(ByteBuffer output) {
        // Base fields go first to match the read order of the ByteBuffer constructor.
        super.write(output);
        Item.write(output);
    }

    @Override
    public final String getName() {
        return Item.getName();
    }

    @Override
    public void reset() {
    }
}
