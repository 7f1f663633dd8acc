/*
 * Maps each purchase code to a display name, a cost and a description through three parallel
 * switch statements that share the same constants. The codes run from 0 to 18 with no gaps, and
 * MAX marks the highest one. An unknown code makes getName and getInfo return "ERR BAD PURCHASE
 * TYPE" and makes getCost return Integer.MAX_VALUE. Adding a purchase therefore needs a new case
 * in all three methods, and MAX must be raised if the new code is higher.
 */
package mitetor.library;

/**
 * Utility class used for determining the name, cost and description of an
 * in-game purchase item.
 */
public final class PurchaseItemType {
	public static final byte Accelerate = 4;
	public static final byte AllianceAccelerate = 18;
	public static final byte AllianceHyperDrive = 14;
	public static final byte AllianceMindSurge = 17;
	public static final byte AllianceSuperCharge = 15;
	public static final byte AllianceTactics = 16;
	public static final byte CreditExchange = 5;
	public static final byte Fighter = 9;
	public static final byte HyperDrive = 0;
	public static final byte InvaderWyrd = 12;
	public static final byte JumpGate = 13;
	/**
	 * MAX is an alias of AllianceAccelerate (18), so a loop from 0 to MAX inclusive visits every
	 * defined code. It has to be moved if a code above 18 is added.
	 */
	public static final byte MAX = AllianceAccelerate;
	public static final byte MindSurge = 3;
	public static final byte Mines = 11;
	public static final byte RaiseBankCap = 6;
	public static final byte RaiseInventoryCap = 7;
	public static final byte RepairDrone = 10;
	public static final byte SectorLockdown = 8;
	public static final byte SuperCharge = 1;
	public static final byte Tactics = 2;

	/**
	 * Names come back in display form, which does not always match the constant's name. For
	 * example, RaiseBankCap returns "Bank Capacity" and CreditExchange returns "+$800 Credits".
	 */
	public static final String getName(byte purchase) {
		switch (purchase) {
		case AllianceAccelerate:
			return "Alliance Accelerate";
		case AllianceHyperDrive:
			return "Alliance HyperDrive";
		case AllianceMindSurge:
			return "Alliance MindSurge";
		case AllianceSuperCharge:
			return "Alliance SuperCharge";
		case AllianceTactics:
			return "Alliance Tactics";
		case Accelerate:
			return "Accelerate";
		case CreditExchange:
			return "+$800 Credits";
		case Fighter:
			return "Fighter";
		case HyperDrive:
			return "HyperDrive";
		case InvaderWyrd:
			return "Invader Wyrd";
		case JumpGate:
			return "Jump Gate";
		case MindSurge:
			return "MindSurge";
		case Mines:
			return "Mines";
		case RaiseBankCap:
			return "Bank Capacity";
		case RaiseInventoryCap:
			return "Inventory Capacity";
		case RepairDrone:
			return "Repair Drone";
		case SectorLockdown:
			return "Sector Lockdown";
		case SuperCharge:
			return "SuperCharge";
		case Tactics:
			return "Tactics";
		default:
			return "ERR BAD PURCHASE TYPE";
		}
	}

	/**
	 * The four Alliance cases grouped together fall through to one shared price of 250. Only
	 * AllianceHyperDrive stands apart, at 400.
	 */
	public static final int getCost(byte purchase) {
		switch (purchase) {
		case AllianceHyperDrive:
			return 400;
		case AllianceAccelerate:
		case AllianceMindSurge:
		case AllianceSuperCharge:
		case AllianceTactics:
			return 250;
		case Accelerate:
			return 5;
		case CreditExchange:
			return 1; // BlackDollar for $800 Credits.
		case Fighter:
			return 10;
		case HyperDrive:
			return 8;
		case InvaderWyrd:
			// The price is derived rather than fixed. It is whatever ShipClass.getBlackDollarCost
			// returns for ship class byte 8, plus 20, so a change there also changes this price.
			return ShipClass.getBlackDollarCost((byte) 8) + 20;
		case JumpGate:
			return 1000;
		case MindSurge:
			return 5;
		case Mines:
			return 500;
		case RaiseBankCap:
			return 3;
		case RaiseInventoryCap:
			return 3;
		case RepairDrone:
			return 10;
		case SectorLockdown:
			return 10;
		case SuperCharge:
			return 5;
		case Tactics:
			return 5;
		// Integer.MAX_VALUE makes any balance below it too small for an unknown code. Adding
		// another cost to this value overflows to a negative int.
		default:
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * Each description states the effect together with its charge count, such as HyperDrive's
	 * "+300 Jumps". Changing the gameplay numbers elsewhere does not update these strings.
	 */
	public static final String getInfo(byte purchase) {
		switch (purchase) {
		case AllianceAccelerate:
			return "Purchase Accelerate for everyone in your Alliance!";
		case AllianceHyperDrive:
			return "Purchase HyperDrive for everyone in your Alliance!";
		case AllianceMindSurge:
			return "Purchase MindSurge for everyone in your Alliance!";
		case AllianceSuperCharge:
			return "Purchase SuperCharge for everyone in your Alliance!";
		case AllianceTactics:
			return "Purchase Tactics for everyone in your Alliance!";
		case Accelerate:
			return "-50% Asteroid Harvest Speed! (+20 Harvests)";
		case CreditExchange:
			return "Sell one BlackDollar for $800 Credits!";
		case Fighter:
			return "Deploy a Fighter that attacks hostile units!";
		case HyperDrive:
			return "-50% Movement Speed! (+300 Jumps)";
		case InvaderWyrd:
			return "Flagship-Class alien ship with natural Splash Damage bonus!";
		case JumpGate:
			return "Link two distant sectors with a Jump Gate!";
		case MindSurge:
			return "Double all XP earned from kills! (+20 Kills)";
		case Mines:
			return "Deploy a deadly cluster of Mines!";
		case RaiseBankCap:
			return "Increase your Item Bank Capacity by +2 Items";
		case RaiseInventoryCap:
			return "Increase your Ship's Inventory Capacity by +2 Items";
		case RepairDrone:
			return "Deploy a Repair Drone that repairs friendly units!";
		case SectorLockdown:
			return "Prevent Sector Engagements for 8 Hours. 8 Hour Cooldown.";
		case SuperCharge:
			return "+5% Critical Chance! (+5 Successful Criticals)";
		case Tactics:
			return "+5% Evasion Chance! (+10 Successful Misses VS You)";
		default:
			return "ERR BAD PURCHASE TYPE";
		}
	}
}
