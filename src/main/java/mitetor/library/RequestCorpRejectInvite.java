package mitetor.library;

/** Command -63: rejects the pending corporation invite; no payload. */
public class RequestCorpRejectInvite extends Command {

	public RequestCorpRejectInvite() {
		super((byte) -63);
	}
}
