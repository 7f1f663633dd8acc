/*
 * Keeps one TCP session to the game server alive on its own daemon thread, and holds connection
 * state that other code reads through public fields. The run loop does nothing while the manager
 * is closed or halted. Otherwise it connects on demand: it fetches the MOTD and server address
 * from web files, opens the socket, then loads the help text and word lists. While connected it
 * calls Game.update about every 20 ms and sends a keep-alive every 5 s, timing the reply to set
 * Ping. connect() and shutdown() only flip the _close flag and tear down the current session; the
 * loop does the reconnecting.
 */
package mitetor.client;

import android.util.Log;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import mitetor.library.Alive;
import mitetor.library.Command;
import mitetor.library.CommandData;
import mitetor.library.CommandReader;
import mitetor.library.CommandWriter;
import mitetor.library.Disconnect;
import mitetor.library.Settings;

public class NetworkManager extends Thread {
	private static final String TAG = "MiteTor.NetworkManager";

	public String MOTD = null;
	public String Help = null;
	public String ServerIP = null;
	public String Status = "Disconnected";
	public int Ping = -1;
	public byte[] IV = null;
	public boolean PermHalt = false;

	private Socket _socket;
	private CommandReader _commandReader;
	private CommandWriter _commandWriter;

	private volatile boolean _close = true;

	/**
	 * One prebuilt keep-alive message is reused for every ping, so doAlive allocates nothing.
	 */
	private final CommandData _alive = new CommandData(10, new Alive());

	/**
	 * Set by doAlive when a ping goes out; gotAlive measures from here, so Ping is only meaningful
	 * after at least one doAlive.
	 */
	private long _lastPingTime = System.currentTimeMillis();

	public NetworkManager() {
		super(TAG);
		setDaemon(true);
		// The thread starts from the constructor, but it idles because _close begins true;
		// connect() must be called before any session opens.
		start();
	}

	public final void gotAlive() {
		// For example, a ping sent at 10000 ms and answered at 10120 ms gives Ping = 120.
		Ping = (int) (System.currentTimeMillis() - _lastPingTime);
		Log.i(TAG, "...SERVER ALIVE!");
	}

