package mitetor.client;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import mitetor.library.Command;
import mitetor.library.CommandData;
import mitetor.library.CommandReader;
import mitetor.library.CommandWriter;
import mitetor.library.Disconnect;
import mitetor.library.Handshake;
import mitetor.library.RequestCreateProfile;
import mitetor.library.Settings;
import mitetor.library.UpdatePlayerLoad;

/** A second player: a plain connection to the stand-in server that speaks the library's own protocol. */
final class Pilot implements AutoCloseable
{
	final List<Command> Received = new CopyOnWriteArrayList<Command>();
	final short PlayerID, ShipID;
	private final Socket _socket;
	private final CommandReader _reader;
	private final CommandWriter _writer;

	/** Connects and creates the account, which logs it in at Earth. */
	Pilot(String name) throws Exception
	{
		_socket = new Socket("127.0.0.1", Settings.ServerPort);
		_reader = new CommandReader(_socket);
		_writer = new CommandWriter(_socket);
		send(new RequestCreateProfile(name, "longpass1", "pilot", false, await(Handshake.class, h -> true).IV));
		UpdatePlayerLoad load = await(UpdatePlayerLoad.class, l -> true);
		PlayerID = load.MyPlayerID;
		ShipID = load.MyShipID;
	}

	void send(Command command)
	{
		_writer.send(new CommandData(1024, command));
		_writer.flush();
	}

	/** Whether a command of this kind that passes the test has come, reading what has. */
	<T extends Command> boolean got(Class<T> kind, Predicate<T> test)
	{
		for (Command command; (command = _reader.getNextCommand()) != null;) Received.add(command);
		return Received.stream().anyMatch(command -> kind.isInstance(command) && test.test(kind.cast(command)));
	}

	/** The last such command, waiting for one while the app's looper runs. */
	<T extends Command> T await(Class<T> kind, Predicate<T> test) throws Exception
	{
		Launcher.await(() -> got(kind, test));
		return Received.stream().filter(command -> kind.isInstance(command) && test.test(kind.cast(command))).map(kind::cast).reduce((a, b) -> b).get();
	}

	@Override
	public void close() throws Exception
	{
		send(new Disconnect(false));
		_writer.close();
		_writer.join(1000);
		_reader.close();
		_socket.close();
	}
}
