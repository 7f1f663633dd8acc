/*
 * Sends a player's status in ten bytes: ID, online flag, corp rank, murders, deaths and
 * corporation ID. The constructor reads them in the same order write uses.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -103: a player's online state, corporation and record. */
public class UpdatePlayerStatus extends Command {

	public short PlayerID;
	public boolean Online;
	public byte CorpRank;
	/**
	 * Murders and Deaths are shorts, so each count can reach at most 32,767.
	 */
	public short Murders;
	public short Deaths;
	public short CorpID;

	public UpdatePlayerStatus() {
		super((byte) -103);
	}

	protected UpdatePlayerStatus(ByteBuffer input) {
		super((byte) -103);
		PlayerID = input.getShort();
		Online = input.get() == Byte.MAX_VALUE;
		CorpRank = input.get();
		Murders = input.getShort();
		Deaths = input.getShort();
		CorpID = input.getShort();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(PlayerID);
		output.put(Online ? Byte.MAX_VALUE : Byte.MIN_VALUE);
		output.put(CorpRank);
		output.putShort(Murders);
		output.putShort(Deaths);
		output.putShort(CorpID);
	}
}
