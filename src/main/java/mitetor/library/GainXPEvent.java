/*
 * Carries an experience gain for a ship as a short ship ID followed by an int amount, read in the
 * same order they are written.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class GainXPEvent extends Command
{
	private static final GainXPEvent _command = new GainXPEvent();

	public short ShipID;
	public int XP;

	//  ---------------------------------
	//  Instantiation.
	protected GainXPEvent(ByteBuffer input)
	{
		super((byte) -78);

		ShipID = input.getShort();
		XP = input.getInt();
	}

	protected GainXPEvent()
	{
		super((byte) -78);
	}

	//  ---------------------------------
	//  Networking.
	@Override
	public void write(ByteBuffer output)
	{
		output.putShort(ShipID);
		output.putInt(XP);
	}

	//  ---------------------------------
	//  External instantiation.
	public static final CommandData fill(short shipID, int xp)
	{
		// Overwrites the single shared static instance and hands that same object to the
		// CommandData, so each call replaces the values from the previous fill.
		_command.ShipID = shipID;
		_command.XP = xp;

		return new CommandData(8, _command);
	}
}
