/*
 * Reports one ship's PvP flag under code -76, written as the ship ID and then a flag byte. fill
 * copies both values from the ship into one shared instance that every call reuses.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class ChangePvPFlagEvent extends Command {
    public short ShipID;
    public boolean PvPFlag;

    protected ChangePvPFlagEvent(ByteBuffer input) {
        super((byte) -76);
        ShipID = input.getShort();
        // Only Byte.MAX_VALUE reads as true. Any other byte reads as false, including the
        // Byte.MIN_VALUE that write uses for false.
        PvPFlag = input.get() == Byte.MAX_VALUE;
    }

    protected ChangePvPFlagEvent() {
        super((byte) -76);
    }

    @Override
    public void write(ByteBuffer output) {
        output.putShort(ShipID);
        output.put(PvPFlag ? Byte.MAX_VALUE : Byte.MIN_VALUE);
    }

    private static final ChangePvPFlagEvent _command = new ChangePvPFlagEvent();

    public static final CommandData fill(Ship ship) {
        _command.ShipID = ship.ID;
        _command.PvPFlag = ship.PvPFlag;
        return new CommandData(12, _command);
    }
}
