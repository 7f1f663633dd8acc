package mitetor.library;

/** Command -39: declines or cancels the open trade; no payload. */
public class RequestCancelTrade extends Command {

	public RequestCancelTrade() {
		super((byte) -39);
	}
}
