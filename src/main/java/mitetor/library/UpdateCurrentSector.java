/*
 * Lays out two coordinate bytes, a short entity count, then each entity in its own encoding.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/** Command -113: the sector the player's ship is now in, with every entity there. */
public class UpdateCurrentSector extends Command {

	public byte X;
	public byte Y;
	public ArrayList<Entity> Entities = new ArrayList<Entity>();

	public UpdateCurrentSector() {
		super((byte) -113);
	}

	protected UpdateCurrentSector(ByteBuffer input) {
		super((byte) -113);
		X = input.get();
		Y = input.get();
		// A count of zero or below reads no entities, and each instantiate call must consume
		// exactly one entity's bytes so the next entity starts at the right place.
		for (int i = input.getShort(); i > 0; i--)
			Entities.add(Entity.instantiate(input));
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(X);
		output.put(Y);
		output.putShort((short) Entities.size());
		for (Entity entity : Entities)
			entity.write(output);
	}
}
