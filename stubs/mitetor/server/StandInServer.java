package mitetor.server;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import mitetor.library.*;

/**
 * A stand-in game server and file host on 127.0.0.1 for running and testing the client; it is NOT the game's server.
 * It keeps accounts and auction listings in memory, sends a fixed little world after login, relays chat, trades,
 * invites and ships between the players logged in, and plays no game: no damage rules, no economy.
 */
public final class StandInServer
{
	static final String HOST = "127.0.0.1";
	static final Path FILES = Paths.get("stubs/mitetor/server/files");
	static final int SX = 39, SY = 39;
	static final int[] DX = { -1, 0, 1, 1, 1, 0, -1, -1 }, DY = { -1, -1, -1, 0, 1, 1, 1, 0 }, OUT = { 0, 3, 5 };
	static final short OTHER_PLAYER = 900, CORP = 1, ALLIANCE = 1;
	/** The corporation's garrison and its alliance's planet stand south of the start; a planet of no alliance east. */
	static final int GX = SX, GY = SY + 1, PX = SX + 1, PY = SY;

	/** Every command received, in order, for tests to check what the client sent. */
	public static final List<Command> Received = new CopyOnWriteArrayList<Command>();

	static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<String, Account>();
	/** The sessions logged in. */
	static final CopyOnWriteArrayList<Session> SESSIONS = new CopyOnWriteArrayList<Session>();
	/** The alliance each corporation is in. */
	static final Map<Short, Short> ALLIANCE_OF = new ConcurrentHashMap<Short, Short>(Map.of(CORP, ALLIANCE));
	static final List<AHItem> LISTINGS = new CopyOnWriteArrayList<AHItem>();
	static final AtomicInteger LISTING_IDS = new AtomicInteger(1);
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
		// Another player's listing, with a buyout, is up from the start.
		LISTINGS.add(new AHItem(LISTING_IDS.getAndIncrement(), new WeaponItem((byte) 0, 2, (byte) 3, 100), OTHER_PLAYER, 2000, 9000, (short) 600));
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
		final UpdatePlayerBuyables Buyables = new UpdatePlayerBuyables();
		short Corp = CORP;

