package mitetor.library;

/** Command -122: keep-alive, sent both ways; no payload. */
public class Alive extends Command {

	public Alive() {
		super((byte) -122);
	}
}
