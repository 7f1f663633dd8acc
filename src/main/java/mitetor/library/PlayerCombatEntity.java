package mitetor.library;

import java.nio.ByteBuffer;

/**
 * Base data container and abstract model for player entities within the game
 * world.
 */
public abstract class PlayerCombatEntity extends CombatEntity {

	/**
	 * Creates a new instance of PlayerCombatEntity with no owner
	 */
	protected PlayerCombatEntity(byte entityType, short id) {
		super(entityType, id);

		clearOwnership();
	}

	protected PlayerCombatEntity(byte type, ByteBuffer input) {
		super(type, input);

		PlayerID = input.getShort();
		CorpID = input.getShort();
		AllianceID = input.getShort();
	}

	// The owning player's ID, or Short.MIN_VALUE if none
	public short PlayerID;

	// The owning player's corporation ID, or Short.MIN_VALUE if none
	public short CorpID;

	// The owning player's alliance ID, or Short.MIN_VALUE if none
	public short AllianceID;

	public final void clearOwnership() {
		PlayerID = Short.MIN_VALUE;
		CorpID = Short.MIN_VALUE;
		AllianceID = Short.MIN_VALUE;
	}

	@Override
	public void write(ByteBuffer output) {
		super.write(output);

		output.putShort(PlayerID);
		output.putShort(CorpID);
		output.putShort(AllianceID);
	}

	/**
	 * Returns the Repair Drone repair per Metal amount for this unit. @return
	 * The number of hull points repaired per Metal by a Repair Drone
	 * targeting this unit.
	 */
	public abstract float getRepairPerMetal();

	@Override
	public final boolean isFriend(CombatEntity entity) {
		if (entity instanceof PlayerCombatEntity)
			return isFriend((PlayerCombatEntity) entity);
		else
			return false;
	}

	public final boolean isFriend(PlayerCombatEntity pce) {
		return ((AllianceID != Short.MIN_VALUE && AllianceID == pce.AllianceID)
				|| (CorpID != Short.MIN_VALUE && CorpID == pce.CorpID) || (PlayerID != Short.MIN_VALUE && PlayerID == pce.PlayerID));
	}

	public abstract boolean isNpcImmune();
}
