package mitetor.library;

import java.nio.ByteBuffer;

/** Command -53: jumps to Earth, or to the corporation HQ when CorpHQ is set. */
public class RequestEarthJump extends Command {

	public final boolean CorpHQ;

	public RequestEarthJump(boolean corpHQ) {
		super((byte) -53);
		CorpHQ = corpHQ;
	}

	protected RequestEarthJump(ByteBuffer input) {
		super((byte) -53);
		CorpHQ = input.get() == Byte.MAX_VALUE;
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(CorpHQ ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	}
}
