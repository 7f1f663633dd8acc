package mitetor.library;

import java.nio.ByteBuffer;

/** Command -85: an entity that arrived in, or changed in, the player's sector. */
public class UpdateEntity extends Command {

	private static final UpdateEntity _command = new UpdateEntity();

	public Entity Target;

	public UpdateEntity() {
		super((byte) -85);
	}

	protected UpdateEntity(ByteBuffer input) {
		super((byte) -85);
		Target = Entity.instantiate(input);
	}

	@Override
	public void write(ByteBuffer output) {
		Target.write(output);
	}

	public static final CommandData fill(Entity target) {
		_command.Target = target;
		return new CommandData(256, _command);
	}
}
