package mitetor.client;

import android.view.View;
import android.widget.TextView;

import mitetor.library.Ship;
import mitetor.library.StringUtility;

/**
 * Popup offering a price in Credits and in BlackDollars. Every instance shows itself in the one
 * shared view, so the Blank instance in DialogManager hides whichever is on screen.
 */
public abstract class BuyDialog extends GameDialog {
	
	protected BuyDialog(GameActivity parent, String title, final int creditCost, final int blackDollarCost) {
		super(parent, R.id.buydialog);
		
		// The Blank instance is built before DialogManager is stored; it only binds the view.
		if (parent.Dialogs == null) return;
		
		final TextView credits = (TextView)Layout.findViewById(R.id.button_buy_credits);
		final TextView blackDollars = (TextView)Layout.findViewById(R.id.button_buy_blackdollars);
		((TextView)Layout.findViewById(R.id.title)).setText(title);
		credits.setText("$" + StringUtility.getCommas(creditCost) + " Credits");
		blackDollars.setText(StringUtility.getCommas(blackDollarCost) + " BlackDollars");
		
		credits.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBuyCredits(creditCost);
			}
		});
		blackDollars.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBuyBlackDollars(blackDollarCost);
			}
		});
		showPopup();
	}
	
	public abstract void onBuyCredits(int creditCost);
	
	public abstract void onBuyBlackDollars(int blackDollarCost);
	
	@Override
	public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) { }
}
