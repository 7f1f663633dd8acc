package mitetor.library;

import java.nio.ByteBuffer;

/** Base of the requests that move resources off the player's ship; the amounts are byte fields like Ship's. */
public class RequestResourceCommand extends Command {

	public byte DarkMatter;
	public byte Radioactives;
	public byte Metals;
	public byte Gas;
	public byte Organics;

	protected RequestResourceCommand(byte commandIdent) {
		super(commandIdent);
	}

	protected RequestResourceCommand(byte commandIdent, ByteBuffer input) {
		super(commandIdent);
		DarkMatter = input.get();
		Radioactives = input.get();
		Metals = input.get();
		Gas = input.get();
		Organics = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(DarkMatter);
		output.put(Radioactives);
		output.put(Metals);
		output.put(Gas);
		output.put(Organics);
	}

	public final boolean isEmpty() {
		return DarkMatter == 0 && Radioactives == 0 && Metals == 0 && Gas == 0 && Organics == 0;
	}

	public final void clear() {
		DarkMatter = Radioactives = Metals = Gas = Organics = 0;
	}

	/** Brings each amount into 0..what the ship holds; a byte stepped past 127 wraps negative and becomes 0. */
	public final void clampSource(Ship source) {
		DarkMatter = clamp(DarkMatter, source.DarkMatter);
		Radioactives = clamp(Radioactives, source.Radioactives);
		Metals = clamp(Metals, source.Metals);
		Gas = clamp(Gas, source.Gas);
		Organics = clamp(Organics, source.Organics);
	}

	private static byte clamp(byte amount, byte held) {
		return amount < 0 ? 0 : amount > held ? held : amount;
	}

	public final boolean testInvalidNegative() {
		return DarkMatter < 0 || Radioactives < 0 || Metals < 0 || Gas < 0 || Organics < 0;
	}

	/** True when the source ship holds less than an amount asked for. */
	public final boolean testInvalidSource(Ship source) {
		return DarkMatter > source.DarkMatter || Radioactives > source.Radioactives || Metals > source.Metals
				|| Gas > source.Gas || Organics > source.Organics;
	}

	/** True when a resource would pass the receiving ship's capacity, which holds for each resource. */
	public final boolean testInvalidReception(Ship target) {
		int capacity = target.getResourceCapacity();
		return target.DarkMatter + DarkMatter > capacity || target.Radioactives + Radioactives > capacity
				|| target.Metals + Metals > capacity || target.Gas + Gas > capacity || target.Organics + Organics > capacity;
	}
}
