/*
 * Ten buttons whose meaning depends on a mode byte set by show(byte). In CHAT_FILTER mode the
 * first seven buttons flip boolean chat flags in GameSettings and the eighth cycles
 * ProfanityFilter.FilterLevel. Every click beeps and saves settings whatever the mode. update()
 * rebuilds the button labels from the current settings, so a label changes on the next update call
 * after its click, not in the listener itself. In ENTITY_LIST_FILTER mode every label is blanked
 * and no click changes any setting.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;

import mitetor.library.Ship;

public class FilterDialog extends GameDialog {
	/**
	 * Buttons are bound once in the constructor; only their labels and click effects vary with
	 * _mode.
	 */
	private final Button _b0, _b1, _b2, _b3, _b4,
		_b5, _b6, _b7, _b8, _b9;
	
	/**
	 * Values for _mode; no other values are handled by the listeners or by update().
	 */
	public static final byte CHAT_FILTER = 0, ENTITY_LIST_FILTER = 1;
	/**
	 * Starts at zero, so a dialog that has not yet been shown behaves as CHAT_FILTER.
	 */
	private byte _mode;

	public FilterDialog(GameActivity parent) {
		super(parent, R.id.filterdialog);
		
		// Each button is bound to its id in the dialog's layout before any listener is attached.
		_b0 = (Button) Layout.findViewById(R.id.button_0);
		_b1 = (Button) Layout.findViewById(R.id.button_1);
		_b2 = (Button) Layout.findViewById(R.id.button_2);
		_b3 = (Button) Layout.findViewById(R.id.button_3);
		_b4 = (Button) Layout.findViewById(R.id.button_4);
		_b5 = (Button) Layout.findViewById(R.id.button_5);
		_b6 = (Button) Layout.findViewById(R.id.button_6);
		_b7 = (Button) Layout.findViewById(R.id.button_7);
		_b8 = (Button) Layout.findViewById(R.id.button_8);
		_b9 = (Button) Layout.findViewById(R.id.button_9);
		
		// Each listener reads _mode at click time; in any mode other than CHAT_FILTER it only
		// beeps and saves.
		_b0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				
				switch (_mode) {
				case CHAT_FILTER:
					GameSettings.General = !GameSettings.General;
					break;
				}
				
				GameSettings.save();
			}});
		
		_b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				
				switch (_mode) {
				case CHAT_FILTER:
					GameSettings.Corp = !GameSettings.Corp;
					break;
				}
				
				GameSettings.save();
			}});
		
		_b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				
				switch (_mode) {
				case CHAT_FILTER:
					GameSettings.Alliance = !GameSettings.Alliance;
					break;
				}
				
				GameSettings.save();
			}});
		
		_b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				
				switch (_mode) {
				case CHAT_FILTER:
					GameSettings.Sector = !GameSettings.Sector;
					break;
				}
				
				GameSettings.save();
			}});
		
		_b4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				
				switch (_mode) {
				case CHAT_FILTER:
					GameSettings.MarketEvents = !GameSettings.MarketEvents;
					break;
				}
				
				GameSettings.save();
			}});
		
		_b5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				
				switch (_mode) {
				case CHAT_FILTER:
					GameSettings.Market = !GameSettings.Market;
					break;
				}
				
				GameSettings.save();
			}});
		
		_b6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				
				switch (_mode) {
				case CHAT_FILTER:
					GameSettings.Private = !GameSettings.Private;
					break;
				}
				
				GameSettings.save();
			}});
		
		_b7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				
				switch (_mode) {
				case CHAT_FILTER:
					// Cycles 2 -> 1 -> 0 -> 2: at 2 a click gives 1, at 1 it gives 0, and at 0 or
					// any negative value it jumps back to 2.
					if (ProfanityFilter.FilterLevel <= 0) {
						/* Level -> High. */
						ProfanityFilter.FilterLevel = 2;
					} else {
						/* Level Down. */
						--ProfanityFilter.FilterLevel;
					}
					break;
				}
				
				GameSettings.save();
			}});
		
		// _b8 and _b9 have no mode-specific action, so clicking them only beeps and saves.
		_b8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				
				switch (_mode) {
				default:
					break;
				}
				
				GameSettings.save();
			}});
		
		_b9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				
				switch (_mode) {
				default:
					break;
				}
				
				GameSettings.save();
			}});
	}
	
	/**
	 * _mode is stored on each show and keeps its value until the next call; the listeners and
	 * update() both read it.
	 */
	public final void show(byte mode) {
		super.show();
		
		_mode = mode;
	}
	
	@Override
	public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) {
		// Any _mode value other than the two constants leaves every label unchanged.
		switch (_mode) {
		case CHAT_FILTER:
			setTextView(_b0, GameSettings.General ? "General: ON" : "General: OFF");
			setTextView(_b1, GameSettings.Corp ? "Corporation: ON" : "Corporation: OFF");
			setTextView(_b2, GameSettings.Alliance ? "Alliance: ON" : "Alliance: OFF");
			setTextView(_b3, GameSettings.Sector ? "Sector: ON" : "Sector: OFF");
			setTextView(_b4, GameSettings.MarketEvents ? "Market Events: ON" : "Market Events: OFF");
			setTextView(_b5, GameSettings.Market ? "Market Chat: ON" : "Market Chat: OFF");
			setTextView(_b6, GameSettings.Private ? "Private: ON" : "Private: OFF");
			
			// Values other than 1 and 2, including 0 and negatives, read as OFF, which matches the
			// click cycle's reset from 0 or below back to 2.
			switch (ProfanityFilter.FilterLevel) {
			case 1:
				setTextView(_b7, "Profanity Filter: LO");
				break;
			case 2:
				setTextView(_b7, "Profanity Filter: HI");
				break;
			default:
				setTextView(_b7, "Profanity Filter: OFF");
				break;
			}
			
			// The two buttons with no action get empty labels in chat mode.
			setTextView(_b8, "");
			setTextView(_b9, "");
			break;
		case ENTITY_LIST_FILTER:
			setTextView(_b0, "");
			setTextView(_b1, "");
			setTextView(_b2, "");
			setTextView(_b3, "");
			setTextView(_b4, "");
			setTextView(_b5, "");
			setTextView(_b6, "");
			setTextView(_b7, "");
			setTextView(_b8, "");
			setTextView(_b9, "");
			break;
		}
	}
}
