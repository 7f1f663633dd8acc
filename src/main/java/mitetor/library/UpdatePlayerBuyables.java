/*
 * Fixed 26-byte payload made of five ints for the boosts, four suspend flags and two capacity
 * bytes. The constructor reads them in exactly the order write sends them, so adding a field means
 * changing both in step.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -106: the player's bought boosts, their suspend switches and capacities. */
public class UpdatePlayerBuyables extends Command {

	public int HyperDrive;
	public int SuperCharge;
	public int Tactics;
	public int MindSurge;
	public int Accelerate;
	/**
	 * Accelerate has no suspend switch; only the other four boosts have one.
	 */
	public boolean SuspendHyperDrive;
	public boolean SuspendSuperCharge;
	public boolean SuspendTactics;
	public boolean SuspendMindSurge;
	/**
	 * Both capacities are single signed bytes, so each can reach at most 127.
	 */
	public byte BankCap;
	public byte InventoryCap;

	public UpdatePlayerBuyables() {
		super((byte) -106);
	}

	protected UpdatePlayerBuyables(ByteBuffer input) {
		super((byte) -106);
		HyperDrive = input.getInt();
		SuperCharge = input.getInt();
		Tactics = input.getInt();
		MindSurge = input.getInt();
		Accelerate = input.getInt();
		// Each flag is true only when its byte is exactly 127, and write sends 127 or -128.
		SuspendHyperDrive = input.get() == Byte.MAX_VALUE;
		SuspendSuperCharge = input.get() == Byte.MAX_VALUE;
		SuspendTactics = input.get() == Byte.MAX_VALUE;
		SuspendMindSurge = input.get() == Byte.MAX_VALUE;
		BankCap = input.get();
		InventoryCap = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putInt(HyperDrive);
		output.putInt(SuperCharge);
		output.putInt(Tactics);
		output.putInt(MindSurge);
		output.putInt(Accelerate);
		output.put(SuspendHyperDrive ? Byte.MAX_VALUE : Byte.MIN_VALUE);
		output.put(SuspendSuperCharge ? Byte.MAX_VALUE : Byte.MIN_VALUE);
		output.put(SuspendTactics ? Byte.MAX_VALUE : Byte.MIN_VALUE);
		output.put(SuspendMindSurge ? Byte.MAX_VALUE : Byte.MIN_VALUE);
		output.put(BankCap);
		output.put(InventoryCap);
	}
}
