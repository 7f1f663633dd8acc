/*
 * A cargo entity holding a count of one resource class, named through ResourceClass. It is
 * serialized after the common entity fields as a class byte and then a short count, matching the
 * ByteBuffer constructor's order.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class CargoResource extends Entity {
    public final byte Class;
    public short Count;

    public CargoResource(short id, byte resourceClass, short count) {
        super(Entity.CARGO_RESOURCE, id);
        Class = resourceClass;
        Count = count;
    }

    public CargoResource(ByteBuffer input) {
        super(Entity.CARGO_RESOURCE, input);
        Class = input.get();
        Count = input.getShort();
    }

    @Override
    public final void write(ByteBuffer output) {
        super.write(output);
        output.put(Class);
        output.putShort(Count);
    }

    @Override
    public final String getName() {
        return ResourceClass.getName(Class);
    }

    @Override
    public void reset() {
    }
}
