package mitetor.library;

/** Command -61: rejects the pending alliance invite; no payload. */
public class RequestAllianceRejectInvite extends Command {

	public RequestAllianceRejectInvite() {
		super((byte) -61);
	}
}