		Account(short id, String name, String password, boolean hardcore)
		{
			Name = name;
			Password = password;
			Hardcore = hardcore;
			Ship = new Ship((short) (100 + id));
			Ship.PlayerID = id;
			Ship.CorpID = CORP;
			Ship.AllianceID = ALLIANCE;
			Ship.Class = 1;
			Ship.reset();
			Ship.Metals = 5;
			Ship.Hull -= 100;
			Ship.Gas = 20;
			Ship.Inventory.add(new EngineItem((byte) 0, (byte) 3, 100));
			Buyables.HyperDrive = Buyables.SuperCharge = Buyables.Tactics = Buyables.MindSurge = 3;
			Buyables.SuspendHyperDrive = Buyables.SuspendSuperCharge = Buyables.SuspendTactics = Buyables.SuspendMindSurge = true;
			Buyables.BankCap = 20;
			Buyables.InventoryCap = 20;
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
		/** Trade: the other side, the terms last relayed to this side, and whether this side sent the Final terms back. */
		Session _partner;
		byte[] _termsIn;
		boolean _accepted;
		short _corpInvite = Short.MIN_VALUE, _allianceInvite = Short.MIN_VALUE;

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
					synchronized (SESSIONS) {
						handle(command);
					}
				}
				_writer.close();
				_writer.join(1000);
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				synchronized (SESSIONS) {
					logout();
				}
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
			} else if (_account == null) {
				System.out.println("Stand-in server: " + describe(command));
			} else if (command instanceof RequestOrder) {
				((RequestOrder) command).decrypt(_iv);
				System.out.println("Stand-in server: " + command);
				notice(NoticeType.PurchaseSuccess);
			} else if (command instanceof ChatMessage) {
				chat((ChatMessage) command);
			} else if (command instanceof RequestMove && (links(_x, _y) >> ((RequestMove) command).Direction & 1) != 0) {
				byte direction = ((RequestMove) command).Direction;
				moveTo(_x + DX[direction], _y + DY[direction], RemoveEntity.MOVED, direction);
			} else if (command instanceof RequestEarthJump) {
				boolean hq = ((RequestEarthJump) command).CorpHQ;
				moveTo(hq ? GX : SX, hq ? GY : SY, hq ? RemoveEntity.CORP_JUMP : RemoveEntity.EARTH_JUMP, (byte) -128);
			} else if (command instanceof RequestAttack) {
				send(AttackEvent.fill(_account.Ship.ID, ((RequestAttack) command).TargetID, 25, AttackEvent.HIT));
			} else if (command instanceof RequestPlayer) {
				Account account = account(((RequestPlayer) command).ID);
				if (account != null) send(player(account.Ship.PlayerID, account.Name, account.Hardcore));
				else if (((RequestPlayer) command).ID == OTHER_PLAYER) send(player(OTHER_PLAYER, "Drifter", false));
				else notice(NoticeType.PlayerNotFound);
			} else if (command instanceof RequestTrade) {
				trade((RequestTrade) command);
			} else if (command instanceof RequestCancelTrade && _partner != null) {
				_partner.notice(NoticeType.TradeFailCancel);
				endTrade();
			} else if (command instanceof RequestCorpAcceptInvite && _corpInvite != Short.MIN_VALUE) {
				_account.Corp = _account.Ship.CorpID = _corpInvite;
				_account.Ship.AllianceID = ALLIANCE_OF.getOrDefault(_corpInvite, Short.MIN_VALUE);
				_corpInvite = Short.MIN_VALUE;
				broadcast(status(_account, true));
			} else if (command instanceof RequestAllianceAcceptInvite && _allianceInvite != Short.MIN_VALUE) {
				ALLIANCE_OF.put(_account.Corp, ALLIANCE_OF.getOrDefault(_allianceInvite, Short.MIN_VALUE));
				_allianceInvite = Short.MIN_VALUE;
				broadcast(corpStatus(_account.Corp));
			} else if (command instanceof AHItemRequestPage) {
				AHItemRequestPage page = (AHItemRequestPage) command;
				for (AHItem listing : LISTINGS) if (listing.Item.Type == page.ItemType && listing.Item.Rarity == page.Rarity) send(listing);
			} else if (command instanceof AHItemRequestItem) {
				AHItem listing = listing(((AHItemRequestItem) command).ID);
				if (listing != null) send(listing);
				else send(removal(((AHItemRequestItem) command).ID));
			} else if (command instanceof AHItemRequestSell) {
				AHItemRequestSell sell = (AHItemRequestSell) command;
				AHItem listing = new AHItem(LISTING_IDS.getAndIncrement(), sell.Item, _account.Ship.PlayerID, sell.Bid, sell.Buyout, (short) 1440);
				LISTINGS.add(listing);
				broadcast(listing);
			} else if (command instanceof AHItemRequestBid && listing(((AHItemRequestBid) command).ID) != null) {
				// The first bid is the start bid; each later one adds a tenth, as the client shows it.
				AHItem listing = listing(((AHItemRequestBid) command).ID);
				if (listing.LastBidderID != Short.MIN_VALUE) listing.Bid += listing.Bid / 10;
				listing.LastBidderID = _account.Ship.PlayerID;
				broadcast(listing);
			} else if (command instanceof AHItemRequestBuyout || command instanceof AHItemRequestRemove) {
				int id = command instanceof AHItemRequestBuyout ? ((AHItemRequestBuyout) command).ID : ((AHItemRequestRemove) command).ID;
				if (LISTINGS.remove(listing(id))) broadcast(removal(id));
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
			UpdateCorporation corp = new UpdateCorporation();
			corp.ID = CORP;
			corp.Name = "Vanguard";
			send(corp);
			send(corpStatus(CORP));
			UpdateAllianceStatus alliance = new UpdateAllianceStatus();
			alliance.ID = ALLIANCE;
			alliance.PublicFactory = true;
			alliance.PlanetClass = PlanetClass.Ice;
			alliance.LeaderID = CORP;
			alliance.PlanetX = (byte) GX;
			alliance.PlanetY = (byte) GY;
			send(alliance);
			UpdatePlayerCredits credits = new UpdatePlayerCredits();
			credits.Credits = 15000;
			credits.BlackDollars = 10;
			send(credits);
			send(_account.Buyables);
			send(new UpdatePlayerCooldowns());
			UpdatePlayerBank bank = new UpdatePlayerBank();
			bank.Bank.add(new EngineItem((byte) 0, (byte) 1, 100));
			bank.Bank.add(new EngineItem((byte) 1, (byte) 3, 100));
			send(bank);
			sector(SX, SY);
			for (int d : OUT) sector(SX + DX[d], SY + DY[d]);
			// Each player, this one included, is known by name before its status names it.
			for (Session other : SESSIONS) {
				send(player(other._account.Ship.PlayerID, other._account.Name, other._account.Hardcore));
				other.send(player(_account.Ship.PlayerID, _account.Name, _account.Hardcore));
			}
			SESSIONS.addIfAbsent(this);
			broadcast(status(_account, true));
			for (Session other : SESSIONS) {
				if (other == this) continue;
				send(status(other._account, true));
				send(location(other));
				other.send(location(this));
				if (other._x == _x && other._y == _y) other.send(UpdateEntity.fill(_account.Ship));
			}
			UpdatePlayerLoad load = new UpdatePlayerLoad();
			load.MyPlayerID = _account.Ship.PlayerID;
			load.MyShipID = _account.Ship.ID;
			send(load);
			sendSector();
			UpdatePID pid = new UpdatePID();
			pid.PID = _account.Ship.PlayerID;
			send(pid);
		}

		/** Leaves the sector as the event tells the players there, arrives in the other and shows it. */
		void moveTo(int x, int y, byte event, byte direction)
		{
			for (Session other : SESSIONS) if (other != this && other._x == _x && other._y == _y) other.send(RemoveEntity.fill(_account.Ship.ID, event, direction));
			_x = x;
			_y = y;
			for (Session other : SESSIONS) {
				if (other == this) continue;
				if (other._x == _x && other._y == _y) other.send(UpdateEntity.fill(_account.Ship));
				other.send(location(this));
			}
			sendSector();
		}

		void logout()
		{
			endTrade();
			if (!SESSIONS.remove(this)) return;
			for (Session other : SESSIONS) {
				if (other._x == _x && other._y == _y) other.send(RemoveEntity.fill(_account.Ship.ID, RemoveEntity.LOGOUT, (byte) -128));
				other.send(status(_account, false));
			}
		}

		/** Boosts and invites are commands to the stand-in; a private line goes to its receiver, any other to everyone. */
		void chat(ChatMessage chat)
		{
			chat.Snd = _account.Name;
			String[] words = chat.Message.split(" ");
			UpdatePlayerBuyables boosts = _account.Buyables;
			switch (words[0]) {
				case ":hyperdrive":
					boosts.SuspendHyperDrive = !boosts.SuspendHyperDrive;
					send(boosts);
					return;
				case ":supercharge":
					boosts.SuspendSuperCharge = !boosts.SuspendSuperCharge;
					send(boosts);
					return;
				case ":tactic":
					boosts.SuspendTactics = !boosts.SuspendTactics;
					send(boosts);
					return;
				case ":mindsurge":
					boosts.SuspendMindSurge = !boosts.SuspendMindSurge;
					send(boosts);
					return;
				case ":invite":
				case ":ally":
					Session invited = words.length > 1 ? session(words[1]) : null;
					if (invited == null) {
						notice(NoticeType.PlayerNotFound);
					} else if (words[0].equals(":invite")) {
						invited._corpInvite = _account.Corp;
						EventCorpInvite invite = new EventCorpInvite();
						invite.CorpID = _account.Corp;
						invited.send(invite);
					} else {
						invited._allianceInvite = _account.Corp;
						EventAllianceInvite invite = new EventAllianceInvite();
						invite.CorpID = _account.Corp;
						invited.send(invite);
					}
					return;
			}
			if (chat.Rec.isEmpty()) {
				broadcast(chat);
			} else if (session(chat.Rec) == null) {
				notice(NoticeType.PlayerNotFound);
			} else {
				session(chat.Rec).send(chat);
				send(chat);
			}
		}

		/**
		 * Terms go on to the other side; terms sent back as they were last received come back to both sides as Final, and
		 * the trade is done when both sides have sent the Final terms back.
		 */
		void trade(RequestTrade trade) throws Exception
		{
			Session other = session(account(trade.PlayerAID == _account.Ship.PlayerID ? trade.PlayerBID : trade.PlayerAID));
			if (other == null) {
				notice(NoticeType.PlayerNotFound);
				return;
			}
			_partner = other;
			other._partner = this;
			if (trade.Final) {
				_accepted = true;
				if (!other._accepted) return;
				System.out.println("Stand-in server: trade done: " + describe(trade));
				endTrade();
			} else if (Arrays.equals(terms(trade), _termsIn)) {
				trade.Final = true;
				send(trade);
				other.send(trade);
			} else {
				other._termsIn = terms(trade);
				other.send(trade);
			}
		}

		void endTrade()
		{
			if (_partner != null) {
				_partner._partner = null;
				_partner._termsIn = null;
				_partner._accepted = false;
			}
			_partner = null;
			_termsIn = null;
			_accepted = false;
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
				port.Inventory.add(new WeaponItem((byte) 0, 1, (byte) 3, 100));
				Planet earth = new Planet((short) 0);
				earth.Class = PlanetClass.Terrestrial;
				earth.reset();
				NPC npc = new NPC((short) 13, NpcClass.Raider, NpcLevel.NORMAL);
				npc.reset();
				Ship other = new Ship((short) 14);
				other.PlayerID = OTHER_PLAYER;
				other.PvPFlag = true;
				other.reset();
				current.Entities.addAll(Arrays.asList(port, earth, new ResourceNode((short) 12, ResourceNode.MEDIUM_METAL), npc, other, new CargoMoney((short) 15, 250, 0),
						new CargoItem((short) 18, new ArmorItem((byte) 0, 1, (byte) 2, 100)), new CargoResource((short) 19, (byte) 0, (short) 5)));
			} else if (_x == GX && _y == GY) {
				Garrison garrison = new Garrison((short) 16);
				garrison.CorpID = CORP;
				garrison.AllianceID = ALLIANCE;
				garrison.Level = 2;
				garrison.reset();
				garrison.Inventory.add(new ArmorItem((byte) 1, 1, (byte) 2, 100));
				garrison.Inventory.add(new StorageItem(2, (byte) 1, 100));
				Planet planet = new Planet((short) 17);
				planet.AllianceID = ALLIANCE;
				planet.Class = PlanetClass.Ice;
				planet.reset();
				current.Entities.addAll(Arrays.asList(garrison, planet));
			} else if (_x == PX && _y == PY) {
				Planet planet = new Planet((short) 11);
				planet.Class = PlanetClass.Terrestrial;
				planet.reset();
				current.Entities.add(planet);
			}
			for (Session other : SESSIONS) if (other != this && other._x == _x && other._y == _y) current.Entities.add(other._account.Ship);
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

		UpdatePlayerLocation location(Session session)
		{
			UpdatePlayerLocation location = new UpdatePlayerLocation();
			location.PlayerID = session._account.Ship.PlayerID;
			location.X = (byte) session._x;
			location.Y = (byte) session._y;
			return location;
		}

		void notice(byte code)
		{
			Notice notice = new Notice();
			notice.Notice = code;
			send(notice);
		}

		void send(Command command)
		{
			send(new CommandData(1024, command));
		}

		void send(CommandData data)
		{
			_writer.send(data);
			_writer.flush();
		}
	}

	static void broadcast(Command command)
	{
		for (Session session : SESSIONS) session.send(command);
	}

	static Session session(String name)
	{
		for (Session session : SESSIONS) if (session._account.Name.equalsIgnoreCase(name)) return session;
		return null;
	}

	static Session session(Account account)
	{
		for (Session session : SESSIONS) if (session._account == account) return session;
		return null;
	}

	static Account account(short playerID)
	{
		for (Account account : ACCOUNTS.values()) if (account.Ship.PlayerID == playerID) return account;
		return null;
	}

	static AHItem listing(int id)
	{
		for (AHItem listing : LISTINGS) if (listing.ID == id) return listing;
		return null;
	}

	static AHItemRemove removal(int id)
	{
		AHItemRemove removal = new AHItemRemove();
		removal.ID = id;
		return removal;
	}

	static UpdatePlayerStatus status(Account account, boolean online)
	{
		UpdatePlayerStatus status = new UpdatePlayerStatus();
		status.PlayerID = account.Ship.PlayerID;
		status.Online = online;
		status.CorpID = account.Corp;
		status.CorpRank = 3; // the rank that may invite
		return status;
	}

	static UpdateCorpStatus corpStatus(short corp)
	{
		UpdateCorpStatus status = new UpdateCorpStatus();
		status.ID = corp;
		status.GarrisonLevel = 2;
		status.MemberCount = (short) ACCOUNTS.values().stream().filter(account -> account.Corp == corp).count();
		status.AllianceID = ALLIANCE_OF.getOrDefault(corp, Short.MIN_VALUE);
		status.GarrisonX = (byte) GX;
		status.GarrisonY = (byte) GY;
		return status;
	}

	/** The terms of a trade, whatever its Final flag. */
	static byte[] terms(RequestTrade trade)
	{
		boolean last = trade.Final;
		trade.Final = false;
		ByteBuffer buffer = ByteBuffer.allocate(1024);
		trade.write(buffer);
		trade.Final = last;
		return Arrays.copyOf(buffer.array(), buffer.position());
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
