/*
 * Reports one combat outcome under code -83: attacker, defender, an amount, and a kind from MISS
 * to STUN. fill reuses a single static instance, overwriting its fields on each call before
 * wrapping it in a CommandData.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class AttackEvent extends Command {
    public short AttackerID;
    public short DefenderID;
    public int Damage;
    public byte EventType;

    public static final byte MISS = 0;
    public static final byte GRAZE = 1;
    public static final byte HIT = 2;
    public static final byte CRITICAL = 3;
    public static final byte SPLASH = 4;
    public static final byte REPAIR = 5;
    public static final byte STUN = 6;
    
    protected AttackEvent(ByteBuffer input) {
        super((byte) -83);
        AttackerID = input.getShort();
        DefenderID = input.getShort();
        // Damage is sent as a 16-bit short, so only values in the short range come back unchanged
        // after write and read.
        Damage = input.getShort();
        EventType = input.get();
    }

    protected AttackEvent() {
        super((byte) -83);
    }

    @Override
    public void write(ByteBuffer output) {
        output.putShort(AttackerID);
        output.putShort(DefenderID);
        output.putShort((short) Damage);
        output.put(EventType);
    }

    /**
     * Every fill call shares this instance, so its fields hold whatever the most recent call set.
     */
    private static final AttackEvent _command = new AttackEvent();

    public static final CommandData fill(short attackerId, short defenderId, int damage, byte attackType) {
        _command.AttackerID = attackerId;
        _command.DefenderID = defenderId;
        _command.Damage = damage;
        _command.EventType = attackType;
        return new CommandData(10, _command);
    }
}
