package mitetor.library;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/** Queues commands and writes them on its own thread, each framed as an int length and the command bytes. */
public class CommandWriter extends Thread {

	private static final byte[] FLUSH = new byte[0], CLOSE = new byte[0];

	private final DataOutputStream _output;
	private final LinkedBlockingQueue<byte[]> _queue = new LinkedBlockingQueue<byte[]>();
	private volatile boolean _connected = true;

	public CommandWriter(Socket socket) throws IOException {
		super("CommandWriter");
		_output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		setDaemon(true);
		start();
	}

	public void send(CommandData data) {
		if (_connected)
			_queue.add(data.Data);
	}

	/** Asks the thread to push everything sent so far out to the socket. */
	public void flush() {
		if (_connected)
			_queue.add(FLUSH);
	}

	public boolean isConnected() {
		return _connected;
	}

	/** Commands sent before close are still written, then the thread ends; the socket stays open. */
	public void close() {
		_connected = false;
		_queue.add(CLOSE);
	}

	@Override
	public void run() {
		try {
			for (byte[] data = _queue.take(); data != CLOSE; data = _queue.take()) {
				if (data == FLUSH) {
					_output.flush();
				} else {
					_output.writeInt(data.length);
					_output.write(data);
				}
			}
			_output.flush();
		} catch (Exception e) {
			_connected = false;
		}
	}
}
