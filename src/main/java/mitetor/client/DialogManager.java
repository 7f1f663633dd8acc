/*
 * Holds one instance of each game dialog and switches the main menu, game layout and close button
 * between the splash, main menu and game modes. The constructor fills _dialogs, and that list
 * drives the per-frame refresh in updateModeGame, the visibility check and hideDialogs. The toggle
 * methods show or hide one dialog and then close every other listed dialog. Info mode lives in
 * static GameSurfaceView fields and counts as an open dialog.
 */
package mitetor.client;

import android.view.View;

import java.util.ArrayList;

import mitetor.library.Ship;

public class DialogManager extends GameManager
{
	/**
	 * MainMenu is not added here, so hideDialogs and the game-mode loop never touch it.
	 */
	private final ArrayList<GameDialog> _dialogs = new ArrayList<GameDialog>();
	
	public final View GameLayout, ButtonClose;
	public final SettingsDialog Settings;
	public final FilterDialog Filter;
	public final StarPortDialog Starport;
	public final GarrisonDialog Garrison;
	public final PlanetDialog Planet;
	public final ShipDialog Ship;
	public final PurchaseDialog Purchase;
	public final ChatDialog Chat;
	public final AllianceDialog Alliance;
	public final AuctionHouseDialog AuctionHouse;
	public final ResourceTransactionDialog ResourceTransaction;
	public final JumpDialog Jump;
	public final TradeDialog Trade;
	public final SelectItemDialog SelectItem;	
	public final HelpDialog Help;
	public final BlankNumberEntryDialog BlankNumberEntry;
	public final BlankTextEntryDialog BlankTextEntry;
	public final BlankAcceptDeclineDialog BlankAcceptDecline;
	public final BlankBuyDialog BlankBuy;	
	public final MainMenuDialog MainMenu;
	/**
	 * When set, BlankAcceptDecline forwards a decline to this dialog every time it hides.
	 */
	public AcceptDeclineDialog LastAcceptDecline;
		
