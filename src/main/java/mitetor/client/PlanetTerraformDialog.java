/*
 * Drives the terraform panel: the constructor finds its views, labels each develop button from
 * ResourceClass and wires clicks that send develop requests for the current planet from
 * Game.State. update enables the buttons off Earth when the ship holds the resource, and it shows
 * the planet's progress and the progress each research unit gives. The BlackDollar button opens a
 * BlackDollarEntry, which checks the amount submitted against Game.BlackDollars before it sends
 * RequestDevelopBlackDollars.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mitetor.library.Planet;
import mitetor.library.PlanetClass;
import mitetor.library.RequestDevelopBlackDollars;
import mitetor.library.RequestDevelopResources;
import mitetor.library.ResourceClass;
import mitetor.library.Ship;
import mitetor.library.StringUtility;

public class PlanetTerraformDialog extends ViewManager {
	private final View _layout;
	private final ImageView _attack;
    private final TextView _progress;    
    private final TextView _ruPercent;
    private final Button _bds;
    private final Button _organics;
    private final Button _gas;
    private final Button _metals;
    private final Button _radioactives;
    private final Button _darkmatter;
	
	public PlanetTerraformDialog(final GameActivity parent, final View layout) {
		super(parent);
		_layout = layout;
		
		_attack = (ImageView) _layout.findViewById(R.id.attack);
		_progress = (TextView) _layout.findViewById(R.id.progress); 
		_ruPercent = (TextView) _layout.findViewById(R.id.rupercent);
		_bds = (Button) _layout.findViewById(R.id.develop_blackdollars);
		_organics = (Button) _layout.findViewById(R.id.develop_organics);
		_gas = (Button) _layout.findViewById(R.id.develop_gas);
		_metals = (Button) _layout.findViewById(R.id.develop_metals);
		_radioactives = (Button) _layout.findViewById(R.id.develop_radioactives);
		_darkmatter = (Button) _layout.findViewById(R.id.develop_darkmatter);
		
        // The BlackDollar label is fixed text, while each resource label comes from ResourceClass
        // for indexes 0 to 4 with 1 as the second argument; the same indexes are sent in
        // RequestDevelopResources below.
        _bds.setText("20 RU");		
		_organics.setText(ResourceClass.getResearchUnitValue((byte) 0,1) + " RU");
		_gas.setText(ResourceClass.getResearchUnitValue((byte) 1,1) + " RU");
		_metals.setText(ResourceClass.getResearchUnitValue((byte) 2,1) + " RU");
		_radioactives.setText(ResourceClass.getResearchUnitValue((byte) 3,1) + " RU");
		_darkmatter.setText(ResourceClass.getResearchUnitValue((byte) 4,1) + " RU");
        
        // Toggles this planet as the attack target, or hides the panel when no planet is current.
        _attack.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Planet planet = Game.State.getPlanet();
				
				if (planet != null) {
					Game.toggleAttack(planet.ID);
				} else {
					hide();
				}
			}			
        });
        
        _organics.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				try {
					Planet planet = Game.State.getPlanet();
					Ship myShip = Game.getMyShip();
					
					// Zeroes the local count before sending, so a second tap before the server's
					// next update finds 0 and only sounds the alert; the request carries just the
					// planet ID and resource index 0.
					if (planet != null && myShip != null && myShip.Organics > 0) {								
						myShip.Organics = 0;
						Sound.info();
						Game.Network.send(new RequestDevelopResources(planet.ID, (byte) 0));									
					}  else {
						Sound.alert(); 
					}
				} catch (Exception e) {e.printStackTrace();}				
			}
        });
        
        // Gas, metals, radioactives and dark matter follow the organics pattern, using indexes 1
        // to 4 in that order.
        _gas.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				try {
					Planet planet = Game.State.getPlanet();
					Ship myShip = Game.getMyShip();
					
					if (planet != null && myShip != null && myShip.Gas > 0) {
						myShip.Gas = 0;
						Sound.info();
						Game.Network.send(new RequestDevelopResources(planet.ID, (byte) 1));									
					}  else {
						Sound.alert(); 
					}
				} catch (Exception e) {e.printStackTrace();}
			}
        });
        
        _metals.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				try {
					Planet planet = Game.State.getPlanet();
					Ship myShip = Game.getMyShip();
					
					if (planet != null && myShip != null && myShip.Metals > 0) {
						myShip.Metals = 0;
						Sound.info();
						Game.Network.send(new RequestDevelopResources(planet.ID, (byte) 2));									
					}  else {
						Sound.alert(); 
					}
				} catch (Exception e) {e.printStackTrace();}				
			}
        });
        
        _radioactives.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				try {
					Planet planet = Game.State.getPlanet();
					Ship myShip = Game.getMyShip();
					
					if (planet != null && myShip != null && myShip.Radioactives > 0) {
						myShip.Radioactives = 0;
						Sound.info();
						Game.Network.send(new RequestDevelopResources(planet.ID, (byte) 3));				
					}  else {
						Sound.alert(); 
					}
				} catch (Exception e) {e.printStackTrace();}				
			}
        });
        
        _darkmatter.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				try {
					Planet planet = Game.State.getPlanet();
					Ship myShip = Game.getMyShip();
					
					if (planet != null && myShip != null && myShip.DarkMatter > 0) {
						myShip.DarkMatter = 0;
						Sound.info();
						Game.Network.send(new RequestDevelopResources(planet.ID, (byte) 4));									
					}  else {
						Sound.alert(); 
					}
				} catch (Exception e) {e.printStackTrace();}				
			}
        });                
        
        _bds.setOnClickListener(new View.OnClickListener() {			
			public void onClick(final View v) {
				try {
					// With no BlackDollars, the purchases panel is toggled and a message is posted
					// in place of the entry dialog.
					if (Game.BlackDollars <= 0) {
						Sound.alert();
						Parent.Dialogs.togglePurchases();
						Parent.addEvent(new GameEvent("You do not have any BlackDollars!", ChatEventType.NONE));						
					} else {
						Sound.beep();
		        		new BlackDollarEntry(Parent);
					}
				} catch (Exception e) {e.printStackTrace();}				
			}
        });
	}
	
	public final void hide() {
		setViewVisibility(_layout, View.GONE);
	}
	
	/**
	 * Every develop button is disabled on Earth; off Earth, each resource button is enabled only
	 * while the ship holds more than 0 of that resource, which matches the click checks, and the
	 * BlackDollar button depends only on the planet.
	 */
	public final void update(final Planet planet, final Ship myShip) {
		setViewVisibility(_layout, View.VISIBLE);		
		
		boolean earth = planet.isEarth();
		
		setViewEnabled(_bds, earth == false);
		setViewEnabled(_organics, earth == false && myShip.Organics > 0);
		setViewEnabled(_gas, earth == false && myShip.Gas > 0);
		setViewEnabled(_metals, earth == false && myShip.Metals > 0);
		setViewEnabled(_radioactives, earth == false && myShip.Radioactives > 0);
		setViewEnabled(_darkmatter, earth == false && myShip.DarkMatter > 0);
		
		// Progress and the per-RU rate are both rounded to five decimals, and the rate depends
		// only on the planet's class.
		setTextView(_progress, StringUtility.roundFiveDecimals(planet.Progress) + " %");
		setTextView(_ruPercent, 
			"1 Research Unit (RU) = " + 
			StringUtility.roundFiveDecimals(PlanetClass.getResearchUnitProgressValue(planet.Class)) + " %");
		
		// A red frame marks this planet as the current attack target, and a black frame is shown
		// otherwise.
		setViewBackground(_attack, Game.AttackTargetID == planet.ID ? R.drawable.frame_red : R.drawable.frame_black);
	}	
	
	/**
	 * Number prompt that is given the player's BlackDollar count at the moment it opens.
	 */
	class BlackDollarEntry extends NumberEntryDialog {
		public BlackDollarEntry(final GameActivity parent) {    		
    		super(parent, "How many BlackDollars?", Game.BlackDollars);
    	}
		
		@Override
		public void onSubmit(final int number) {
			Planet planet = Game.State.getPlanet();
			
			if (planet != null) {
    			// Accepts 1 up to the current Game.BlackDollars; for example, when holding 50, an
    			// entry of 60 or of 0 only sounds the alert and sends nothing.
    			if (number <= 0 || number > Game.BlackDollars) {
    				Sound.alert();
				} else {	
					Sound.info();
					Parent.addEvent(
						new GameEvent("[g]Terraforming with " + StringUtility.getCommas(number) + " BlackDollars...", ChatEventType.NONE));								
					Game.Network.send(new RequestDevelopBlackDollars(planet.ID, number));
					hide();
				}
    		} else {
    			hide();
    		}
        }
	}
}
