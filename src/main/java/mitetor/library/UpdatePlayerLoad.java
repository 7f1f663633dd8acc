package mitetor.library;

import java.nio.ByteBuffer;

/** Command -108: login done: the player's own player and ship IDs. */
public class UpdatePlayerLoad extends Command {

	public short MyPlayerID;
	public short MyShipID;

	public UpdatePlayerLoad() {
		super((byte) -108);
	}

	protected UpdatePlayerLoad(ByteBuffer input) {
		super((byte) -108);
		MyPlayerID = input.getShort();
		MyShipID = input.getShort();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(MyPlayerID);
		output.putShort(MyShipID);
	}
}
