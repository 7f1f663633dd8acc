/*
 * Pairs a corporation ID with its name, with the short ID first and then the name through the
 * readString and writeString pair, which both ends must share.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -117: a corporation's name. */
public class UpdateCorporation extends Command {

	public short ID;
	public String Name;

	public UpdateCorporation() {
		super((byte) -117);
	}

	protected UpdateCorporation(ByteBuffer input) {
		super((byte) -117);
		ID = input.getShort();
		Name = readString(input);
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(ID);
		writeString(output, Name);
	}
}
