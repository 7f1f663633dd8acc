/*
 * Dialog that refreshes its text view with the network client's help text each time it is shown,
 * but only once that text is non-null. Its per-frame update does nothing.
 */
package mitetor.client;

import android.widget.TextView;

import mitetor.library.Ship;

public class HelpDialog extends GameDialog
{
	private final TextView _helpText;
	
	public HelpDialog(GameActivity parent)
	{
		super(parent, R.id.helpdialog);
		_helpText = (TextView)parent.findViewById(R.id.helptext);
	}
	
	@Override
	public final void show()
	{
		super.show();
		
		if (Game.Network.Help != null)
			_helpText.setText(Game.Network.Help);
	}
	
	@Override
	public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) { }
}
