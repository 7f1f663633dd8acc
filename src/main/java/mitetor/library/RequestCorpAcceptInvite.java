package mitetor.library;

/** Command -64: accepts the pending corporation invite; no payload. */
public class RequestCorpAcceptInvite extends Command {

	public RequestCorpAcceptInvite() {
		super((byte) -64);
	}
}
