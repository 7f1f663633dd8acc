/*
 * Defines the command wire format and its dispatch. Each subclass fixes its type code at
 * construction and writes only its payload, while instantiate reads the leading type byte and
 * hands the rest of the buffer to the matching subclass constructor. The static helpers give
 * subclasses one string encoding (unsigned short length plus UTF-8 bytes) and a bit-flag decoder.
 * Every reader must consume bytes in exactly the order the matching write puts them.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/** Base of every network command: one type byte on the wire, then the payload that write() emits. */
public abstract class Command {

	/**
	 * One charset instance is shared by readString and writeString, so both sides agree on the
	 * byte encoding.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** The AES key of RequestLogin, RequestCreateProfile and RequestOrder (16 bytes). */
	static final byte[] Key = "mitetor.library.".getBytes(UTF8);

	/**
	 * This is the code instantiate switches on. CommandData writes it before the payload; write
	 * never does.
	 */
	public final byte Type;

	protected Command(byte type) {
		Type = type;
	}

	/** Writes the payload only; commands without one write nothing. */
	public void write(ByteBuffer output) {
	}

	//  ---------------------------------
	//  Instantiation.
	/** Reads the type byte and then that command; null for an unknown code. */
	public static Command instantiate(ByteBuffer input) {
		// The type byte is consumed here, so each subclass constructor starts at its first payload
		// byte, and codes with no payload, such as -122, take no buffer at all. An unknown code
		// leaves the rest of the frame unread and returns null.
		switch (input.get()) {
		case 2: return new RequestDevelopBlackDollars(input);
		case 3: return new RequestDevelopResources(input);
		case 16: return new RequestResourceTransfer(input);
		case 17: return new RequestResourceJettison(input);
		case 22: return new RequestItemJettison(input);
		case 23: return new RequestItemEquip(input);
		case 24: return new RequestItemUnequip(input);
		case 25: return new RequestItemMoveToBank(input);
		case 26: return new RequestItemRemoveFromBank(input);
		case 27: return new RequestItemMoveToGarrison(input);
		case 28: return new RequestItemRemoveFromGarrison(input);
		case 29: return new RequestItemBuy(input);
		case 30: return new RequestItemSell(input);
		case 42: return new AHItem(input);
		case 43: return new AHItemRemove(input);
		case 44: return new AHItemRequestBid(input);
		case 45: return new AHItemRequestBuyout(input);
		case 46: return new AHItemRequestRemove(input);
		case 47: return new AHItemRequestSell(input);
		case 48: return new AHItemRequestPage(input);
		case 49: return new AHItemRequestItem(input);
		case -124: return new Handshake(input);
		case -123: return new Disconnect(input);
		case -122: return new Alive();
		case -120: return new Notice(input);
		case -118: return new UpdatePlayer(input);
		case -117: return new UpdateCorporation(input);
		case -113: return new UpdateCurrentSector(input);
		case -112: return new UpdatePID(input);
		case -108: return new UpdatePlayerLoad(input);
		case -107: return new UpdatePlayerCooldowns(input);
		case -106: return new UpdatePlayerBuyables(input);
		case -105: return new UpdatePlayerCredits(input);
		case -104: return new UpdatePlayerLocation(input);
		case -103: return new UpdatePlayerStatus(input);
		case -102: return new UpdatePlayerBank(input);
		case -100: return new UpdateEntityInventory(input);
		case -99: return new UpdateShipResources(input);
		case -98: return new UpdateSector(input);
		case -97: return new UpdateAllianceStatus(input);
		case -96: return new UpdateCorpStatus(input);
		case -88: return new EventCorpInvite(input);
		case -87: return new EventAllianceInvite(input);
		case -86: return new RemoveEntity(input);
		case -85: return new UpdateEntity(input);
		case -84: return new HarvestEvent(input);
		case -83: return new AttackEvent(input);
		case -78: return new GainXPEvent(input);
		case -77: return new ChangeMoneyEvent(input);
		case -76: return new ChangePvPFlagEvent(input);
		case -75: return new GainItemEvent(input);
		case -68: return new RequestCreateProfile(input);
		case -67: return new RequestLogin(input);
		case -66: return new ChatMessage(input);
		case -65: return new RequestPlayer(input);
		// These invite replies carry no payload, so only the type byte is read.
		case -64: return new RequestCorpAcceptInvite();
		case -63: return new RequestCorpRejectInvite();
		case -62: return new RequestAllianceAcceptInvite();
		case -61: return new RequestAllianceRejectInvite();
		case -56: return new RequestHarvest(input);
		case -55: return new RequestMove(input);
		case -54: return new RequestLoot(input);
		case -53: return new RequestEarthJump(input);
		case -52: return new RequestAttack(input);
		case -51: return new RequestRepairTarget(input);
		case -50: return new RequestRepairStarPort();
		case -49: return new RequestRepairBlackDollar();
		case -48: return new RequestBuyShip(input);
		case -42: return new RequestOrder(input);
		case -41: return new RequestBDItemPurchase(input);
		case -40: return new RequestTrade(input);
		case -39: return new RequestCancelTrade();
		default: return null;
		}
	}

	//  ---------------------------------
	//  Helpers.
	/** A short byte-length, then the UTF-8 bytes; never returns null. */
	public static String readString(ByteBuffer input) {
		// Masking with 0xFFFF reads the length as unsigned, 0 to 65535; a length short with its
		// top bit set would otherwise give a negative array size.
		byte[] bytes = new byte[input.getShort() & 0xFFFF];
		input.get(bytes);
		return new String(bytes, UTF8);
	}

	/** A null string is written as an empty one. */
	public static void writeString(ByteBuffer output, String text) {
		// The length is the UTF-8 byte count, not the char count: "é" is one char but writes
		// length 2.
		byte[] bytes = text == null ? new byte[0] : text.getBytes(UTF8);
		output.putShort((short) bytes.length);
		output.put(bytes);
	}

	/** Element i is bit i of the byte, the link in direction i. */
	public static boolean[] convertToBits(byte bits) {
		// For bits 0x05 the result is true at indexes 0 and 2 and false elsewhere. Each test masks
		// a single bit, so sign extension of a negative byte cannot set the higher indexes.
		boolean[] result = new boolean[8];
		for (int i = 0; i < 8; i++)
			result[i] = (bits & (1 << i)) != 0;
		return result;
	}
}
