/*
 * Sends a short player ID, then the name through readString and writeString, then a Hardcore flag
 * byte that can only be found once the whole variable-length name has been read.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -118: a player's name and mode. */
public class UpdatePlayer extends Command {

	public short PlayerID;
	public String Name;
	public boolean Hardcore;

	public UpdatePlayer() {
		super((byte) -118);
	}

	protected UpdatePlayer(ByteBuffer input) {
		super((byte) -118);
		PlayerID = input.getShort();
		Name = readString(input);
		Hardcore = input.get() == Byte.MAX_VALUE;
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(PlayerID);
		writeString(output, Name);
		output.put(Hardcore ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	}
}
