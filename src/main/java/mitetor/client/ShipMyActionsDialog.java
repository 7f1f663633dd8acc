/*
 * Shows four buttons for actions on the player's own ship and wires each one to a click handler.
 * The handlers read shared Game state and then either send a jump request over Game.Network, open
 * the resource transaction dialog, or pass the player's ship to Game.tryRepair. Both jump handlers
 * clear the plotted course and require at least 2 BlackDollars. On success they post an event,
 * play an info sound and close the dialogs. A refused jump plays an alert instead. update and hide
 * only toggle the layout's visibility.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;

import mitetor.library.RequestEarthJump;
import mitetor.library.RequestResourceJettison;
import mitetor.library.Settings;
import mitetor.library.Ship;

public class ShipMyActionsDialog extends ViewManager {
	private final View _layout;
	private final Button _earthJump;
	private final Button _corpJump;
	private final Button _jettisonResources;
	private final Button _repair;

	public ShipMyActionsDialog(GameActivity parent, final View layout) {
		super(parent);

		_layout = layout;
		// Each button is looked up once from the given layout; if an id is missing, findViewById
		// returns null and the setText call below throws.
		_earthJump = (Button)_layout.findViewById(R.id.button_earthjump);
		_corpJump = (Button)_layout.findViewById(R.id.button_corpjump);
		_jettisonResources = (Button)_layout.findViewById(R.id.button_jettison_resources);
		_repair = (Button)_layout.findViewById(R.id.button_repair);
		
		_earthJump.setText("Earth\nJump");
		_corpJump.setText("Corp HQ\nJump");
		_jettisonResources.setText("Jettison\nResources");
		_repair.setText("Repair Hull\nWith Metals");
		
		_earthJump.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				try
				{
					// The course is cleared before any check, so even a refused jump cancels the
					// current course.
					Game.clearCourse();
					
					// jump with BlackDollars
					if (Game.MySector != null)
					{
						// With a balance of 1, the jump is refused and the purchase dialog is
						// toggled; a balance of 2 or more passes this check.
						if  (Game.BlackDollars < 2)
						{
							Parent.addEvent(new GameEvent("Earth Jump costs 2 BlackDollars!", ChatEventType.NONE));
							Parent.Dialogs.togglePurchases();
						}
						// Earth is the sector at (39, 39)
						else if (Game.MySector.X != Settings.SolX || Game.MySector.Y != Settings.SolY)
						{
							Sound.info();
							Parent.addEvent(new GameEvent("[g]Requesting Earth Jump...", ChatEventType.EVENTS));
							Game.Network.send(new RequestEarthJump(false));
							Parent.Dialogs.hideDialogs(null);
							// Returning here skips the alert below, which plays on every refused
							// path, including a null MySector, where no message is posted.
							return;
						}
						else
							Parent.addEvent(new GameEvent("You are already at Earth!", ChatEventType.NONE));
					}
					Sound.alert();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		_corpJump.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				try
				{
					Game.clearCourse();
					ClientCorp myCorp = Game.getMyCorp();
					
					// jump with BlackDollars
					if (myCorp != null && (myCorp.GarrisonSector != null || (myCorp.Alliance != null && myCorp.Alliance.PlanetSector != null)))
					{
						if  (Game.BlackDollars < 2)
						{
							Parent.addEvent(new GameEvent("Corp HQ Jump costs 2 BlackDollars!", ChatEventType.NONE));
							Parent.Dialogs.togglePurchases();
						}
						else
						{
							Sound.info();
							Parent.addEvent(new GameEvent("[g]Jumping to Corporate Headquarters...", ChatEventType.EVENTS));
							// This uses the same request type as Earth Jump, with the flag set to
							// true for the Corp HQ target.
							Game.Network.send(new RequestEarthJump(true));
							Parent.Dialogs.hideDialogs(null);
							return;
						}
					}
					else
						Parent.addEvent(new GameEvent("No Corporate Headquarters found!", ChatEventType.NONE));
					Sound.alert();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		_jettisonResources.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				try
				{
					// The transaction dialog gets a fresh jettison request, and it is passed to
					// hideDialogs so it stays on screen while the others close.
					Parent.Dialogs.ResourceTransaction.prompt(new RequestResourceJettison());
					Parent.Dialogs.hideDialogs(Parent.Dialogs.ResourceTransaction);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		_repair.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				try
				{
					// The player's ship is passed in both ship positions of tryRepair.
					Ship myShip = Game.getMyShip();
					Game.tryRepair(Parent, myShip, myShip);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	public final void hide()
	{
		setViewVisibility(_layout,View.GONE);
	}
	/**
	 * The arguments are not read here; update only makes the layout visible.
	 */
	public final void update(ClientPlayer myPlayer, Ship myShip)
	{
		setViewVisibility(_layout,View.VISIBLE);
	}
}
