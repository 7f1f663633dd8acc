/*
 * Keeps the whole client-side game state in static fields and advances it once per frame through
 * update(). update() first drains every queued server command through processCommands(), which
 * dispatches on the command type to a process overload. Those overloads change the entity, player
 * and corporation store in State, the player fields, the sector grid and the cooldown timers, and
 * they queue chat and event text through addNotification(). update() then counts down the timers,
 * sends an attack request when one is due and moves the ship along the plotted course or after a
 * followed target. clear() returns every field to its logged-out sentinel.
 */
package mitetor.client;

import android.util.Log;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import mitetor.library.AttackEvent;
import mitetor.library.CargoItem;
import mitetor.library.ChangeMoneyEvent;
import mitetor.library.ChangePvPFlagEvent;
import mitetor.library.ChatMessage;
import mitetor.library.CombatEntity;
import mitetor.library.Command;
import mitetor.library.Direction;
import mitetor.library.Entity;
import mitetor.library.GainItemEvent;
import mitetor.library.GainXPEvent;
import mitetor.library.Garrison;
import mitetor.library.Handshake;
import mitetor.library.HarvestEvent;
import mitetor.library.InventoryItem;
import mitetor.library.ItemUtility;
import mitetor.library.NPC;
import mitetor.library.Notice;
import mitetor.library.NoticeType;
import mitetor.library.Planet;
import mitetor.library.PlayerCombatEntity;
import mitetor.library.RNG;
import mitetor.library.RemoveEntity;
import mitetor.library.RequestAttack;
import mitetor.library.RequestMove;
import mitetor.library.RequestRepairTarget;
import mitetor.library.SectorStatus;
import mitetor.library.Settings;
import mitetor.library.Ship;
import mitetor.library.StarPort;
import mitetor.library.StringUtility;
import mitetor.library.UpdateAllianceStatus;
import mitetor.library.UpdateCorpStatus;
import mitetor.library.UpdateCorporation;
import mitetor.library.UpdateCurrentSector;
import mitetor.library.UpdateEntity;
import mitetor.library.UpdateEntityInventory;
import mitetor.library.UpdatePID;
import mitetor.library.UpdatePlayer;
import mitetor.library.UpdatePlayerBank;
import mitetor.library.UpdatePlayerBuyables;
import mitetor.library.UpdatePlayerCooldowns;
import mitetor.library.UpdatePlayerCredits;
import mitetor.library.UpdatePlayerLoad;
import mitetor.library.UpdatePlayerLocation;
import mitetor.library.UpdatePlayerStatus;
import mitetor.library.UpdateSector;
import mitetor.library.UpdateShipResources;

/**
 * Every member is static, so all callers in the process read and write one shared game state.
 */
public final class Game
{
	/**
	 * Turns on the Log.i calls in clear(), in the unhandled-command branch of processCommands()
	 * and in process(UpdateSector).
	 */
	public static boolean DEBUG = false;
	public static final String TAG = "MiteTor";
	/**
	 * Holds one ClientSector per map cell, indexed [x][y]. The grid is filled once in the static
	 * block and after that is only cleared in place, so references held in MySector and Course
	 * point into this same grid.
	 */
	public static final ClientSector Sectors[][] = new ClientSector[Settings.MapSize][Settings.MapSize];
	/**
	 * Holds the sectors still to visit, in order; element 0 is the next hop that updateCourse()
	 * asks the server to move to. Iterators of a CopyOnWriteArrayList work on a snapshot, so code
	 * reading the course is not disturbed when updateCourse() removes sectors.
	 */
	public static final CopyOnWriteArrayList<ClientSector> Course = new CopyOnWriteArrayList<ClientSector>();
	public static final NetworkManager Network = new NetworkManager();
	public static final GameStateManager State = new GameStateManager();
	/**
	 * Receives every command that processCommands() has no case for, in arrival order, for other
	 * code to take.
	 */
	public static final Vector<Command> UICommands = new Vector<Command>();
	/**
	 * Collects each notification queued by addNotification(), in the order the events were
	 * handled.
	 */
	public static final Vector<GameEvent> Events = new Vector<GameEvent>();

	/**
	 * Takes the ID of each entity whose hull process(AttackEvent) lowered; HealNotice below takes
	 * the IDs of repaired entities. An ID appears once per event, so repeats are possible.
	 */
	public static final Vector<Short> DamageNotice = new Vector<Short>();
	public static final Vector<Short> HealNotice = new Vector<Short>();

	//GENERAL GAME VARIABLES
	public static short MyPlayerID;
	public static short MyShipID;
	public static int Credits;
	public static int BlackDollars;
	/**
	 * clear() sets these buff counters to Integer.MIN_VALUE, not 0. process(UpdatePlayerBuyables)
	 * tests for a value below zero, so the first update after a reset always announces the ON or
	 * OFF state of each buff.
	 */
	public static int HyperDrive;
	public static int SuperCharge;
	public static int Tactics;
	public static int MindSurge;
	public static int Accelerate;
	public static byte BankCap;
	public static byte InventoryCap;
	public static boolean SuspendHyperDrive;
	public static boolean SuspendSuperCharge;
	public static boolean SuspendTactics;
	public static boolean SuspendMindSurge;
	/**
	 * process(UpdatePlayerBank) replaces this list outright with the list from the command.
	 */
	public static ArrayList<InventoryItem> Bank = new ArrayList<InventoryItem>();

	//STATE TIMERS
	public static int AttackCooldown_Mili;
	public static int MoveCooldown_Mili;
	public static int HarvestCooldown_Mili;
	public static int RepairCooldown_Mili;
	/**
	 * update() lowers this timer on every frame with no floor, so it keeps going below zero;
	 * clear() starts it again at 60 000 ms.
	 */
	public static int AuctionHouseTimer_Mili;
	/**
	 * Not changed by any code here besides clear(); process(ChangePvPFlagEvent) writes the flag on
	 * the Ship entity instead.
	 */
	public static boolean PvPFlagged;

	//UI RELATED VARIABLES
	public static ClientSector MySector;
	/**
	 * Short.MIN_VALUE means no target. The same sentinel is used for FollowTargetID, MyPlayerID
	 * and MyShipID.
	 */
	public static short AttackTargetID;
	public static short FollowTargetID;
	/**
	 * -128 means no pending direction. process(RemoveEntity) sets it when the followed target
	 * jumps away, and updateCourse() then moves the same way.
	 */
	public static byte FollowDirection;
	/**
	 * The course is driven only while this is true. updateCourse() sets it back to false as soon
	 * as the course is empty.
	 */
	public static boolean CourseGo;

	static {
		for (byte x = 0; x < Settings.MapSize; x++) {
			for (byte y = 0; y < Settings.MapSize; y++) {
				Sectors[x][y] = new ClientSector(x, y);
			}
		}
		clear();
	}

