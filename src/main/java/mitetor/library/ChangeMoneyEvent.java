/*
 * Reports the credits and black dollars for one entity, keyed by its ID, under code -77 as a short
 * ID followed by two ints. fill reuses a single static instance, overwriting its fields on each
 * call before wrapping it.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class ChangeMoneyEvent extends Command {
    public short EntityID;
    public int Credits;
    public int BlackDollars;

    protected ChangeMoneyEvent(ByteBuffer input) {
        super((byte) -77);
        EntityID = input.getShort();
        Credits = input.getInt();
        BlackDollars = input.getInt();
    }

    protected ChangeMoneyEvent() {
        super((byte) -77);
    }

    @Override
    public void write(ByteBuffer output) {
        output.putShort(EntityID);
        output.putInt(Credits);
        output.putInt(BlackDollars);
    }

    private static final ChangeMoneyEvent _command = new ChangeMoneyEvent();

    public static final CommandData fill(Entity entity, int credits, int blackDollars) {
        // Only the entity's ID is kept, not a reference to the entity.
        _command.EntityID = entity.ID;
        _command.Credits = credits;
        _command.BlackDollars = blackDollars;
        return new CommandData(12, _command);
    }
}
