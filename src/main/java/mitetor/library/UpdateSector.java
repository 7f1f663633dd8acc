package mitetor.library;

import java.nio.ByteBuffer;

/** Command -98: what the player knows of a sector; LinkConfig holds bit i for a link in direction i. */
public class UpdateSector extends Command {

	public byte X;
	public byte Y;
	public byte Status;
	public int StatusTimeMilis;
	public byte NodeClass;
	public boolean HasStarPort;
	public byte LinkConfig;

	public UpdateSector() {
		super((byte) -98);
	}

	protected UpdateSector(ByteBuffer input) {
		super((byte) -98);
		X = input.get();
		Y = input.get();
		Status = input.get();
		StatusTimeMilis = input.getInt();
		NodeClass = input.get();
		HasStarPort = input.get() == Byte.MAX_VALUE;
		LinkConfig = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(X);
		output.put(Y);
		output.put(Status);
		output.putInt(StatusTimeMilis);
		output.put(NodeClass);
		output.put(HasStarPort ? Byte.MAX_VALUE : Byte.MIN_VALUE);
		output.put(LinkConfig);
	}
}
