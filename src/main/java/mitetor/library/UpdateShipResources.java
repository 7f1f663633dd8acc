/*
 * Sends one ship's resource amounts keyed by its short ID, each as a single signed byte, so no
 * amount above 127 fits.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -99: a ship's resource amounts. */
public class UpdateShipResources extends Command {

	public short ShipID;
	public byte DarkMatter;
	public byte Radioactives;
	public byte Metals;
	public byte Gas;
	public byte Organics;

	public UpdateShipResources() {
		super((byte) -99);
	}

	protected UpdateShipResources(ByteBuffer input) {
		super((byte) -99);
		ShipID = input.getShort();
		// DarkMatter goes first on the wire, the reverse of the ResourceClass codes, which put
		// Organics at 0.
		DarkMatter = input.get();
		Radioactives = input.get();
		Metals = input.get();
		Gas = input.get();
		Organics = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(ShipID);
		output.put(DarkMatter);
		output.put(Radioactives);
		output.put(Metals);
		output.put(Gas);
		output.put(Organics);
	}
}
