/*
 * Eight-byte payload holding credits and then BlackDollars, each a signed int, so either balance
 * can reach at most 2,147,483,647.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -105: the player's money. */
public class UpdatePlayerCredits extends Command {

	public int Credits;
	public int BlackDollars;

	public UpdatePlayerCredits() {
		super((byte) -105);
	}

	protected UpdatePlayerCredits(ByteBuffer input) {
		super((byte) -105);
		Credits = input.getInt();
		BlackDollars = input.getInt();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putInt(Credits);
		output.putInt(BlackDollars);
	}
}