	/**
	 * Looks the ship up through MyShipID. Callers such as update() pass the result on and treat
	 * null as no ship loaded, for example before process(UpdatePlayerLoad) has run.
	 */
	public static final Ship getMyShip()
	{
		return (Ship) State.getEntity(MyShipID);
	}
	public static final ClientPlayer getMyPlayer()
	{
		return State.getPlayer(MyPlayerID);
	}
	public static final ClientCorp getMyCorp()
	{
		return getMyCorp((Ship) State.getEntity(MyShipID));
	}
	/**
	 * Returns null instead of failing when no ship is loaded. The corporation comes from the
	 * CorpID on the ship itself.
	 */
	public static final ClientCorp getMyCorp(Ship myShip)
	{
		return myShip == null ? null : State.getCorp(myShip.CorpID);
	}

	/**
	 * Halves the ship's move time while HyperDrive has charges left and is not suspended. For
	 * example, 3000 ms becomes 1500 ms and 3001 ms becomes 1500 ms through integer division.
	 */
	public static final int getMoveCooldown(Ship myShip)
	{
		return (Game.HyperDrive > 0 && !Game.SuspendHyperDrive) ? myShip.getMoveSpeedMilis() / 2 : myShip.getMoveSpeedMilis();
	}
	/**
	 * Returns an empty string once the cooldown is spent. Otherwise it shows whole seconds, so
	 * 1500 ms reads "1". The three methods below format their timers the same way.
	 */
	public static final String getAttackCooldownText()
	{
		return AttackCooldown_Mili <= 0 ? "" : Integer.toString(Math.round(Game.AttackCooldown_Mili / 1000));
	}
	public static final String getDriveCooldownText()
	{
		return MoveCooldown_Mili <= 0 ? "" : Integer.toString(Math.round(Game.MoveCooldown_Mili / 1000));
	}
	public static final String getHarvestCooldownText()
	{
		return HarvestCooldown_Mili <= 0 ? "" : Integer.toString(Math.round(Game.HarvestCooldown_Mili / 1000));
	}
	public static final String getRepairCooldownText()
	{
		return RepairCooldown_Mili <= 0 ? "" : Integer.toString(Math.round(Game.RepairCooldown_Mili / 1000));
	}

	/**
	 * Resets the client to a logged-out state. It is called from the static block and can be
	 * called again whenever the game should start over; sector objects are reused, not rebuilt.
	 */
	public static final void clear()
	{
		if (Game.DEBUG) Log.i(TAG, "clear()");
		
		clearCourse();
		CourseGo = false;

		State.clear();
		MySector = null;

		// A new list is assigned instead of clearing the old one in place, so a list taken over
		// from an UpdatePlayerBank command is left as it was.
		if (!Bank.isEmpty()) Bank = new ArrayList<InventoryItem>();

		// These sentinels keep getMyShip() and getMyPlayer() from matching a real entity until
		// process(UpdatePlayerLoad) supplies the real IDs.
		MyPlayerID = Short.MIN_VALUE;
		MyShipID = Short.MIN_VALUE;
		Credits = 0;
		BlackDollars = 0;
		HyperDrive = Integer.MIN_VALUE;
		SuperCharge = Integer.MIN_VALUE;
		Tactics = Integer.MIN_VALUE;
		MindSurge = Integer.MIN_VALUE;
		Accelerate = Integer.MIN_VALUE;
		BankCap = 0;
		InventoryCap = 0;
		SuspendHyperDrive = false;
		SuspendSuperCharge = false;
		SuspendTactics = false;
		SuspendMindSurge = false;

		AttackCooldown_Mili = 0;
		MoveCooldown_Mili = 0;
		HarvestCooldown_Mili = 0;
		RepairCooldown_Mili = 0;
		AuctionHouseTimer_Mili = 60 * 1000;

		AttackTargetID = Short.MIN_VALUE;
		FollowTargetID = Short.MIN_VALUE;
		// -128 is the no-direction value that updateCourse() and process(RemoveEntity) check for.
		FollowDirection = -128;
		PvPFlagged = false;

		// Clears each cell in place, so the ClientSector objects built in the static block stay in
		// use.
		for (int x = 0; x < Settings.MapSize; x++) {
			for (int y = 0; y < Settings.MapSize; y++) {
				Sectors[x][y].clear();
			}
		}
	}

	/**
	 * Choosing the current target again cancels the attack and stops following it if it was also
	 * the follow target. Choosing any other ID makes it the new target. For example, with target
	 * 5, toggleAttack(5) clears it and toggleAttack(7) switches to 7. The beep on a new target
	 * plays only while the attack cooldown is still running.
	 */
	public static final void toggleAttack(short entityID)
	{
		if (AttackTargetID == entityID) {
			AttackTargetID = Short.MIN_VALUE;
			if (FollowTargetID == entityID) {
				FollowTargetID = Short.MIN_VALUE;
				FollowDirection = -128;
			}
			Sound.beep();

		} else {
			AttackTargetID = entityID;
			if (Game.AttackCooldown_Mili > 0) Sound.beep();
		}
	}

	/**
	 * Commands are handled first, so entity, sector and ID changes from this frame are in place
	 * before the attack and course logic use them. getMyShip() is called after that so a ship ID
	 * set by process(UpdatePlayerLoad) takes effect in the same frame.
	 */
	public static final void update(int elapsedMilis) throws Exception
	{
		boolean gotCommand = processCommands();

		Ship myShip = getMyShip();
		// Relationships are computed again for every entity only in frames where at least one
		// command arrived. New entities also get theirs at once in process(UpdateEntity).
		if (gotCommand) for (Entity entity : State.getEntities()) setRelationship(myShip, entity);

		AuctionHouseTimer_Mili -= elapsedMilis;
		if (MoveCooldown_Mili > 0) MoveCooldown_Mili -= elapsedMilis;
		if (RepairCooldown_Mili > 0) RepairCooldown_Mili -= elapsedMilis;

		// updateAttack() counts down the attack timer itself before it decides whether to fire.
		updateAttack(elapsedMilis, myShip);

		if (HarvestCooldown_Mili > 0) HarvestCooldown_Mili -= elapsedMilis;

		updateCourse(myShip);

		//LOOP THROUGH THE SECTOR TO DECREMENT THE STATUS TIMER
		for (int x = 0; x < Settings.MapSize; x++) {
			for (int y = 0; y < Settings.MapSize; y++) {
				ClientSector sector = Sectors[x][y];
				if (sector.StatusTimeMilis > 0) sector.StatusTimeMilis -= elapsedMilis;
			}
		}
	}

