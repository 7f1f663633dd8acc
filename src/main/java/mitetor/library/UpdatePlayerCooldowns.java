/*
 * Sixteen-byte payload of four ints in the fixed order attack, move, harvest, repair, which the
 * constructor and write both follow.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -107: the player's cooldowns in milliseconds. */
public class UpdatePlayerCooldowns extends Command {

	/**
	 * As a signed int, a cooldown can reach at most 2,147,483,647 ms, which is about 24.8 days.
	 */
	public int AttackCooldown_Mili;
	public int MoveCooldown_Mili;
	public int HarvestCooldown_Mili;
	public int RepairCooldown_Mili;

	public UpdatePlayerCooldowns() {
		super((byte) -107);
	}

	protected UpdatePlayerCooldowns(ByteBuffer input) {
		super((byte) -107);
		AttackCooldown_Mili = input.getInt();
		MoveCooldown_Mili = input.getInt();
		HarvestCooldown_Mili = input.getInt();
		RepairCooldown_Mili = input.getInt();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putInt(AttackCooldown_Mili);
		output.putInt(MoveCooldown_Mili);
		output.putInt(HarvestCooldown_Mili);
		output.putInt(RepairCooldown_Mili);
	}
}
