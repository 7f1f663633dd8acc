/*
 * Shows a planet panel with two tabs, factory and terraforming, and only one sub-dialog visible at
 * a time. The tab buttons only change _mode and beep. Each update() call then highlights the
 * selected button, refreshes the matching sub-dialog and hides the other. When the game state has
 * no planet, update() hides the whole panel instead.
 */
package mitetor.client;

import android.view.View;

import mitetor.library.Planet;
import mitetor.library.Ship;

public class PlanetDialog extends GameDialog {
	private static final byte FACTORY = 0;
	private static final byte TERRAFORM = 1;
	
	private final PlanetFactoryDialog _factoryDialog;
	private final PlanetTerraformDialog _terraformDialog;
	private final View _terraformButton;
	private final View _factoryButton;
	
	/**
	 * Starts on the factory tab; the value set by a button click takes effect on the next update()
	 * call.
	 */
	private byte _mode = FACTORY;
	
	public PlanetDialog(GameActivity context) {
		super(context, R.id.planetdialog);
		
		_factoryDialog = new PlanetFactoryDialog(context, Layout.findViewById(R.id.factorylayout));
		_terraformDialog = new PlanetTerraformDialog(context, Layout.findViewById(R.id.terraformlayout));		
		_terraformButton = Layout.findViewById(R.id.terraformingbutton);
		_factoryButton = Layout.findViewById(R.id.factorybutton);
		
		_terraformButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mode = TERRAFORM;
				Sound.beep();
			}
		});
		_factoryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mode = FACTORY;
				Sound.beep();
			}
		});
	}

	@Override
	public final void update(ClientPlayer myPlayer, Ship myShip, ClientSector sector) {
		Planet planet = Game.State.getPlanet();
		if(planet != null) {
			// The selected tab's button gets the frame_black_up background and the other gets
			// frame_box, so exactly one button looks pressed.
			setViewBackground(_terraformButton, (_mode == TERRAFORM) ? R.drawable.frame_black_up : R.drawable.frame_box);
			setViewBackground(_factoryButton, (_mode == FACTORY) ? R.drawable.frame_black_up : R.drawable.frame_box);

			switch(_mode) {
				// Only the active sub-dialog is updated; the other is hidden each call, so
				// switching tabs takes effect on the next refresh.
				case FACTORY:
					_factoryDialog.update(planet, myShip);
					_terraformDialog.hide();
					break;
				case TERRAFORM:
					_terraformDialog.update(planet, myShip);
					_factoryDialog.hide();
					break;
			}
		} else {
			// With no planet in the game state, the whole dialog is hidden and _mode is kept for
			// the next time a planet is shown.
			hide();
		}
	}
}
