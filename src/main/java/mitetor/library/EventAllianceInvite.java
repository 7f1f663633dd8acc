package mitetor.library;

import java.nio.ByteBuffer;

/** Command -87: the corporation CorpID invites the player's corporation to its alliance. */
public class EventAllianceInvite extends Command {

	public short CorpID;

	public EventAllianceInvite() {
		super((byte) -87);
	}

	protected EventAllianceInvite(ByteBuffer input) {
		super((byte) -87);
		CorpID = input.getShort();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(CorpID);
	}
}
