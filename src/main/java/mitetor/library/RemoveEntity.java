/*
 * Builds command 0xAA, which reports that an entity with a given ID has gone, together with an
 * event code that gives the reason. A direction byte is added only when the event is MOVED. The
 * buffer constructor and write must keep that conditional layout in step.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RemoveEntity extends Command {

	public static final byte SILENT = 0;
	public static final byte DESTROYED = 1;
	public static final byte MOVED = 2;
	public static final byte EARTH_JUMP = 3;
	public static final byte CORP_JUMP = 4;
	public static final byte LOGOUT = 5;

	/**
	 * fill reuses this single static instance instead of allocating a new command, so each call
	 * overwrites the fields set by the previous call.
	 */
	private static final RemoveEntity _command = new RemoveEntity();

	protected RemoveEntity() {
		super((byte) 0xAA);
	}

	protected RemoveEntity(ByteBuffer input) {
		super((byte) 0xAA);

		ID = input.getShort();
		Event = input.get();

		// Only MOVED carries a Direction byte. For every other event Direction stays 0 when read,
		// and write does not emit it.
		switch (Event) {
		case RemoveEntity.MOVED:
			Direction = input.get();
			break;
		}
	}

	public short ID;
	public byte Event;
	public byte Direction;

	@Override
	public final void write(ByteBuffer output) {
		output.putShort(ID);
		output.put(Event);

		switch (Event) {
		case RemoveEntity.MOVED:
			output.put(Direction);
			break;
		}
	}

	public static final CommandData fill(short id, byte event, byte direction) {
		_command.ID = id;
		_command.Event = event;
		_command.Direction = direction;
		return new CommandData(6, _command);
	}
}
