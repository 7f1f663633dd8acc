/*
 * Carries a harvest action as two shorts, the harvesting ship's ID followed by the target's ID,
 * read and written in that order.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class HarvestEvent extends Command
{
	private static final HarvestEvent _command = new HarvestEvent();

	public short ShipID;
	public short TargetID;

	//  ---------------------------------
	//  Instantiation.
	protected HarvestEvent(ByteBuffer input)
	{
		super((byte) -84);

		ShipID = input.getShort();
		TargetID = input.getShort();
	}

	protected HarvestEvent()
	{
		super((byte) -84);
	}

	//  ---------------------------------
	//  Networking.
	@Override
	public void write(ByteBuffer output)
	{
		output.putShort(ShipID);
		output.putShort(TargetID);
	}

	//  ---------------------------------
	//  External instantiation.
	public static final CommandData fill(short shipID, short targetID)
	{
		// Like the other events, fill reuses the single static instance instead of allocating one
		// per call.
		_command.ShipID = shipID;
		_command.TargetID = targetID;

		return new CommandData(8, _command);
	}
}
