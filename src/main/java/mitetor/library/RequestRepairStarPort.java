package mitetor.library;

/** Command -50: repair at the star port in the sector; no payload. */
public class RequestRepairStarPort extends Command {

	public RequestRepairStarPort() {
		super((byte) -50);
	}
}