	public final boolean isConnected() {
		return _commandWriter != null && _commandReader != null && _commandWriter.isConnected() && _commandReader.isConnected();
	}
	public final void connect() {
		try {
			// Wakes the run loop if it is in one of its sleeps; run swallows the
			// InterruptedException, so this only shortens the wait before the next connection
			// attempt.
			this.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The old session is torn down and the cached MOTD, server IP, help and word lists are
		// dropped before _close is cleared, so the loop reconnects from scratch.
		close(true, false);
		_close = false;
	}
	public final void shutdown(boolean defend) {
		// Raised before closing so the run loop stops trying to reconnect while the socket is
		// being torn down.
		_close = true;
		close(false, defend);
	}
	public final void send(Command command) {
		if(Game.DEBUG) Log.i(TAG, "SENDING " + command.getClass().getSimpleName());

		send(new CommandData(1024, command));
	}
	public final void send(CommandData commandData) {
		if (_commandWriter != null) {
			_commandWriter.send(commandData);
			_commandWriter.flush();
		}
	}
	public final Command getNextCommand() {
		return (_commandReader != null) ? _commandReader.getNextCommand() : null;
	}
	@Override
	public final void run() {
		int miliUpdate = 20;
		long previousTime = System.currentTimeMillis();
		long currentTime = 0;

		int aliveTime = 5000;

		while (true) {
			try {
				// tryConnect is evaluated last and only when no stop flag is set; it returns true
				// at once if a session is already up.
				if (_close || PermHalt || GameSettings.Kill || tryConnect() == false) {
					// if disconnected due to activity close, then back to menu
					if(GameActivity.Mode == GameActivity.GAME) GameActivity.Mode = GameActivity.MAIN_MENU;

					// if nothing to do, hang!
					Thread.sleep(2000);
					continue;
				}

				currentTime = System.currentTimeMillis();
				int totalMiliDelta = (int) (currentTime - previousTime);

				// Work runs when at least 20 ms have passed. For example, 35 ms elapsed gives
				// Game.update(35) and 35 ms off the keep-alive countdown; 12 ms elapsed just
				// sleeps 20 ms.
				if (miliUpdate <= totalMiliDelta) {
					previousTime = currentTime;

					Game.update(totalMiliDelta);

					aliveTime -= totalMiliDelta;
					if (aliveTime <= 0) {
						aliveTime = 5000;
						doAlive();
					}
				} else {
					Thread.sleep(miliUpdate);
				}
			} catch (InterruptedException e) {
				// do nothing...
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	// INTERNALS
	private final void close(boolean clearMOTD, boolean defend) {
		try {
			int attempts = 3;
			// Sends at most 3 Disconnect messages, 1 s apart, and stops early once either stream
			// reports it is no longer connected.
			while (isConnected() && attempts > 0) {
				attempts--;
				Log.i(TAG, (defend) ? "Disconnect DEFEND SECTOR" : "Disconnect SAFE");
				send(new CommandData(100, new Disconnect(defend)));
				Thread.sleep(1000);
			}

			if(_commandWriter != null) _commandWriter.close();
			if(_commandReader != null) _commandReader.close();
			if(_socket != null) _socket.close();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			// Runs even if sending or closing threw, so the fields are always reset and
			// isConnected() becomes false.
			Status = "Disconnected";
			if(clearMOTD) {
				MOTD = null;
				ServerIP = null;
				Help = null;
				ProfanityFilter.HiWords = null;
				ProfanityFilter.LoWords = null;
			}
			Ping = -1;
			IV = null;

			_commandWriter = null;
			_commandReader = null;
			_socket = null;

			Game.clear();
		}
	}

	private final boolean tryConnect() {
		try {
			if (isConnected())
				return true;

			if(GameActivity.Mode == GameActivity.GAME ||	GameActivity.Mode == GameActivity.CLOSE)
				GameActivity.Mode = GameActivity.MAIN_MENU;

			Game.clear();
			// Clears any half-open streams from a previous session before building new ones; the
			// cached text fields are kept.
			close(false, false);

			Status = "Fetching MOTD";
			Log.i(TAG, "Connecting...");
			Log.i(TAG, "Fetching MOTD...");
			String motd = Utility.readWebFile(Settings.MotdFile);

			if (motd == null) {
				Status = "No Network Connection";
				return false;
			}

			MOTD = motd;
			Status = "Fetching Server IP";
			Log.i(TAG, "Got MOTD");
			Log.i(TAG, "Fetching ServerIP...");
			String ip = Utility.readWebFile(Settings.IpFile);
			if (ip == null) {
				Status = "No Network Connection";
				return false;
			}

			ServerIP = ip.trim();
			Log.i(TAG, "Got ServerIP");
			Log.i(TAG, "Connecting...");
			Status = "Connecting...";

			_socket = new Socket();
			// Both the read timeout and the connect timeout are 5000 ms.
			_socket.setSoTimeout(5000);
			_socket.setTcpNoDelay(true);

			SocketAddress address = new InetSocketAddress(InetAddress.getByName(ServerIP), Settings.ServerPort);
			_socket.connect(address, 5000);
			_commandReader = new CommandReader(_socket);
			_commandWriter = new CommandWriter(_socket);
			Log.i(TAG, "Connected!");

			Status = "Connected!";
			Sound.info();

			// Help text and both word lists are optional: a null fetch leaves the earlier value in
			// place and does not fail the connection.
			String help = Utility.readWebFile(Settings.HelpFile);
			if(help != null) {
				Help = help;
			}

			String lo = Utility.readWebFile(Settings.ProfanityLoWords);
			String hi = Utility.readWebFile(Settings.ProfanityHiWords);

			if(lo != null) ProfanityFilter.LoWords = lo.split(",");
			if(hi != null) ProfanityFilter.HiWords = hi.split(",");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			// The exception message is shown as the status text, so callers display why the
			// attempt failed.
			Status = e.getMessage();
			return false;
		}

		return true;
	}
	private final void doAlive() {
		Log.i(TAG, "SENDING ALIVE...");
		// Ping reads -1 until gotAlive records the reply to this keep-alive.
		Ping = -1;
		_lastPingTime = System.currentTimeMillis();
		send(_alive);
	}
}
