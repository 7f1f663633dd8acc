package mitetor.client;

import mitetor.library.Command;

/**
 * Accept / Decline popup that sends the matching command; a null command sends nothing.
 */
public class AcceptDeclineCommandDialog extends AcceptDeclineDialog {
	
	private final Command _accept;
	private final Command _decline;
	
	public AcceptDeclineCommandDialog(GameActivity parent, String message, Command accept, Command decline) {
		super(parent, message);
		_accept = accept;
		_decline = decline;
	}
	
	@Override
	public void onAccept() {
		if (_accept != null) Game.Network.send(_accept);
		Sound.info();
		hide();
	}
	
	@Override
	public void onDecline() {
		if (_decline != null) Game.Network.send(_decline);
		Sound.off();
		hide();
	}
}
