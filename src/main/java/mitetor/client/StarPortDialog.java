/*
 * Tabbed star port window with buy, sell and resource panels. Tab buttons only record the mode and
 * beep; each update call looks the port up again by id, highlights the active tab, updates that
 * panel and hides the other two. Once the lookup fails the whole dialog closes. The mode is not
 * reset by show or hide, so the dialog reopens on the last tab used.
 */
package mitetor.client;

import android.view.View;

import mitetor.library.Ship;
import mitetor.library.StarPort;

public class StarPortDialog extends GameDialog {
	
	private final StarPortBuyDialog _buyDialog;
	private final StarPortSellDialog _sellDialog;
	private final StarPortResourceDialog _resourceDialog;
	
	private final View _buyButton;
	private final View _sellButton;
	private final View _resourceButton;
	
	/**
	 * Port id set by show; Short.MIN_VALUE after hide.
	 */
	private short _starPortId;
	
	private static final byte BUY = 0;
	private static final byte SELL = 1;
	private static final byte RESOURCES = 2;
	
	private byte _mode = BUY;
	
	
	public StarPortDialog(final GameActivity parent) {
		super(parent, R.id.starportdialog);
		
		//bind to view
		_buyDialog = new StarPortBuyDialog(parent, Layout.findViewById(R.id.storebuylayout));
		_sellDialog = new StarPortSellDialog(parent, Layout.findViewById(R.id.storeselllayout));
		_resourceDialog = new StarPortResourceDialog(parent, Layout.findViewById(R.id.resourcelayout));
		_buyButton = Layout.findViewById(R.id.storebuybutton);
		_sellButton = Layout.findViewById(R.id.storesellbutton);
		_resourceButton = Layout.findViewById(R.id.resourcebutton);
		
		// Tab events
		_buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mode = BUY;
				Sound.beep();
			}
		});
		_sellButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mode = SELL;
				Sound.beep();
			}
		});
		_resourceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mode = RESOURCES;
				Sound.beep();
			}
		});
	}
	
	
	public final void show(final short id) {
		super.show();
		_starPortId = id;
	}
	
	
	@Override
	public final void hide() {
		super.hide();
		_starPortId = Short.MIN_VALUE;
	}
	
	
	@Override
	public final void update(final ClientPlayer myPlayer, final Ship myShip, final ClientSector mySector) {
		//must find the starport object using the last known ID...
		final StarPort port = (StarPort)Game.State.getEntity(_starPortId);
		
		// When the lookup fails, hide closes the dialog and also clears the stored id.
		if (port != null) {
			//show layout
			setViewBackground(_buyButton, _mode == BUY ? R.drawable.frame_black_up : R.drawable.frame_box);
			setViewBackground(_sellButton, _mode == SELL ? R.drawable.frame_black_up : R.drawable.frame_box);
			setViewBackground(_resourceButton, _mode == RESOURCES ? R.drawable.frame_black_up : R.drawable.frame_box);
			
			// One panel is updated and the other two hidden, so a tab switch takes effect on the
			// next update call rather than in the click handler.
			switch (_mode) {
			case BUY:
				_buyDialog.update(port);
				_sellDialog.hide();
				_resourceDialog.hide();
				break;
			case SELL:
				_sellDialog.update(myShip, port);
				_buyDialog.hide();
				_resourceDialog.hide();
				break;
			case RESOURCES:
				_resourceDialog.update(myShip);
				_buyDialog.hide();
				_sellDialog.hide();
				break;
			}
		} else {
			//hide dialog
			hide();
		}
	}
	
}//end of StarPortDialog class
