/*
 * Garrison window with three tabs: bank, tech and research. The tab buttons only set _mode and
 * beep. Each call to update then highlights the chosen button, updates that panel and hides the
 * other two. When the game state holds no garrison, the whole dialog is hidden.
 */
package mitetor.client;

import android.view.View;

import mitetor.library.Garrison;
import mitetor.library.Ship;

//-----------------------------------------------------------------------------
//GarrisonDialog
//-----------------------------------------------------------------------------
public class GarrisonDialog extends GameDialog
{	
	/**
	 * Values of _mode; the switch in update handles exactly these three.
	 */
	private final static byte BANK = 0;
	private final static byte TECH = 1;
	private final static byte RESEARCH = 2;
	
	private final GarrisonBankDialog _bankDialog;
	private final GarrisonTechDialog _techDialog;
	private final GarrisonResearchDialog _researchDialog;
	
	private final View _bankButton;
	private final View _techButton;
	private final View _researchButton;
	
	/**
	 * Starts on the bank tab and is not reset on hide, so reopening shows the last tab chosen.
	 */
	private byte _mode = BANK;
	
	public GarrisonDialog(final GameActivity parent)
	{
		super(parent, R.id.garrisondialog);
		
		_bankDialog = new GarrisonBankDialog(parent, Layout.findViewById(R.id.banklayout));
		_researchDialog = new GarrisonResearchDialog(parent, Layout.findViewById(R.id.researchlayout));
		_techDialog = new GarrisonTechDialog(parent, Layout.findViewById(R.id.techlayout));
		
		_bankButton = Layout.findViewById(R.id.bankbutton);
		_techButton = Layout.findViewById(R.id.techbutton);
		_researchButton = Layout.findViewById(R.id.researchbutton);
		
		//-----------
		//Buttons
		//------------
		_bankButton.setOnClickListener(new View.OnClickListener() 
		{
			public final void onClick(final View v) 
			{
				// Only the mode changes here; the panels switch on the next call to update.
				_mode = BANK;
				
				Sound.beep();
			}
		});
		
		_techButton.setOnClickListener(new View.OnClickListener() 
		{
			public final void onClick(final View v) 
			{
				_mode = TECH;
				
				Sound.beep();
			}
		});
		
		_researchButton.setOnClickListener(new View.OnClickListener() 
		{
			public final void onClick(final View v) 
			{
				_mode = RESEARCH;
				
				Sound.beep();
			}
		});
	}
	
	public final void update(final ClientPlayer player, final Ship ship, final ClientSector sector)
	{		
		final Garrison garrison = Game.State.getGarrison();
		
		if (garrison != null)
		{
			// The chosen tab's button gets the raised black frame and the others the plain box.
			setViewBackground(_bankButton, _mode == BANK ? R.drawable.frame_black_up : R.drawable.frame_box);
			setViewBackground(_techButton, _mode == TECH ? R.drawable.frame_black_up : R.drawable.frame_box);
			setViewBackground(_researchButton, _mode == RESEARCH ? R.drawable.frame_black_up : R.drawable.frame_box);
			
			switch (_mode)
			{
			case BANK:
				_bankDialog.update(player, garrison);
				_techDialog.hide();
				_researchDialog.hide();
				break;
				
			case TECH:
				_techDialog.update(player, garrison);
				_researchDialog.hide();
				_bankDialog.hide();
				break;
				
			case RESEARCH:
				// The research panel takes the ship instead of the player, unlike the other two.
				_researchDialog.update(ship, garrison);
				_techDialog.hide();
				_bankDialog.hide();
				break;
			}
		}
		else
			hide();
	}
}
