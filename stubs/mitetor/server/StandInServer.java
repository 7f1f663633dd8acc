package mitetor.server;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mitetor.library.*;

/**
 * A stand-in game server and file host on 127.0.0.1 for running and testing the client; it is NOT the game's server.
 * It keeps accounts in memory, sends a fixed little world after login, and answers only Alive, chat, moves, attacks
 * and orders.
 */
public final class StandInServer
{
	static final String HOST = "127.0.0.1";
	static final Path FILES = Paths.get("stubs/mitetor/server/files");
	static final int SX = 39, SY = 39;
	static final int[] DX = { -1, 0, 1, 1, 1, 0, -1, -1 }, DY = { -1, -1, -1, 0, 1, 1, 1, 0 }, OUT = { 0, 3, 5 };
	static final short OTHER_PLAYER = 900;

	/** Every command received, in order, for tests to check what the client sent. */
	public static final List<Command> Received = new CopyOnWriteArrayList<Command>();

	static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<String, Account>();
	static final SecureRandom RANDOM = new SecureRandom();
	static boolean _started;

	public static void main(String[] args) throws Exception
	{
		start();
		Thread.currentThread().join();
	}

	/** Starts the file host and the game port once; later calls do nothing. */
	public static synchronized void start() throws Exception
	{
		if (_started) return;
		HttpServer http = HttpServer.create(new InetSocketAddress(HOST, 32080), 0);
		http.createContext("/mitetor/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/mitetor/".length());
			Path file = FILES.resolve(name);
			byte[] body = !name.contains("/") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		ServerSocket game = new ServerSocket(Settings.ServerPort, 50, InetAddress.getByName(HOST));
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket socket = game.accept();
					Thread session = new Thread(new Session(socket), "StandInSession");
					session.setDaemon(true);
					session.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "StandInAccept");
		accept.setDaemon(true);
		accept.start();
		_started = true;
		System.out.println("Stand-in server: files on http://" + HOST + ":32080/mitetor/, game on " + HOST + ":" + Settings.ServerPort);
	}

	static final class Account
	{
		final String Name, Password;
		final boolean Hardcore;
		final Ship Ship;

		Account(short id, String name, String password, boolean hardcore)
		{
			Name = name;
			Password = password;
			Hardcore = hardcore;
			Ship = new Ship((short) (100 + id));
			Ship.PlayerID = id;
			Ship.reset();
			Ship.Metals = 5;
			Ship.Hull -= 100;
			Ship.Gas = 20;
			Ship.Inventory.add(new EngineItem((byte) 0, (byte) 3, 100));
		}
	}

	/** One client connection. */
	static final class Session implements Runnable
	{
		final Socket _socket;
		final byte[] _iv = new byte[16];
		CommandWriter _writer;
		Account _account;
		int _x = SX, _y = SY;

		Session(Socket socket)
		{
			_socket = socket;
			RANDOM.nextBytes(_iv);
		}

		@Override
		public void run()
		{
			try (Socket socket = _socket) {
				CommandReader reader = new CommandReader(socket);
				_writer = new CommandWriter(socket);
				Handshake handshake = new Handshake();
				handshake.Version = Settings.Version;
				handshake.IV = _iv;
				send(handshake);
				while (reader.isConnected() && _writer.isConnected()) {
					Command command = reader.getNextCommand();
					if (command == null) {
						Thread.sleep(10);
						continue;
					}
					Received.add(command);
					if (command instanceof Disconnect) break;
					handle(command);
				}
				_writer.close();
				_writer.join(1000);
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		void handle(Command command) throws Exception
		{
			if (command instanceof Alive) {
				send(new Alive());
			} else if (command instanceof RequestCreateProfile) {
				RequestCreateProfile request = (RequestCreateProfile) command;
				request.decrypt(_iv);
				synchronized (ACCOUNTS) {
					if (ACCOUNTS.containsKey(request.Name.toUpperCase())) {
						notice(NoticeType.NameUnavailable);
						return;
					}
					_account = new Account((short) (ACCOUNTS.size() + 1), request.Name, request.Password, request.Hardcore);
					ACCOUNTS.put(request.Name.toUpperCase(), _account);
				}
				System.out.println("Stand-in server: created " + request.Name);
				load();
			} else if (command instanceof RequestLogin) {
				RequestLogin request = (RequestLogin) command;
				request.decrypt(_iv);
				Account account = ACCOUNTS.get(request.Name.toUpperCase());
				if (account == null || !account.Password.equals(request.Password)) {
					notice(NoticeType.LoginInvalid);
					return;
				}
				_account = account;
				System.out.println("Stand-in server: logged in " + request.Name);
				load();
			} else if (command instanceof RequestOrder && _account != null) {
				((RequestOrder) command).decrypt(_iv);
				System.out.println("Stand-in server: " + command);
				notice(NoticeType.PurchaseSuccess);
			} else if (command instanceof ChatMessage && _account != null) {
				ChatMessage chat = (ChatMessage) command;
				chat.Snd = _account.Name;
				send(chat);
			} else if (command instanceof RequestMove && _account != null && (links(_x, _y) >> ((RequestMove) command).Direction & 1) != 0) {
				_x += DX[((RequestMove) command).Direction];
				_y += DY[((RequestMove) command).Direction];
				sendSector();
			} else if (command instanceof RequestAttack && _account != null) {
				_writer.send(AttackEvent.fill(_account.Ship.ID, ((RequestAttack) command).TargetID, 25, AttackEvent.HIT));
				_writer.flush();
			} else {
				System.out.println("Stand-in server: " + describe(command));
			}
		}

		/** What the client needs to draw the game; the own ID comes before the sector that holds the own ship. */
		void load()
		{
			_x = SX;
			_y = SY;
			send(player(_account.Ship.PlayerID, _account.Name, _account.Hardcore));
			send(player(OTHER_PLAYER, "Drifter", false));
			UpdatePlayerCredits credits = new UpdatePlayerCredits();
			credits.Credits = 5000;
			credits.BlackDollars = 10;
			send(credits);
			UpdatePlayerBuyables buyables = new UpdatePlayerBuyables();
			buyables.BankCap = 20;
			buyables.InventoryCap = 20;
			send(buyables);
			send(new UpdatePlayerCooldowns());
			UpdatePlayerBank bank = new UpdatePlayerBank();
			bank.Bank.add(new EngineItem((byte) 0, (byte) 1, 100));
			bank.Bank.add(new EngineItem((byte) 1, (byte) 3, 100));
			send(bank);
			sector(SX, SY);
			for (int d : OUT) sector(SX + DX[d], SY + DY[d]);
			UpdatePlayerLoad load = new UpdatePlayerLoad();
			load.MyPlayerID = _account.Ship.PlayerID;
			load.MyShipID = _account.Ship.ID;
			send(load);
			sendSector();
			UpdatePID pid = new UpdatePID();
			pid.PID = _account.Ship.PlayerID;
			send(pid);
		}

		void sendSector()
		{
			UpdateCurrentSector current = new UpdateCurrentSector();
			current.X = (byte) _x;
			current.Y = (byte) _y;
			current.Entities.add(_account.Ship);
			if (_x == SX && _y == SY) {
				StarPort port = new StarPort((short) 10);
				port.Inventory.add(new WeaponItem((byte) 0, 1, (byte) 1, 100));
				port.Inventory.add(new ArmorItem((byte) 1, 1, (byte) 1, 100));
				port.Inventory.add(new StorageItem(1, (byte) 1, 100));
				Planet planet = new Planet((short) 11);
				planet.Class = PlanetClass.Terrestrial;
				planet.reset();
				NPC npc = new NPC((short) 13, NpcClass.Raider, NpcLevel.NORMAL);
				npc.reset();
				Ship other = new Ship((short) 14);
				other.PlayerID = OTHER_PLAYER;
				other.PvPFlag = true;
				other.reset();
				current.Entities.addAll(Arrays.asList(port, planet, new ResourceNode((short) 12, ResourceNode.MEDIUM_METAL), npc, other, new CargoMoney((short) 15, 250, 0)));
			}
			send(current);
		}

		void sector(int x, int y)
		{
			UpdateSector sector = new UpdateSector();
			sector.X = (byte) x;
			sector.Y = (byte) y;
			sector.NodeClass = x == SX && y == SY ? ResourceNode.MEDIUM_METAL : -128;
			sector.HasStarPort = x == SX && y == SY;
			sector.LinkConfig = links(x, y);
			send(sector);
		}

		void notice(byte code)
		{
			Notice notice = new Notice();
			notice.Notice = code;
			send(notice);
		}

		void send(Command command)
		{
			_writer.send(new CommandData(1024, command));
			_writer.flush();
		}
	}

	/** The start sector links northwest, east and south; each of those links back only. */
	static byte links(int x, int y)
	{
		int bits = 0;
		for (int d : OUT) {
			if (x == SX && y == SY) bits |= 1 << d;
			if (x == SX + DX[d] && y == SY + DY[d]) bits |= 1 << Direction.inverse((byte) d);
		}
		return (byte) bits;
	}

	static UpdatePlayer player(short id, String name, boolean hardcore)
	{
		UpdatePlayer player = new UpdatePlayer();
		player.PlayerID = id;
		player.Name = name;
		player.Hardcore = hardcore;
		return player;
	}

	static String describe(Command command) throws Exception
	{
		StringBuilder line = new StringBuilder(command.getClass().getSimpleName());
		for (Field field : command.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers())) continue;
			String value = Arrays.deepToString(new Object[] { field.get(command) });
			line.append(' ').append(field.getName()).append('=').append(value, 1, value.length() - 1);
		}
		return line.toString();
	}
}