	public DialogManager(GameActivity parent)
	{
		super(parent);
		
		GameLayout = parent.findViewById(R.id.gamelayout);
		
		Settings = new SettingsDialog(parent);
		Filter = new FilterDialog(parent);
		Starport = new StarPortDialog(parent);
		Garrison = new GarrisonDialog(parent);
		Planet = new PlanetDialog(parent);
		Ship = new ShipDialog(parent);
		Purchase = new PurchaseDialog(parent);
		Chat = new ChatDialog(parent);
		Alliance = new AllianceDialog(parent);
		AuctionHouse = new AuctionHouseDialog(parent);
		ResourceTransaction = new ResourceTransactionDialog(parent);
		Jump = new JumpDialog(parent);
		Trade = new TradeDialog(parent);
		SelectItem = new SelectItemDialog(parent);
		Help = new HelpDialog(parent);
		BlankNumberEntry = new BlankNumberEntryDialog(parent);
		BlankTextEntry = new BlankTextEntryDialog(parent);
		BlankAcceptDecline = new BlankAcceptDeclineDialog(parent);
		BlankBuy = new BlankBuyDialog(parent);
		MainMenu = new MainMenuDialog(parent);
		
		ButtonClose = parent.findViewById(R.id.button_x_close);		
		ButtonClose.setOnClickListener
		(
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Passing null excludes nothing, so every visible listed dialog closes,
					// including Chat and the other panels that do not show the button on their
					// own.
					hideDialogs(null);
					
					ButtonClose.setVisibility(View.GONE);
				}
			}
		);
		
		_dialogs.add(Settings);
		_dialogs.add(Filter);
		_dialogs.add(Starport);
		_dialogs.add(Garrison);
		_dialogs.add(Planet);
		_dialogs.add(Ship);
		_dialogs.add(Purchase);
		_dialogs.add(Chat);
		_dialogs.add(Alliance);
		_dialogs.add(AuctionHouse);
		_dialogs.add(ResourceTransaction);
		_dialogs.add(Jump);
		_dialogs.add(Trade);
		_dialogs.add(SelectItem);
		_dialogs.add(Help);
		_dialogs.add(BlankNumberEntry);
		_dialogs.add(BlankTextEntry);
		_dialogs.add(BlankAcceptDecline);
		_dialogs.add(BlankBuy);	
	}
	
	@Override
	public void updateModeSplash()
	{
		setViewVisibility(MainMenu.Layout, View.GONE);
		setViewVisibility(GameLayout, View.GONE);
		
		// Settings and Filter can stay open outside a game, so they are refreshed with null
		// player, ship and sector.
		if (Settings.isVisible())
			Settings.update(null, null, null);
		if (Filter.isVisible())
			Filter.update(null, null, null);
		
		setViewVisibility(ButtonClose, View.GONE);
	}
	
	@Override
	public void updateModeMainMenu()
	{
		setViewVisibility(MainMenu.Layout, View.VISIBLE);
		setViewVisibility(GameLayout, View.GONE);
		
		MainMenu.update(null, null, null);
		
		if (Settings.isVisible())
			Settings.update(null, null, null);
		if (Filter.isVisible())
			Filter.update(null, null, null);
		
		setViewVisibility(ButtonClose, View.GONE);
	}
	
	@Override
	public void updateModeGame(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
	{
		setViewVisibility(MainMenu.Layout, View.GONE);
		setViewVisibility(GameLayout, View.VISIBLE);
		
		boolean hadVisible = false;
		
		// Chat, Purchase, Alliance and AuctionHouse alone do not show the close button
		for (GameDialog dialog : _dialogs)
			if (dialog.isVisible())
			{
				// hadVisible becomes true at the first visible dialog outside these four and then
				// stays true. With only Chat and Alliance open it stays false and the button is
				// hidden. With Chat and Trade open it ends true.
				if (!hadVisible && (dialog == Chat || dialog == Purchase || dialog == Alliance || dialog == AuctionHouse))
					hadVisible = false;
				else
					hadVisible = true;
				
				// Only visible dialogs get the current player, ship and sector each time this
				// runs.
				dialog.update(myPlayer, myShip, mySector);
			}
		
		setViewVisibility(ButtonClose, hadVisible ? View.VISIBLE : View.GONE);
	}
	
	public final boolean isDialogVisible()
	{
		// Info mode blocks the game like a dialog, so it reports true even when no dialog is open.
		if (GameSurfaceView.InfoMode) return true;
		
		for (GameDialog dialog : _dialogs)
			if (dialog.isVisible())
				return true;
		
		return false;
	}
	
	public final boolean hideDialogs(GameDialog exlude)
	{		
		// The beep plays on every call, even when nothing is hidden.
		Sound.beep();
		
		// Starting from the old info-mode flag makes leaving info mode count as hiding something.
		boolean hidDialog = GameSurfaceView.InfoMode;
		
		setInfoMode(false);
		
		for (GameDialog dialog : _dialogs)
			if (dialog != exlude && dialog.isVisible())
			{
				dialog.hide();
				
				hidDialog = true;
			}
		
		return hidDialog;
	}
	
	public final void setInfoMode(boolean infoMode)
	{
		// Entering or leaving info mode cancels any pending zoom. InfoSector points at the
		// player's own sector only while info mode is on.
		GameSurfaceView.ZoomOut = false;
		GameSurfaceView.ZoomIn = false;
		GameSurfaceView.InfoMode = infoMode;
		GameSurfaceView.InfoSector = infoMode ? Game.MySector : null;
	}
	
	public final void toggleSettings()
	{
		// Unlike the other toggles, this leaves the other dialogs open.
		if (Settings.isVisible())
			Settings.hide();
		else
			Settings.show();
	}
	
	public final void togglePurchases()
	{
		if (Purchase.isVisible())
			Purchase.hide();
		else
			Purchase.show();
		
		// Runs after the toggle so that opening Purchase also closes every other dialog. The
		// exclusion keeps Purchase in the state just set. The other toggles below follow the same
		// order.
		hideDialogs(Purchase);
	}
	
	public final void toggleChat()
	{
		if (Chat.isVisible())
			Chat.hide();
		else
			Chat.show();
		
		hideDialogs(Chat);
	}
	
	public final void toggleAuctionHouse()
	{
		if (AuctionHouse.isVisible())
			AuctionHouse.hide();
		else
			AuctionHouse.show();
		
		hideDialogs(AuctionHouse);
	}
	
	public final void toggleAlliance()
	{
		if (Alliance.isVisible())
			Alliance.hide();
		else
			Alliance.show();
		
		hideDialogs(Alliance);
	}
	
	/**
	 * These generic dialogs have empty text and do nothing on submit except close.
	 */
	class BlankNumberEntryDialog extends NumberEntryDialog
	{
		public BlankNumberEntryDialog(GameActivity parent) { super(parent, "", 0); }
		
		public void onSubmit(int number)
		{
			hide();
		}
	}
	
	class BlankTextEntryDialog extends TextEntryDialog
	{
		public BlankTextEntryDialog(GameActivity parent) { super(parent, ""); }
		
		public void onSubmit(String text)
		{
			hide();
		}
	}
	
	class BlankAcceptDeclineDialog extends AcceptDeclineDialog
	{
		protected BlankAcceptDeclineDialog(GameActivity parent) { super(parent, ""); }
		public void onAccept() { hide(); }
		public void onDecline() { hide(); }
		/**
		 * Accept, decline and hideDialogs all end up here, so each of them sends onDecline to
		 * LastAcceptDecline before this dialog closes.
		 */
		public final void hide()
		{
			if (LastAcceptDecline != null)
				LastAcceptDecline.onDecline();
			
			super.hide();
		}		
	}
	
	class BlankBuyDialog extends BuyDialog
	{
		protected BlankBuyDialog(GameActivity parent) { super(parent, "", 0, 0); }
		/**
		 * Both purchase handlers only close the dialog and ignore the cost.
		 */
		public void onBuyCredits(int creditCost)
		{
			hide();
		}
		
		public void onBuyBlackDollars(int blackDollarCost)
		{
			hide();
		}
	}
}
