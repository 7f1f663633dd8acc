/*
 * Builds the ship factory panel for the current planet: the constructor fills two arrays indexed
 * by ship class with the price labels and icons from the layout. It sets each price and icon once
 * and attaches one shared click listener that reads the class from each icon's tag. update
 * recolours each entry against the planet's class and the player's Credits. A click that passes
 * the Earth, alliance and planet-class checks opens a BuyShipDialog, which sends a RequestBuyShip
 * for either currency. Both arrays and the colour cache use the same indexing: slot 9 stays empty,
 * and slot 0 has an icon but no price.
 */
package mitetor.client;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mitetor.library.Planet;
import mitetor.library.RequestBuyShip;
import mitetor.library.Ship;
import mitetor.library.ShipClass;
import mitetor.library.StringUtility;

public class PlanetFactoryDialog extends ViewManager {
	/**
	 * Translucent blue (alpha 80 of 255) that marks a buildable ship class behind its icon.
	 */
	private static final int _blue = Color.argb(80, 0, 0, 255);		
    private final TextView[] _priceText = new TextView[13];
    private final ImageView[] _shipImg = new ImageView[13];    
	/**
	 * Last background colour applied to each class's icon, which setShipImgBackgroundColor uses to
	 * skip repeated calls; entries start at 0, so a first request for colour 0 changes nothing on
	 * the view.
	 */
	private final int[] _setColors = new int[13];
	private final View _layout;

	public PlanetFactoryDialog(final GameActivity parent, final View layout) {
		super(parent);
		_layout = layout;
		
		// Class 0 has an icon but no price label, and the loop below never gives it a price or a
		// click listener.
		_priceText[0] = null;
        _priceText[1] = (TextView) _layout.findViewById(R.id.price_corvette);
        _priceText[2] = (TextView) _layout.findViewById(R.id.price_frigate);
        _priceText[3] = (TextView) _layout.findViewById(R.id.price_destroyer);
        _priceText[4] = (TextView) _layout.findViewById(R.id.price_cruiser);
        _priceText[5] = (TextView) _layout.findViewById(R.id.price_battleship);
        _priceText[6] = (TextView) _layout.findViewById(R.id.price_dreadnought);
        _priceText[7] = (TextView) _layout.findViewById(R.id.price_titan);
        _priceText[8] = (TextView) _layout.findViewById(R.id.price_flagship);

        // Slot 9 stays null in both arrays, and every loop over the classes skips index 9 for that
        // reason.
        _priceText[9] = null;
        _priceText[10] = (TextView) _layout.findViewById(R.id.price_flayer);
        _priceText[11] = (TextView) _layout.findViewById(R.id.price_executioner);
        _priceText[12] = (TextView) _layout.findViewById(R.id.price_devastator);

        _shipImg[0] = (ImageView) _layout.findViewById(R.id.img_shuttle);
        _shipImg[1] = (ImageView) _layout.findViewById(R.id.img_corvette);
        _shipImg[2] = (ImageView) _layout.findViewById(R.id.img_frigate);
        _shipImg[3] = (ImageView) _layout.findViewById(R.id.img_destroyer);
        _shipImg[4] = (ImageView) _layout.findViewById(R.id.img_cruiser);
        _shipImg[5] = (ImageView) _layout.findViewById(R.id.img_battleship);
        _shipImg[6] = (ImageView) _layout.findViewById(R.id.img_dreadnought);
        _shipImg[7] = (ImageView) _layout.findViewById(R.id.img_titan);
        _shipImg[8] = (ImageView) _layout.findViewById(R.id.img_flagship);

        _shipImg[9] = null;
        _shipImg[10] = (ImageView) _layout.findViewById(R.id.img_flayer);
        _shipImg[11] = (ImageView) _layout.findViewById(R.id.img_executioner);
        _shipImg[12] = (ImageView) _layout.findViewById(R.id.img_devastator);
        
        // One listener serves every clickable icon; it reads the class from the Byte tag set in
        // the loop below and runs its checks in a fixed order, each refusal posting a message and
        // sounding an alert.
        View.OnClickListener click = new View.OnClickListener() {						
			public void onClick(final View v) {
				try {
					Ship myShip = Game.getMyShip();
					Planet planet = Game.State.getPlanet();
					
					if (myShip != null && planet != null) {
						// Only icons for classes 1 to 12 other than 9 carry this tag, and they are
						// the only ones given this listener.
						byte shipClass = ((Byte) v.getTag()).byteValue();  
		                byte requiredPlanetClass = ShipClass.getRequiredPlanetClass(shipClass);
		                String name = ShipClass.getName(shipClass);	                		                		                
		                ClientAlliance alliance = Game.State.getAlliance(planet.AllianceID);
		                
		                // On Earth only classes up to 5 are allowed, and neither alliance
		                // ownership nor planet class is checked; for example, class 6 stops here
		                // while class 5 goes on to the purchase dialog.
		                if (planet.isEarth()) {
		                	if (shipClass > 5) {
		                		parent.addEvent(new GameEvent("Earth cannot build " + name, ChatEventType.NONE));
		                		Sound.alert(); 
		                		return;
		                	}
		                } else if (alliance == null || (alliance.ID != myShip.AllianceID && alliance.PublicFactory == false)) {
		                	parent.addEvent(new GameEvent("Ship factory sales are PRIVATE!", ChatEventType.NONE));
		                	Sound.alert(); 
		                	return;
		                } else if (requiredPlanetClass > planet.Class) {
		                	parent.addEvent(new GameEvent("Planet is not advanced enough to build " + name + "s", ChatEventType.NONE));
		                	Sound.alert(); 
		                	return;
		                }
			            
						Sound.beep();
						new BuyShipDialog(shipClass);				
					} else {
						Sound.alert(); 
					}
				} catch (Exception e) {e.printStackTrace();}					
			}
        };	                
        
        // Runs once, at construction: every class except 9 gets its profile icon, but only classes
        // 1 and up get a comma-formatted credit price, a class tag and the click listener.
        for (byte shipClass = 0; shipClass <= 12; shipClass++) {
        	// class 9 has no factory entry
        	if (shipClass == 9) continue;
        	
        	_shipImg[shipClass].setImageBitmap(Parent.Images.getBitmap(Media.getShipProfileIconId(shipClass)));					
			if (shipClass != 0) {
				_priceText[shipClass].setText("$" + StringUtility.getCommas(ShipClass.getCreditCost(shipClass)));				
		        _shipImg[shipClass].setTag(new Byte(shipClass));	
			    _shipImg[shipClass].setOnClickListener(click);
			}
		}
	}
	
