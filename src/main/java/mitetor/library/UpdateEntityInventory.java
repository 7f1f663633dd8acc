/*
 * Sends an entity ID, a short item count, then each item in its own encoding.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/** Command -100: the inventory of a ship, star port or garrison. */
public class UpdateEntityInventory extends Command {

	/**
	 * Every fill call shares this one instance, so each call overwrites the fields seen through
	 * any CommandData it returned earlier.
	 */
	private static final UpdateEntityInventory _command = new UpdateEntityInventory();

	public short EntityID;
	public ArrayList<InventoryItem> Inventory = new ArrayList<InventoryItem>();

	public UpdateEntityInventory() {
		super((byte) -100);
	}

	protected UpdateEntityInventory(ByteBuffer input) {
		super((byte) -100);
		EntityID = input.getShort();
		for (int i = input.getShort(); i > 0; i--)
			Inventory.add(InventoryItem.instantiate(input));
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(EntityID);
		output.putShort((short) Inventory.size());
		for (InventoryItem item : Inventory)
			item.write(output);
	}

	public static final CommandData fill(short entityId, ArrayList<InventoryItem> inventory) {
		_command.EntityID = entityId;
		// The list is stored by reference, so later changes to it reach the output.
		_command.Inventory = inventory;
		return new CommandData(1024, _command);
	}
}
