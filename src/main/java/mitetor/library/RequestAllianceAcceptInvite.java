package mitetor.library;

/** Command -62: accepts the pending alliance invite; no payload. */
public class RequestAllianceAcceptInvite extends Command {

	public RequestAllianceAcceptInvite() {
		super((byte) -62);
	}
}
