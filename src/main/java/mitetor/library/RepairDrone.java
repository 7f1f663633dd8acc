/*
 * A player-owned combat entity of type REPAIR_DRONE with fixed stats. Its write adds nothing of
 * its own, so its serialized form is exactly the one inherited from PlayerCombatEntity.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RepairDrone extends PlayerCombatEntity {

	public RepairDrone(short id) {
		super(Entity.REPAIR_DRONE, id);
	}

	public RepairDrone(ByteBuffer input) {
		super(Entity.REPAIR_DRONE, input);
	}

	@Override
	public void write(ByteBuffer output) {
		super.write(output);
	}

	@Override
	public String getName() {
		return "Repair Drone";
	}

	@Override
	public int getMaxHull() {
		return 1000;
	}

	@Override
	public final int getAttackSpeedMilis() {
		// 20 seconds
		return 20000;
	}

	/**
	 * This is the hull repaired per Metal when a Repair Drone targets this unit, here another
	 * Repair Drone. At 200 per Metal, the 1000-hull maximum is restored with 5 Metal.
	 */
	@Override
	public float getRepairPerMetal() {
		return 200.0f;
	}

	@Override
	public boolean isDefenseUnit() {
		return false;
	}

	@Override
	public int getEntityEPValue() {
		return 1;
	}

	@Override
	public int getMinimumDamage() {
		return 0;
	}

	@Override
	public float getCriticalPercentBonus() {
		return 0.0f;
	}

	@Override
	public float getEvasionPercentBonus() {
		// The evasion bonus is expressed in percent, so 10.0f means 10%.
		return 10.0f;
	}

	@Override
	public float getToHitPercentBonus() {
		return 0.0f;
	}

	@Override
	public float getSplashPercentBonus() {
		return 0.0f;
	}

	@Override
	public final boolean isNpcImmune() {
		return false;
	}
}