	/**
	 * Takes commands until the network queue returns null and reports whether at least one
	 * arrived. Each case casts by the numeric type code, so the code and the class of the command
	 * object have to agree, or the cast throws ClassCastException.
	 */
	private static final boolean processCommands() throws Exception
	{
		Command command = Network.getNextCommand();
		boolean worked = command != null;

		while (command != null) {
			switch (command.Type) {
				case -83:
					process((AttackEvent) command);
					break;
				case -77:
					process((ChangeMoneyEvent) command);
					break;
				case -76:
					process((ChangePvPFlagEvent) command);
					break;
				case -66:
					process((ChatMessage) command);
					break;
				case -75:
					process((GainItemEvent) command);
					break;
				case -78:
					process((GainXPEvent) command);
					break;
				// This type carries nothing to apply; it only tells the network layer that the
				// connection answered.
				case -122:
					Network.gotAlive();
					break;
				case -124:
					process((Handshake) command);
					break;
				case -84:
					process((HarvestEvent) command);
					break;
				case -120:
					process((Notice) command);
					break;
				case -86:
					process((RemoveEntity) command);
					break;
				case -85:
					process((UpdateEntity) command);
					break;
				case -100:
					process((UpdateEntityInventory) command);
					break;
				case -99:
					process((UpdateShipResources) command);
					break;
				case -112:
					process((UpdatePID) command);
					break;
				case -118:
					process((UpdatePlayer) command);
					break;
				case -102:
					process((UpdatePlayerBank) command);
					break;
				case -107:
					process((UpdatePlayerCooldowns) command);
					break;
				case -106:
					process((UpdatePlayerBuyables) command);
					break;
				case -105:
					process((UpdatePlayerCredits) command);
					break;
				case -108:
					process((UpdatePlayerLoad) command);
					break;
				case -104:
					process((UpdatePlayerLocation) command);
					break;
				case -103:
					process((UpdatePlayerStatus) command);
					break;
				case -117:
					process((UpdateCorporation) command);
					break;
				case -97:
					process((UpdateAllianceStatus) command);
					break;
				case -96:
					process((UpdateCorpStatus) command);
					break;
				case -98:
					process((UpdateSector) command);
					break;
				case -113:
					process((UpdateCurrentSector) command);
					break;
				// An unhandled command is not lost; it is passed on to UICommands.
				default:
					if (Game.DEBUG) Log.i(TAG, "Dropped Command: " + command.getClass().getSimpleName());
					UICommands.add(command);
					break;
			}
			command = Network.getNextCommand();
		}

		return worked;
	}

	/**
	 * Only ships, fighters and repair drones can be repaired. A request needs at least one Metal
	 * on the ship and a target below full hull. Only a request that is actually sent returns
	 * early; every refusal falls through to Sound.alert().
	 */
	public static final void tryRepair(GameActivity parent, Ship myShip, Entity target)
	{
		switch (target.Type) {
			case Entity.SHIP:
			case Entity.FIGHTER:
			case Entity.REPAIR_DRONE:
				PlayerCombatEntity pce = (PlayerCombatEntity) target;
				if (myShip.Metals <= 0) {
					parent.addEvent(new GameEvent("[y]Request Failed - Repair requires at least 1 Metal!", ChatEventType.EVENTS));
				} else if (pce.Hull < pce.getMaxHull()) {
					parent.addEvent(new GameEvent("[g]Requesting Repair Target with Metal...", ChatEventType.EVENTS));
					Game.Network.send(new RequestRepairTarget(pce.ID));
					return;
				} else {
					parent.addEvent(new GameEvent("[y]Request Failed - Target is already repaired!", ChatEventType.EVENTS));
				}
				break;
			default:
				// Unlike the other refusals, this one is posted with ChatEventType.NONE.
				parent.addEvent(new GameEvent("[y]Request Failed - You can't repair that!", ChatEventType.NONE));
				break;
		}
		Sound.alert();
	}

	/**
	 * Applies the ignore list, then the channel filters, then the profanity and reply handling,
	 * and finally posts the message and plays the chat sound.
	 */
	private static final void process(ChatMessage command)
	{
		// Ignore entries are compared in upper case. A message with an empty sender is never
		// matched by this check.
		if (command.Snd.length() > 0 && GameSettings.Ignore.contains(command.Snd.toUpperCase())) return;

		// When either the sender or the recipient is a moderator, the channel filters are skipped,
		// but the ignore list above still applies.
		if (!Settings.isModerator(command.Snd) && !Settings.isModerator(command.Rec)) {
			switch (command.Channel) {
				case 0:
					// A disabled channel hides only messages that have a sender, so messages with
					// an empty sender still get through. Channel 9 is the exception and is dropped
					// whenever its setting is off.
					if (!GameSettings.General && command.Snd.length() > 0) return;
					break;
				case 1:
					if (!GameSettings.Corp && command.Snd.length() > 0) return;
					break;
				case 2:
					if (!GameSettings.Sector && command.Snd.length() > 0) return;
					break;
				case 3:
					if (!GameSettings.Private && command.Snd.length() > 0) return;
					break;
				case 4:
					if (!GameSettings.Alliance && command.Snd.length() > 0) return;
					break;
				case 8:
					if (!GameSettings.Market && command.Snd.length() > 0) return;
					break;
				case 9:
					if (!GameSettings.MarketEvents) return;
					break;
				default:
					break;
			}
		}

		//CHECK FOR PROFANITY
		ClientPlayer myPlayer = Game.getMyPlayer();
		switch (command.Channel) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				// Only channels 0 to 4 are checked for profanity; the text is replaced in the
				// command object before it is shown.
				if (ProfanityFilter.hasProfanity(command.Message)) command.Message = "[y]  [BLOCKED FOR POTENTIAL PROFANITY]";
				break;
			case 5:
				//DO FUN NPC REPLIES
				if (myPlayer != null) {
					String message = command.Message.toLowerCase();
					// Replies go out only when the message begins with the local player's name.
					// The keywords are tested in this order and only the first match answers, so a
					// message containing both "bark" and "cry" gets the bark reply.
					if (message.startsWith(myPlayer.Name.toLowerCase())) {
						if (message.contains("version")) {
							Network.send(new ChatMessage((byte) 0, "Sir! I'm using " + MainMenuDialog.Version + ", Sir!"));
						} else if (message.contains("bark")) {
							Network.send(new ChatMessage((byte) 0, "Woof woof woof!!"));
						} else if (message.contains("die")) {
							Network.send(new ChatMessage((byte) 0, "Flying into the sun now, Sir!"));
						} else if (message.contains("cry")) {
							Network.send(new ChatMessage((byte) 0, "Boo hoo hoo!! I so sad!"));
						}
					}
				}
				break;
			default:
				break;
		}

		addNotification(command.getText(), ChatEventType.getEventType(command.Channel));
		// Remembers who sent the last private message addressed to this player, comparing names
		// without regard to case.
		if (myPlayer != null && command.Channel == 3 && command.Rec.equalsIgnoreCase(myPlayer.Name)) ChatDialog.LastPrivate = command.Snd;

