package mitetor.library;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Reads frames (int length + command bytes) on its own thread and queues the commands they hold. */
public class CommandReader extends Thread {

	private final InputStream _input;
	private final ConcurrentLinkedQueue<Command> _commands = new ConcurrentLinkedQueue<Command>();
	private volatile boolean _connected = true;

	public CommandReader(Socket socket) throws IOException {
		super("CommandReader");
		_input = socket.getInputStream();
		setDaemon(true);
		start();
	}

	/** Never blocks; null when nothing is queued. */
	public Command getNextCommand() {
		return _commands.poll();
	}

	public boolean isConnected() {
		return _connected;
	}

	/** The thread ends at its next read time-out, or when the socket is closed. */
	public void close() {
		_connected = false;
	}

	@Override
	public void run() {
		byte[] header = new byte[4], frame = null;
		int position = 0;
		try {
			while (_connected) {
				byte[] target = frame == null ? header : frame;
				try {
					int read = _input.read(target, position, target.length - position);
					if (read < 0)
						break;
					position += read;
				} catch (SocketTimeoutException e) {
					// A quiet connection is not a lost one; partial reads are kept.
					continue;
				}
				if (position < target.length)
					continue;
				position = 0;
				if (frame == null) {
					frame = new byte[ByteBuffer.wrap(header).getInt()];
				} else {
					queue(frame);
					frame = null;
				}
			}
		} catch (Exception e) {
		}
		_connected = false;
	}

	private void queue(byte[] frame) {
		try {
			Command command = Command.instantiate(ByteBuffer.wrap(frame));
			if (command != null)
				_commands.add(command);
		} catch (RuntimeException e) {
			// A frame that does not decode is skipped; the length framing keeps the stream in step.
		}
	}
}
