/*
 * Ten-byte payload made of ID, garrison level, lock flag, member count, alliance ID and garrison
 * coordinates. The constructor reads the fields in exactly the order write emits them, so adding a
 * field means changing both in step.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -96: a corporation's garrison, members and alliance. */
public class UpdateCorpStatus extends Command {

	public short ID;
	public byte GarrisonLevel;
	public boolean GarrisonLock;
	public short MemberCount;
	public short AllianceID;
	public byte GarrisonX;
	public byte GarrisonY;

	public UpdateCorpStatus() {
		super((byte) -96);
	}

	protected UpdateCorpStatus(ByteBuffer input) {
		super((byte) -96);
		ID = input.getShort();
		GarrisonLevel = input.get();
		// The lock byte is 127 when set and -128 when not, and on reading anything other than 127
		// means unlocked.
		GarrisonLock = input.get() == Byte.MAX_VALUE;
		MemberCount = input.getShort();
		AllianceID = input.getShort();
		GarrisonX = input.get();
		GarrisonY = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort(ID);
		output.put(GarrisonLevel);
		output.put(GarrisonLock ? Byte.MAX_VALUE : Byte.MIN_VALUE);
		output.putShort(MemberCount);
		output.putShort(AllianceID);
		output.put(GarrisonX);
		output.put(GarrisonY);
	}
}