		Sound.chat();
	}

	/**
	 * Sets the codes that appendTitle() colours by and that updateAttack() checks. Code 5 marks
	 * NPCs and code 2 marks entities of the same player. Code 3 marks a shared corporation or
	 * alliance, where the sentinel ID never counts as a match. Codes 4 and 1 split other ships by
	 * their PvP flag, and code 0 covers everything else or any case with no ship loaded.
	 */
	private static final void setRelationship(Ship myShip, Entity entity)
	{
		if (myShip != null) {
			if (entity instanceof NPC) {
				entity.Relationship = 5;
			} else if (entity instanceof PlayerCombatEntity) {
				PlayerCombatEntity pce = (PlayerCombatEntity) entity;
				if (pce.PlayerID == myShip.PlayerID) {
					pce.Relationship = 2;
				} else if (pce.CorpID != Short.MIN_VALUE && pce.CorpID == myShip.CorpID || pce.AllianceID != Short.MIN_VALUE && pce.AllianceID == myShip.AllianceID) {
					pce.Relationship = 3;
				} else if (pce instanceof Ship) {
					Ship ship = (Ship) pce;
					ship.Relationship = ship.PvPFlag ? (byte) 4 : (byte) 1;
				} else if (pce instanceof Planet) {
					Planet planet = (Planet) pce;
					// A planet that passes isEarth() always counts as 2. Any other planet is 4 if
					// it has an alliance and 1 if not.
					planet.Relationship = planet.isEarth() ? (byte) 2 : planet.AllianceID != Short.MIN_VALUE ? (byte) 4 : (byte) 1;
				} else {
					// Other player-owned entities take their owner ship's PvP flag. If the owner
					// ship is not loaded, the entity counts as 4.
					Ship owner = State.getShip(pce.PlayerID);
					pce.Relationship = owner == null || owner.PvPFlag ? (byte) 4 : (byte) 1;
				}
			} else {
				entity.Relationship = 0;
			}
		} else {
			entity.Relationship = 0;
		}
	}

	/**
	 * Does nothing while there is no sector, no ship, an unknown target or a target with no hull
	 * left, and the target is kept. A refused attack posts its reason, plays an alert and drops
	 * the target. A sent attack keeps the target, so the next frame with the cooldown at or below
	 * 0 attacks again.
	 */
	private static final void updateAttack(int elapsedMilis, Ship myShip)
	{
		if (AttackCooldown_Mili > 0) AttackCooldown_Mili -= elapsedMilis;
		if (AttackTargetID != Short.MIN_VALUE) {
			CombatEntity target = (CombatEntity) State.getEntity(AttackTargetID);
			if (MySector != null && myShip != null && target != null && target.Hull > 0) {
				if (target.ID == Settings.EarthEntityID) {
					addNotification("Why would you want to do that?! Monster!", ChatEventType.NONE);
				} else if (target.Relationship == 3 || target.Relationship == 2) {
					addNotification("Cannot attack friendly targets!", ChatEventType.NONE);
				} else if (target.Relationship == 1) {
					addNotification("Cannot attack neutral targets!", ChatEventType.NONE);
				} else if (MySector.Status == SectorStatus.LOCKDOWN) {
					addNotification("Sector is Locked Down!", ChatEventType.NONE);
				} else if (MySector.Status == SectorStatus.PRE_ENGAGE) {
					addNotification("Sector Engagement will begin soon!", ChatEventType.NONE);
				} else if (target.Hull <= 0) {
					addNotification("Target is dead!", ChatEventType.NONE);
				} else if (target.Type == Entity.PLANET && State.hasEntityOfType(Entity.DEFENSE_PLATFORM)) {
					addNotification("Planet is protected by a Defense Platform!", ChatEventType.NONE);
				} else if (target.Type == Entity.PLANET && State.hasEntityOfType(Entity.GARRISON)) {
					addNotification("Planet is protected by a Garrison!", ChatEventType.NONE);
				} else if (target.Type == Entity.PLANET && State.hasEntityOfType(Entity.INTRADICTOR)) {
					addNotification("Planet is protected by an Intradictor!", ChatEventType.NONE);
				} else if (target.Type == Entity.GARRISON && State.hasEntityOfType(Entity.DEFENSE_PLATFORM)) {
					addNotification("Garrison is protected by a Defense Platform!", ChatEventType.NONE);
				} else if (target.Type == Entity.GARRISON && State.hasEntityOfType(Entity.INTRADICTOR)) {
					addNotification("Garrison is protected by an Intradictor!", ChatEventType.NONE);
				} else if (target.Type == Entity.INTRADICTOR && State.hasEntityOfType(Entity.DEFENSE_PLATFORM)) {
					addNotification("Intradictor is protected by a Defense Platform!", ChatEventType.NONE);
				} else if (AttackCooldown_Mili <= 0) {
					// The cooldown restarts at the ship's attack speed before the request is sent;
					// process(UpdatePlayerCooldowns) can later replace it with the value from the
					// server.
					AttackCooldown_Mili = myShip.getAttackSpeedMilis();
					Sound.shipAttack(myShip.Class);
					Game.Network.send(new RequestAttack(AttackTargetID));
					return;
				} else {
					return;
				}
				Sound.alert();
				AttackTargetID = Short.MIN_VALUE;
			}
		}
	}

	/**
	 * A null path means no route and only plays an alert. Otherwise every cell's flag is cleared
	 * first, so sectors left over from an earlier course are no longer marked. CourseGo is not
	 * changed here.
	 */
	public static final void setCourse(ArrayList<ClientSector> path)
	{
		if (path != null) {
			for (int x = 0; x < Settings.MapSize; x++) {
				for (int y = 0; y < Settings.MapSize; y++) {
					Sectors[x][y].IsInCourse = false;
				}
			}
			Course.clear();
			Course.addAll(path);
			for (ClientSector sector : path) sector.IsInCourse = true;
			Sound.on();
		} else {
			Sound.alert();
		}
	}

	/**
	 * Refuses with an alert while a NewPathFinder is already running or either end is missing.
	 * Picking the current sector clears the course; any other target starts a search from
	 * MySector.
	 */
	public static final void findPath(ClientSector target)
	{
		if (NewPathFinder.WORKING || MySector == null || target == null) {
			Sound.alert();
		} else if (target == MySector) {
			Sound.off();
			clearCourse();
		} else {
			new NewPathFinder(MySector, target);
		}
	}

	/**
	 * Clears every flag and then lets updateCourse() mark the remaining chain again. For example,
	 * removing B from A, B, C also drops C if C is not connected to the sector before it.
	 */
	public static final void removeFromCourse(ClientSector sector)
	{
		Course.remove(sector);
		for (int x = 0; x < Settings.MapSize; x++) {
			for (int y = 0; y < Settings.MapSize; y++) {
				Sectors[x][y].IsInCourse = false;
			}
		}

		updateCourse(getMyShip());
		Sound.off();
	}

	/**
	 * Also stops driving the course, since CourseGo is cleared.
	 */
	public static final void clearCourse()
	{
		CourseGo = false;

		Course.clear();
		for (int x = 0; x < Settings.MapSize; x++) {
			for (int y = 0; y < Settings.MapSize; y++) {
				Sectors[x][y].IsInCourse = false;
			}
		}
	}

	/**
	 * Walks the course from MySector and keeps only an unbroken chain of connected sectors.
	 * Movement then follows one of three modes: the plotted course, a pending follow direction, or
	 * stopping a follow whose target has gone.
	 */
	private static final void updateCourse(Ship myShip)
	{
		//UPDATE THE COURSE
		if (MySector != null && myShip != null) {
			ClientSector source = MySector;
			for (int i = 0; i < Course.size(); i++) {
				ClientSector target = Course.get(i);
				if (!source.isConnected(target)) {
					target.IsInCourse = false;
					// Removal moves later items down by one, so i-- checks the new item at the
					// same index. With the ship in S and a course of A, B, where A is not
					// connected to S, A is removed and B is then tested against S.
					Course.remove(target);
					i--;
				} else {
					target.IsInCourse = true;
					source = target;
				}
			}

			// With no follow target, the ship moves toward Course[0], and CourseGo drops to false
			// once the list is empty.
			if (FollowTargetID == Short.MIN_VALUE) {
				CourseGo = CourseGo && Course.size() > 0;
				if (CourseGo && MoveCooldown_Mili <= 0) {
					MoveCooldown_Mili = getMoveCooldown(myShip);

					Network.send(new RequestMove(MySector.getDirection(Course.get(0))));
				}
			} else if (FollowDirection != -128) {
				if (MoveCooldown_Mili <= 0) {
					MoveCooldown_Mili = getMoveCooldown(myShip);
					Network.send(new RequestMove(FollowDirection));
				}
			} else if (FollowTargetID != Short.MIN_VALUE && !State.hasEntity(FollowTargetID)) {
				FollowTargetID = Short.MIN_VALUE;
			}
		}
	}

	/**
	 * Any version other than the expected one halts the network for good and shuts it down; the
	 * special value -128 also sets GameSettings.Kill. A match stores the IV that
	 * process(UpdatePID) later passes to pending orders.
	 */
	private static final void process(Handshake command)
	{
		if (command.Version != 74) {
			if (command.Version == -128) GameSettings.Kill = true;
			Network.PermHalt = true;
			Network.shutdown(false);
			Sound.alert();
		} else {
			Network.IV = command.IV;
		}
	}

	/**
	 * Explore bonus notices go to the events channel and all other notices to every channel; login
	 * failures also set the network status text.
	 */
	private static final void process(Notice command)
	{
		addNotification(NoticeType.getDescription(command.Notice), command.Notice == NoticeType.ExploreBonus ? ChatEventType.EVENTS : ChatEventType.ALL);
		switch (command.Notice) {
			case NoticeType.LoginInvalid:
				Network.Status = "Invalid Login";
				Sound.alert();
				break;
			case NoticeType.NameUnavailable:
				Network.Status = "Name Unavailable";
				Sound.alert();
				break;
			// Code 7 removes the head of GameSettings.Orders, the same order process(UpdatePID)
			// sends, and saves the settings.
			case 7:
				if (!GameSettings.Orders.isEmpty()) GameSettings.Orders.remove(0);
				GameSettings.save();
				break;
			default:
				break;
		}
	}

	/**
	 * Sends the first pending order built from the received PID and the stored IV. The order stays
	 * queued; in this class only notice 7 removes it.
	 */
	private static final void process(UpdatePID command) throws Exception
	{
		if (!GameSettings.Orders.isEmpty()) {
			Order order = GameSettings.Orders.get(0);
			Network.send(order.getOrder(command.PID, Network.IV));
		}
	}

	/**
	 * The pending follow direction is cleared first because the move it asked for has happened.
	 * The entity set for the new sector replaces the old one as a whole.
	 */
	private static final void process(UpdateCurrentSector command)
	{
		FollowDirection = -128;

		MySector = getSector(command.X, command.Y);
		State.setEntities(command.Entities);

		Sound.shipJump(getMyShip().Class);
		GameSurfaceView.DoJump = true;
		// The camera jumps to the current sector unless the view is in info mode or being dragged.
		if (!GameSurfaceView.InfoMode && !GameSurfaceView.Dragging) GameSurfaceView.FocusCurrent = true;

		StringBuilder message = new StringBuilder("[gr]Arrived in ");
		message.append(Game.MySector.toString());
		if (Game.HyperDrive > 0 && !Game.SuspendHyperDrive) message.append(" (" + Game.HyperDrive + " HyperDrive)");

		addNotification(message.toString(), ChatEventType.NONE);
	}

	/**
	 * Coordinates outside the map give null from getSector() and are ignored.
	 */
	public static final void process(UpdateSector command)
	{
		ClientSector sector = getSector(command.X, command.Y);
		if (sector != null) {
			sector.update(command);
			if (DEBUG) Log.i(TAG, "Updated " + sector.toString());
		}
	}

	private static final void process(UpdatePlayerCredits command)
	{
		Game.Credits = command.Credits;
		Game.BlackDollars = command.BlackDollars;
	}

	/**
	 * The IDs set here are what getMyShip() and getMyPlayer() look up. Credentials typed at the
	 * main menu are saved to settings and then set to null, so they are written once per login.
	 */
	private static final void process(UpdatePlayerLoad command)
	{
		MyPlayerID = command.MyPlayerID;
		MyShipID = command.MyShipID;

		if (MainMenuDialog.LastAccount != null && MainMenuDialog.LastPassword != null) {
			GameSettings.LastAccount = MainMenuDialog.LastAccount;
			GameSettings.LastPassword = MainMenuDialog.LastPassword;
			GameSettings.save();
			MainMenuDialog.LastAccount = null;
			MainMenuDialog.LastPassword = null;
		}

		GameActivity.Mode = GameActivity.GAME;
	}

	/**
	 * Server values replace the local countdowns as a whole.
	 */
	private static final void process(UpdatePlayerCooldowns command)
	{
		AttackCooldown_Mili = command.AttackCooldown_Mili;
		MoveCooldown_Mili = command.MoveCooldown_Mili;
		HarvestCooldown_Mili = command.HarvestCooldown_Mili;
		RepairCooldown_Mili = command.RepairCooldown_Mili;
	}

	/**
	 * All comparisons use the old values, so the new values are stored only at the end. "Run out"
	 * is announced when a counter goes from above 0 to 0 or below; for example, Tactics going from
	 * 5 to 0 plays the alert. Accelerate has an expiry notice but no suspend toggle.
	 */
	private static final void process(UpdatePlayerBuyables command)
	{
		if (Game.Tactics > 0 && command.Tactics <= 0) {
			addNotification("[y]* TACTICS HAS RUN OUT! *", ChatEventType.ALL);
			Sound.explosion();
		}
		if (Game.HyperDrive > 0 && command.HyperDrive <= 0) {
			addNotification("[y]* HYPERDRIVE HAS RUN OUT! *", ChatEventType.ALL);
			Sound.explosion();
		}
		if (Game.SuperCharge > 0 && command.SuperCharge <= 0) {
			addNotification("[y]* SUPERCHARGE HAS RUN OUT! *", ChatEventType.ALL);
			Sound.explosion();
		}
		if (Game.MindSurge > 0 && command.MindSurge <= 0) {
			addNotification("[y]* MINDSURGE HAS RUN OUT! *", ChatEventType.ALL);
			Sound.explosion();
		}
		if (Game.Accelerate > 0 && command.Accelerate <= 0) {
			addNotification("[y]* ACCELERATE HAS RUN OUT! *", ChatEventType.ALL);
			Sound.explosion();
		}
		// Announces a change in the suspend flag, or any state while the old counter is below
		// zero, as it is after clear().
		if (Game.HyperDrive < 0 || Game.SuspendHyperDrive != command.SuspendHyperDrive) {
			Game.SuspendHyperDrive = command.SuspendHyperDrive;
			addNotification(Game.SuspendHyperDrive ? "[g]HyperDrive OFF" : "[g]HyperDrive ON", ChatEventType.EVENTS);
			if (Game.SuspendHyperDrive) {
				Sound.off();
			} else {
				Sound.on();
			}
		}
		if (Game.SuperCharge < 0 || Game.SuspendSuperCharge != command.SuspendSuperCharge) {
			Game.SuspendSuperCharge = command.SuspendSuperCharge;
			addNotification(Game.SuspendSuperCharge ? "[g]SuperCharge OFF" : "[g]SuperCharge ON", ChatEventType.EVENTS);
			if (Game.SuspendSuperCharge) {
				Sound.off();
			} else {
				Sound.on();
			}
		}
		if (Game.Tactics < 0 || Game.SuspendTactics != command.SuspendTactics) {
			Game.SuspendTactics = command.SuspendTactics;
			addNotification(Game.SuspendTactics ? "[g]Tactics OFF" : "[g]Tactics ON", ChatEventType.EVENTS);
			if (Game.SuspendTactics) {
				Sound.off();
			} else {
				Sound.on();
			}
		}
		if (Game.MindSurge < 0 || Game.SuspendMindSurge != command.SuspendMindSurge) {
			Game.SuspendMindSurge = command.SuspendMindSurge;
			addNotification(Game.SuspendMindSurge ? "[g]MindSurge OFF" : "[g]MindSurge ON", ChatEventType.EVENTS);
			if (Game.SuspendMindSurge) {
				Sound.off();
			} else {
				Sound.on();
			}
		}

		Game.HyperDrive = command.HyperDrive;
		Game.SuperCharge = command.SuperCharge;
		Game.Tactics = command.Tactics;
		Game.MindSurge = command.MindSurge;
		Game.Accelerate = command.Accelerate;
		Game.BankCap = command.BankCap;
		Game.InventoryCap = command.InventoryCap;
	}

	private static final void process(UpdatePlayerLocation command)
	{
		State.getPlayer(command.PlayerID).set(command);
	}

	private static final void process(UpdatePlayer command)
	{
		State.createPlayer(command);
	}

	/**
	 * wasOnline is read before set() changes the player, so the check below sees a real change in
	 * online state.
	 */
	private static final void process(UpdatePlayerStatus command)
	{
		ClientPlayer player = State.getPlayer(command.PlayerID);
		boolean wasOnline = player != null && player.Online;

		player.set(command);

		// The condition is true exactly when the online state changed; friends are matched by
		// upper-case name.
		if ((wasOnline && !player.Online) || (!wasOnline && player.Online)) {
			State.RefreshOnlinePlayers = true;
			if (GameSettings.Friend.contains(player.Name.toUpperCase())) addNotification(player.Online ? "[w]* " + player.Name + " connected" : "[w]* " + player.Name + " disconnected", ChatEventType.NONE);
		}
	}

	private static final void process(UpdatePlayerBank command)
	{
		Bank = command.Bank;
	}

	/**
	 * Only starports, ships and garrisons hold an inventory here; other types and unknown IDs are
	 * ignored.
	 */
	private static final void process(UpdateEntityInventory command)
	{
		Entity target = State.getEntity(command.EntityID);
		if (target != null) switch (target.Type) {
			case Entity.STARPORT:
				((StarPort) target).Inventory = command.Inventory;
				break;

			case Entity.SHIP:
				((Ship) target).Inventory = command.Inventory;
				break;
			case Entity.GARRISON:
				((Garrison) target).Inventory = command.Inventory;
				break;
		}
	}

	/**
	 * The message is built from old and new values before the ship is overwritten. For example,
	 * DarkMatter going from 10 to 13 and Metals from 5 to 2 reads "+3 DarkMatter | -3 Metals".
	 * Nothing is posted unless at least one resource changed.
	 */
	private static final void process(UpdateShipResources command)
	{
		Ship ship = (Ship) Game.State.getEntity(command.ShipID);
		if (ship != null) {
			StringBuilder message = new StringBuilder(20);
			appendTitle(message, ship);

			message.append("[w]");
			if (ship.DarkMatter < command.DarkMatter) {
				message.append(" | +" + (command.DarkMatter - ship.DarkMatter) + " DarkMatter");
			} else if (ship.DarkMatter > command.DarkMatter) {
				message.append(" | -" + (ship.DarkMatter - command.DarkMatter) + " DarkMatter");
			}
			if (ship.Radioactives < command.Radioactives) {
				message.append(" | +" + (command.Radioactives - ship.Radioactives) + " Radioactives");
			} else if (ship.Radioactives > command.Radioactives) {
				message.append(" | -" + (ship.Radioactives - command.Radioactives) + " Radioactives");
			}
			if (ship.Metals < command.Metals) {
				message.append(" | +" + (command.Metals - ship.Metals) + " Metals");
			} else if (ship.Metals > command.Metals) {
				message.append(" | -" + (ship.Metals - command.Metals) + " Metals");
			}
			if (ship.Gas < command.Gas) {
				message.append(" | +" + (command.Gas - ship.Gas) + " Gas");
			} else if (ship.Gas > command.Gas) {
				message.append(" | -" + (ship.Gas - command.Gas) + " Gas");
			}
			if (ship.Organics < command.Organics) {
				message.append(" | +" + (command.Organics - ship.Organics) + " Organics");
			} else if (ship.Organics > command.Organics) {
				message.append(" | -" + (ship.Organics - command.Organics) + " Organics");
			}

			if (ship.DarkMatter != command.DarkMatter
					|| ship.Radioactives != command.Radioactives
					|| ship.Metals != command.Metals
					|| ship.Gas != command.Gas
					|| ship.Organics != command.Organics) {
				Game.addNotification(message.toString(), ChatEventType.EVENTS);
			}

			ship.DarkMatter = command.DarkMatter;
			ship.Radioactives = command.Radioactives;
			ship.Metals = command.Metals;
			ship.Gas = command.Gas;
			ship.Organics = command.Organics;
		}
	}

	private static final void process(UpdateCorporation command)
	{
		State.createCorp(command);
	}

	private static final void process(UpdateCorpStatus command)
	{
		State.getCorp(command.ID).set(command);
	}

	private static final void process(UpdateAllianceStatus command)
	{
		State.getAlliance(command.ID).set(command);
	}

	/**
	 * The flag is applied to the entity if it is loaded; the notice for the local ship is posted
	 * even if its entity is not loaded.
	 */
	private static final void process(ChangePvPFlagEvent command)
	{
		Ship ship = (Ship) Game.State.getEntity(command.ShipID);
		if (ship != null) ship.PvPFlag = command.PvPFlag;
		if (command.ShipID == MyShipID) addNotification(command.PvPFlag ? "[r]You are now PvP flagged!" : "[g]You are no longer PvP flagged!", ChatEventType.ALL);
	}

	/**
	 * The command carries changes, not balances; Math.abs keeps a negative amount from printing a
	 * second minus sign. The coin sound plays only for the local ship.
	 */
	private static final void process(ChangeMoneyEvent command)
	{
		Entity target = State.getEntity(command.EntityID);
		if (target != null) {
			StringBuilder message = new StringBuilder(20);
			appendTitle(message, target);

			message.append("[w]");
			if (command.Credits > 0) {
				message.append(" | +$" + StringUtility.getCommas(command.Credits) + " Credits");
			} else if (command.Credits < 0) {
				message.append(" | -$" + StringUtility.getCommas(Math.abs(command.Credits)) + " Credits");
			}
			if (command.BlackDollars > 0) {
				message.append(" | +" + StringUtility.getCommas(command.BlackDollars) + " BlackDollars");
			} else if (command.BlackDollars < 0) {
				message.append(" | -" + StringUtility.getCommas(Math.abs(command.BlackDollars)) + " BlackDollars");
			}

			addNotification(message.toString(), ChatEventType.EVENTS);
			if (target.ID == MyShipID) Sound.credits();
		}
	}

	private static final void process(GainItemEvent command)
	{
		Entity target = State.getEntity(command.EntityID);
		if (target != null) {
			StringBuilder message = new StringBuilder(100);
			appendTitle(message, target);

			message.append("[w] | +");
			ItemUtility.appendItemColorName(message, command.Item);

			addNotification(message.toString(), ChatEventType.EVENTS);
		}
	}

	/**
	 * The XP change is added to the stored total; only non-negative amounts get an explicit "+".
	 */
	private static final void process(GainXPEvent command)
	{
		Ship ship = (Ship) State.getEntity(command.ShipID);
		if (ship != null) {
			ship.XP += command.XP;

			StringBuilder message = new StringBuilder(100);
			appendTitle(message, ship);

			message.append("[w]");
			message.append(command.XP >= 0 ? " | +" : " | ");
			message.append(StringUtility.getCommas(command.XP));
			message.append(" XP");

			addNotification(message.toString(), ChatEventType.EVENTS);
		}
	}

	/**
	 * addEntity returns the entry it replaced, so only an entity seen for the first time is
	 * announced. Fighters, drones and money or resource cargo arrive silently, item cargo is
	 * announced as dropped and everything else as arrived.
	 */
	private static final void process(UpdateEntity command)
	{
		Entity previousVersion = State.addEntity(command.Target);
		setRelationship(getMyShip(), command.Target);

		if (previousVersion == null) {
			switch (command.Target.Type) {
				case Entity.FIGHTER:
				case Entity.REPAIR_DRONE:
				case Entity.CARGO_MONEY:
				case Entity.CARGO_RESOURCE:
					break;
				case Entity.CARGO_ITEM:
					CargoItem cargo = (CargoItem) command.Target;
					StringBuilder cargoText = new StringBuilder(50);
					ItemUtility.appendItemColorName(cargoText, cargo.Item);
					cargoText.append(" [w]dropped!");
					addNotification(cargoText.toString(), ChatEventType.EVENTS);
					break;
				default:
					StringBuilder message = new StringBuilder(50);
					appendTitle(message, command.Target);
					message.append(" [w]arrived!");
					addNotification(message.toString(), ChatEventType.EVENTS);
					break;
			}
			switch (command.Target.Type) {
				case Entity.SHIP:
					Sound.shipJump(((Ship) command.Target).Class);
					break;
				case Entity.NPC:
					Sound.npcJump(((NPC) command.Target).Class);
					break;
			}
		}
	}

	/**
	 * The entity is removed before the event is handled, and it may be null if it was never
	 * loaded. Destroyed, wormhole and logout events clear any follow or attack target on it.
	 */
	private static final void process(RemoveEntity command)
	{
		Entity entity = State.removeEntity(command.ID);
		switch (command.Event) {
			case RemoveEntity.DESTROYED:
				if (command.ID == FollowTargetID) {
					FollowTargetID = Short.MIN_VALUE;
					FollowDirection = -128;
				}
				if (AttackTargetID == command.ID) AttackTargetID = Short.MIN_VALUE;

				if (entity != null) {
					StringBuilder message = new StringBuilder(50);
					appendTitle(message, entity);
					message.append(" [w]was destroyed!");
					addNotification(message.toString(), ChatEventType.EVENTS);
					switch (entity.Type) {
						case Entity.SHIP:
							Sound.shipDie(((Ship) entity).Class);
							break;
						case Entity.NPC:
							Sound.npcDie(((NPC) entity).Class);
							break;
						default:
							Sound.explosion();
							break;
					}
				}
				break;
			// A followed target that jumps leaves its direction for updateCourse() to follow.
			// Direction -128 ends the follow and the attack. An attack target that is not followed
			// stays set and is ignored by updateAttack() while it is missing.
			case RemoveEntity.MOVED:
				if (command.ID == FollowTargetID) {
					FollowDirection = command.Direction;
					if (command.Direction == -128) {
						FollowTargetID = Short.MIN_VALUE;
						if (AttackTargetID == command.ID) AttackTargetID = Short.MIN_VALUE;
					}
				}
				if (entity != null) {
					switch (entity.Type) {
						case Entity.SHIP:
							Sound.shipJump(((Ship) entity).Class);
							break;
						case Entity.NPC:
							Sound.npcJump(((NPC) entity).Class);
							break;
						case Entity.FIGHTER:
						case Entity.REPAIR_DRONE:
							// Fighters and repair drones leave without a notice.
							return;
					}

					StringBuilder message = new StringBuilder(50);
					appendTitle(message, entity);
					if (command.Direction != -128) {
						message.append("[w] jumped ");
						message.append(Direction.getName(command.Direction));
						message.append(".");
					} else {
						message.append("[w] slips away into the void!");
					}
					addNotification(message.toString(), ChatEventType.EVENTS);
				}
				break;
			case RemoveEntity.EARTH_JUMP:
			case RemoveEntity.CORP_JUMP:
				if (command.ID == FollowTargetID) {
					FollowTargetID = Short.MIN_VALUE;
					FollowDirection = -128;
				}
				if (AttackTargetID == command.ID) AttackTargetID = Short.MIN_VALUE;
				if (entity != null) {
					StringBuilder message = new StringBuilder(50);
					appendTitle(message, entity);
					message.append(" [w]escapes through a wormhole!");
					addNotification(message.toString(), ChatEventType.EVENTS);
					Sound.earthJump();
				}
				break;
			case RemoveEntity.LOGOUT:
				if (command.ID == FollowTargetID) {
					FollowTargetID = Short.MIN_VALUE;
					FollowDirection = -128;
				}
				if (AttackTargetID == command.ID) AttackTargetID = Short.MIN_VALUE;
				if (entity != null) {
					StringBuilder message = new StringBuilder(50);
					appendTitle(message, entity);
					message.append(" [w]logged out");
					addNotification(message.toString(), ChatEventType.EVENTS);
				}
				break;
		}
	}

	private static final void process(HarvestEvent command)
	{
		Ship source = (Ship) Game.State.getEntity(command.ShipID);
		Entity target = Game.State.getEntity(command.TargetID);

		// The local ship's own harvest plays no sound here.
		if (command.ShipID != MyShipID) Sound.shipHarvest(source.Class);
		StringBuilder message = new StringBuilder(100);
		appendTitle(message, source);
		message.append(" [w]harvests ");
		appendTitle(message, target);
		message.append("[w]...");

		addNotification(message.toString(), ChatEventType.EVENTS);
	}

	/**
	 * Every damage kind lowers the target's hull in the local copy and queues its ID in
	 * DamageNotice, while REPAIR raises the hull and queues it in HealNotice. A MISS changes no
	 * hull, and an attacker or target that is not loaded is written as "Unknown".
	 */
	private static final void process(AttackEvent command)
	{
		Entity attacker = Game.State.getEntity(command.AttackerID);
		Entity target = Game.State.getEntity(command.DefenderID);

		StringBuilder message = new StringBuilder(100);
		switch (command.EventType) {
			case AttackEvent.MISS:
				appendTitle(message, attacker);
				message.append(" [w]MISSES ");
				appendTitle(message, target);
				message.append("[w]!");
				doAttackSound(attacker);
				break;
			case AttackEvent.GRAZE:
				appendTitle(message, attacker);
				message.append(" [w]GRAZES ");
				appendTitle(message, target);
				message.append(" [w]for ");
				message.append(Integer.toString(command.Damage));
				message.append(" damage!");
				doAttackSound(attacker);
				doDefenseSound(target);
				if (target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
			case AttackEvent.HIT:
				appendTitle(message, attacker);
				message.append(" [w]attacks ");
				appendTitle(message, target);
				message.append(" [w]for ");
				message.append(Integer.toString(command.Damage));
				message.append(" damage!");
				doAttackSound(attacker);
				doDefenseSound(target);
				if (target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
			case AttackEvent.CRITICAL:
				appendTitle(message, attacker);
				message.append(" [w]CRITICALS ");
				appendTitle(message, target);
				message.append(" [w]for ");
				message.append(Integer.toString(command.Damage));
				message.append(" damage!");
				doAttackSound(attacker);
				doDefenseSound(target);
				if (target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
			case AttackEvent.SPLASH:
				appendTitle(message, attacker);
				message.append(" [w]SPLASHES ");
				appendTitle(message, target);
				message.append(" [w]for ");
				message.append(Integer.toString(command.Damage));
				message.append(" damage!");
				doAttackSound(attacker);
				doDefenseSound(target);
				if (target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
			case AttackEvent.REPAIR:
				appendTitle(message, attacker);
				message.append(" [g]REPAIRS ");
				appendTitle(message, target);
				message.append(" [w]for ");
				message.append(Integer.toString(command.Damage));
				message.append("!");
				if (target instanceof CombatEntity) {
					((CombatEntity) target).Hull += command.Damage;
					HealNotice.add(target.ID);
				}
				Sound.repair();
				break;
			case AttackEvent.STUN:
				appendTitle(message, attacker);
				message.append(" [w]STUNS ");
				appendTitle(message, target);
				message.append(" [w]with ");
				message.append(Integer.toString(command.Damage));
				message.append(" damage!");
				doAttackSound(attacker);
				doDefenseSound(target);
				if (target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
		}

		Game.addNotification(message.toString(), ChatEventType.EVENTS);
	}

	/**
	 * A hit on the local ship plays an explosion and sets the hit flash to 0.3. NPCs make their
	 * hit sound only when nextInt(5) returns 0, which is one hit in five.
	 */
	private static final void doDefenseSound(Entity defender)
	{
		if (defender != null) {
			if (defender.ID == MyShipID) {
				Sound.explosion();
				GameSurfaceView.HitFlash = 0.3f;
			}

			if (defender instanceof NPC) {
				if (RNG.R.nextInt(5) == 0) Sound.npcHit(((NPC) defender).Class);
			}
		}
	}

	private static final void doAttackSound(Entity attacker)
	{
		if (attacker != null) switch (attacker.Type) {
			case Entity.SHIP:
				// The local ship's attack sound is skipped because updateAttack() already played
				// it when sending the request.
				if (attacker.ID != MyShipID) Sound.shipAttack(((Ship) attacker).Class);
				break;

			case Entity.MINES:
				Sound.explosion();
				break;

			case Entity.FIGHTER:
				Sound.fighterAttack(1.2f);
				break;
			case Entity.PLANET:
				Sound.fighterAttack(0.5f);
				break;

			case Entity.DEFENSE_PLATFORM:
				Sound.defensePlatformAttack();
				break;

			case Entity.NPC:
				Sound.npcAttack(((NPC) attacker).Class);
				break;
		}
	}

	/**
	 * Wraps the name in bold with a colour tag chosen by relationship: 4 and 5 give [r], 3 gives
	 * [b], 2 gives [g], 1 gives [y] and anything else gives [gr]. Ships, fighters and drones are
	 * prefixed with the owner's name and "'s ", with a "*" after the name for hardcore owners.
	 */
	public static final void appendTitle(StringBuilder message, Entity entity)
	{
		if (entity != null) {
			switch (entity.Relationship) {
				case 4:
				case 5:
					message.append("<b>[r]");
					break;
				case 3:
					message.append("<b>[b]");
					break;
				case 2:
					message.append("<b>[g]");
					break;
				case 1:
					message.append("<b>[y]");
					break;
				default:
					message.append("<b>[gr]");
					break;
			}

			switch (entity.Type) {
				case Entity.SHIP:
				case Entity.FIGHTER:
				case Entity.REPAIR_DRONE:
					ClientPlayer owner = Game.State.getPlayer(((PlayerCombatEntity) entity).PlayerID);
					message.append(owner.Name);
					if (owner.Hardcore) message.append("*");
					message.append("'s ");
					break;
			}
			message.append(entity.getName());
			message.append("</b>");
		} else {
			message.append("<b>[gr]Unknown</b>");
		}
	}

	/**
	 * Only queues the text; nothing is shown here.
	 */
	public static final void addNotification(String message, byte eventType)
	{
		Events.add(new GameEvent(message, eventType));
	}

	/**
	 * Directions 0 to 7 go around the cell starting at (x-1, y-1): 1 is (x, y-1), 3 is (x+1, y), 5
	 * is (x, y+1) and 7 is (x-1, y). A null source, an unknown direction or a neighbour off the
	 * map gives null.
	 */
	public static final ClientSector getSectorInDirection(ClientSector source, byte direction)
	{
		if (source != null) switch (direction) {
			case 0:
				return getSector(source.X - 1, source.Y - 1);
			case 1:
				return getSector(source.X, source.Y - 1);
			case 2:
				return getSector(source.X + 1, source.Y - 1);
			case 3:
				return getSector(source.X + 1, source.Y);
			case 4:
				return getSector(source.X + 1, source.Y + 1);
			case 5:
				return getSector(source.X, source.Y + 1);
			case 6:
				return getSector(source.X - 1, source.Y + 1);
			case 7:
				return getSector(source.X - 1, source.Y);
		}
		return null;
	}

	/**
	 * Returns null for any coordinate outside 0 to MapSize-1 instead of throwing, so callers can
	 * pass raw neighbour coordinates.
	 */
	public static final ClientSector getSector(int x, int y)
	{
		return x < 0 || y < 0 || x >= Settings.MapSize || y >= Settings.MapSize ? null : Sectors[x][y];
	}
}
