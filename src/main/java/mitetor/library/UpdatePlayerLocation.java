/*
 * Places one player by ID at sector X, Y as a short and then two bytes, four bytes in all, read in
 * the order write sends them.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -104: the sector a player is in. */
public class UpdatePlayerLocation extends Command {

	public short PlayerID;
	public byte X;
	public byte Y;

	public UpdatePlayerLocation() {
		super((byte) -104);
	}

	protected UpdatePlayerLocation(ByteBuffer input) {
		super((byte) -104);
		PlayerID = input.getShort();
		X = input.get();
		Y = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(PlayerID);
		output.put(X);
		output.put(Y);
	}
}
