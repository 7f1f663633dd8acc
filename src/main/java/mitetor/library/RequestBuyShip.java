package mitetor.library;

import java.nio.ByteBuffer;

/** Command -48: buys a ship of a ShipClass at a planet factory, with credits or BlackDollars. */
public class RequestBuyShip extends Command {

	public final byte Class;
	public final boolean BlackDollars;

	public RequestBuyShip(byte shipClass, boolean blackDollars) {
		super((byte) -48);
		Class = shipClass;
		BlackDollars = blackDollars;
	}

	protected RequestBuyShip(ByteBuffer input) {
		super((byte) -48);
		Class = input.get();
		BlackDollars = input.get() == Byte.MAX_VALUE;
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(Class);
		output.put(BlackDollars ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	}
}
