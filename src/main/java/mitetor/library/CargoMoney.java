/*
 * A cargo entity holding credits and black dollars, with a fixed name. They are written after the
 * common entity fields as two ints, credits first, in the same order the ByteBuffer constructor
 * reads them.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class CargoMoney extends Entity {
    public final int Credits;
    public final int BlackDollars;

    public CargoMoney(short id, int credits, int blackDollars) {
        super(Entity.CARGO_MONEY, id);
        Credits = credits;
        BlackDollars = blackDollars;
    }

    public CargoMoney(ByteBuffer input) {
        super(Entity.CARGO_MONEY, input);
        Credits = input.getInt();
        BlackDollars = input.getInt();
    }

    @Override
    public final void write(ByteBuffer output) {
        super.write(output);
        output.putInt(Credits);
        output.putInt(BlackDollars);
    }

    @Override
    public final String getName() {
        return "Credit Container";
    }

    @Override
    public void reset() {
    }
}
