package mitetor.library;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** A command serialized at construction (type byte + payload); immutable, so it can be sent many times. */
public final class CommandData {

	final byte[] Data;

	/** sizeHint is the first buffer size; the buffer grows when the command does not fit. */
	public CommandData(int sizeHint, Command command) {
		ByteBuffer buffer = ByteBuffer.allocate(sizeHint);
		while (true) {
			try {
				buffer.put(command.Type);
				command.write(buffer);
				break;
			} catch (BufferOverflowException e) {
				buffer = ByteBuffer.allocate(buffer.capacity() * 2 + 16);
			}
		}
		Data = Arrays.copyOf(buffer.array(), buffer.position());
	}
}
