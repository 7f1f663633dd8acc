/*
 * Server notice that a corporation, given by the two-byte CorpID, is inviting the player; that
 * short is the whole payload.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -88: a corporation invites the player. */
public class EventCorpInvite extends Command {

	public short CorpID;

	public EventCorpInvite() {
		super((byte) -88);
	}

	protected EventCorpInvite(ByteBuffer input) {
		super((byte) -88);
		CorpID = input.getShort();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(CorpID);
	}
}
