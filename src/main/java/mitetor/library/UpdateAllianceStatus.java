/*
 * Eight-byte payload made of ID, a factory flag byte, planet class, leader ID and the two planet
 * coordinates. The constructor reads the fields in exactly the order write puts them, so the two
 * must change together.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -97: an alliance's leader, factory and planet. */
public class UpdateAllianceStatus extends Command {

	public short ID;
	public boolean PublicFactory;
	public byte PlanetClass;
	public short LeaderID;
	public byte PlanetX;
	public byte PlanetY;

	public UpdateAllianceStatus() {
		super((byte) -97);
	}

	protected UpdateAllianceStatus(ByteBuffer input) {
		super((byte) -97);
		ID = input.getShort();
		// Only the byte 127 reads as true, and write sends 127 or -128, so any other byte means a
		// private factory.
		PublicFactory = input.get() == Byte.MAX_VALUE;
		PlanetClass = input.get();
		LeaderID = input.getShort();
		PlanetX = input.get();
		PlanetY = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(ID);
		output.put(PublicFactory ? Byte.MAX_VALUE : Byte.MIN_VALUE);
		output.put(PlanetClass);
		output.putShort(LeaderID);
		output.put(PlanetX);
		output.put(PlanetY);
	}
}
