package mitetor.library;

/** Command -49: repair paid with BlackDollars; no payload. */
public class RequestRepairBlackDollar extends Command {

	public RequestRepairBlackDollar() {
		super((byte) -49);
	}
}
