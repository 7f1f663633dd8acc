package mitetor.library;

import java.nio.ByteBuffer;

/** Command -120: a NoticeType code for the player. */
public class Notice extends Command {

	public byte Notice;

	public Notice() {
		super((byte) -120);
	}

	protected Notice(ByteBuffer input) {
		super((byte) -120);
		Notice = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(Notice);
	}
}
