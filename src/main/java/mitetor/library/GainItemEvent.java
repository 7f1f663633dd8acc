/*
 * Builds and parses the event that gives an item to an entity: the entity ID followed by the
 * item's own serialized form. fill reuses one static instance and overwrites its fields on each
 * call.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class GainItemEvent extends Command
{
    private static final GainItemEvent _command = new GainItemEvent();

	public short EntityID;
    public InventoryItem Item;

	//  ---------------------------------
	//  Instantiation.
	protected GainItemEvent(ByteBuffer input)
	{
		super((byte) -75);

		EntityID = input.getShort();
		Item = InventoryItem.instantiate(input);
	}
	protected GainItemEvent()
	{
		super((byte) -75);
	}

	//  ---------------------------------
	//  Networking.
	@Override
	public void write(ByteBuffer output)
	{
		output.putShort(EntityID);
		// A null item is written as the byte -128 in place of a type byte;
		// InventoryItem.instantiate matches no type for it and returns null on read.
		if (Item != null)
			Item.write(output);
		else
			output.put((byte) -128);
	}

	//  ---------------------------------
	//  External instantiation.
	public static final CommandData fill(Entity gainer, InventoryItem item)
	{
		_command.EntityID = gainer.ID;
		_command.Item = item;

		return new CommandData(15, _command);
	}
}