	public final void hide() {
		setViewVisibility(_layout, View.GONE);
	}
	
	/**
	 * Shows the panel and recolours classes 1 to 12 (skipping 9) on every call. A class that
	 * cannot be built here gets no background and gray text. A buildable class gets the blue
	 * background, with red text when its credit cost exceeds Game.Credits and light green
	 * otherwise. The colours follow Earth's class-5 limit or the planet-class requirement, not the
	 * alliance check that the click handler applies.
	 */
	public final void update(final Planet planet, final Ship myShip) {
		setViewVisibility(_layout, View.VISIBLE);		
		
		for (byte shipClass = 1; shipClass <= 12; shipClass++) {        	
        	if (shipClass == 9) continue;
        	
			int cost = ShipClass.getCreditCost(shipClass);
			
			// Off Earth, availability depends only on the required planet class; for example, with
			// 900 Credits and a cost of 1,000 on an advanced enough planet, the price turns red.
			if (planet.isEarth() == false) {
				if (ShipClass.getRequiredPlanetClass(shipClass) > planet.Class) {
					setShipImgBackgroundColor(shipClass, 0);
					setTextColor(_priceText[shipClass], Color.GRAY);		
				} else {
					setShipImgBackgroundColor(shipClass, _blue);					
					setTextColor(_priceText[shipClass], cost > Game.Credits ? Color.RED : Utility.LTGREEN);
				}				
			} else if (shipClass > 5) {
				setShipImgBackgroundColor(shipClass, 0);
				setTextColor(_priceText[shipClass], Color.GRAY);		
			} else {
				setShipImgBackgroundColor(shipClass, _blue);					
				setTextColor(_priceText[shipClass], cost > Game.Credits ? Color.RED : Utility.LTGREEN);
			}
	    }						
	}
	
	/**
	 * Touches the view only when the colour differs from the cached one, so repeated update calls
	 * leave unchanged backgrounds alone.
	 */
	private final void setShipImgBackgroundColor(final byte shipClass, final int color) {
		if (_setColors[shipClass] != color) {
			_setColors[shipClass] = color;
    		_shipImg[shipClass].setBackgroundColor(color);
    		if (Game.DEBUG) Log.i(TAG, "SET SHIP BACKGROUND COLOR");
		}
	}
	
    /**
     * Purchase prompt for one class, given that class's credit and BlackDollar prices; it
     * overrides BuyDialog's two purchase callbacks, one for each currency.
     */
    class BuyShipDialog extends BuyDialog {
        private final byte _shipClass;
        
        protected BuyShipDialog(final byte shipClass) {
            super(
            	PlanetFactoryDialog.this.Parent, 
            	"Buy " + ShipClass.getName(shipClass) + "-Class Ship?", 
            	ShipClass.getCreditCost(shipClass), 
            	ShipClass.getBlackDollarCost(shipClass));
            _shipClass = shipClass;
        }

        @Override
		public void onBuyCredits(final int creditCost) {            
        	// Checks only against the local Credits count; on success it posts a chat message,
        	// sends the request with the BlackDollar flag false and closes all dialogs without
        	// waiting for a server reply.
        	if (creditCost > Game.Credits) {
                Sound.alert();    
                Parent.addEvent(new GameEvent("Not enough Credits!", ChatEventType.NONE));
            } else {
                Sound.info();
                Parent.addEvent(
                	new GameEvent("[g]Buying " + ShipClass.getName(_shipClass) + "-Class Ship for $" + 
                		StringUtility.getCommas(creditCost) + " Credits...", ChatEventType.ALL));
                Game.Network.send(new RequestBuyShip(_shipClass, false));                
                Parent.Dialogs.hideDialogs(null);
            }
        }

		@Override
		public void onBuyBlackDollars(int blackDollarCost) {
			// Same flow for BlackDollars with the flag true; on a shortfall it also toggles the
			// purchases panel.
			if (blackDollarCost > Game.BlackDollars) {
                Sound.alert();    
                Parent.addEvent(new GameEvent("Not enough BlackDollars!", ChatEventType.NONE));
                Parent.Dialogs.togglePurchases();
            } else {
                Sound.info();
                Parent.addEvent(
                	new GameEvent("[g]Buying " + ShipClass.getName(_shipClass) + "-Class Ship for " + 
                		StringUtility.getCommas(blackDollarCost) + " BlackDollars...", ChatEventType.ALL));
                Game.Network.send(new RequestBuyShip(_shipClass, true));                
                Parent.Dialogs.hideDialogs(null);
            }
		}        
    }
}
