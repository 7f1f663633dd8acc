/*
 * Runs a garrison research panel. Each resource button gives the ship's whole stock of that
 * resource to the current garrison's research. The BlackDollars button opens a number entry for an
 * amount, and the attack icon toggles the garrison as the attack target. update must be called
 * with a non-null ship and garrison to show the panel, enable only the resource buttons whose
 * stock is above zero, and refresh progress and the RU rate. The click handlers re-read the
 * garrison from Game.State when clicked rather than using the one given to update, and fall back
 * to hiding or an alert when it is gone.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mitetor.library.Garrison;
import mitetor.library.PlanetClass;
import mitetor.library.RequestDevelopBlackDollars;
import mitetor.library.RequestDevelopResources;
import mitetor.library.ResourceClass;
import mitetor.library.Ship;
import mitetor.library.StringUtility;

public class GarrisonResearchDialog extends ViewManager
{
	private final View _layout;
	private final ImageView _attack;
	private final TextView _researchPercent;
	private final TextView _ruPercent;
	private final Button _bds;
	private final Button _organics;
	private final Button _gas;
	private final Button _metals;
	private final Button _radioactives;
	private final Button _darkmatter;
	
	public GarrisonResearchDialog(GameActivity parent, View layout)
	{
		super(parent);
		_layout = layout;
		
		_attack = (ImageView)_layout.findViewById(R.id.attack);
		_researchPercent = (TextView)_layout.findViewById(R.id.progress);
		_ruPercent = (TextView)_layout.findViewById(R.id.rupercent);
		
		_bds = (Button)_layout.findViewById(R.id.develop_blackdollars);
		_organics = (Button)_layout.findViewById(R.id.develop_organics);
		_gas = (Button)_layout.findViewById(R.id.develop_gas);
		_metals = (Button)_layout.findViewById(R.id.develop_metals);
		_radioactives = (Button)_layout.findViewById(R.id.develop_radioactives);
		_darkmatter = (Button)_layout.findViewById(R.id.develop_darkmatter);
		
		// BlackDollars use a fixed 20 RU label, while each resource label asks ResourceClass for
		// the RU value of one unit. The resource type codes 0 to 4 here match the codes the click
		// handlers send in RequestDevelopResources.
		_bds.setText("20 RU");
		_organics.setText(ResourceClass.getResearchUnitValue((byte)0, 1) + " RU");
		_gas.setText(ResourceClass.getResearchUnitValue((byte)1, 1) + " RU");
		_metals.setText(ResourceClass.getResearchUnitValue((byte)2, 1) + " RU");
		_radioactives.setText(ResourceClass.getResearchUnitValue((byte)3, 1) + " RU");
		_darkmatter.setText(ResourceClass.getResearchUnitValue((byte)4, 1) + " RU");
		
		_attack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// With no current garrison there is nothing to target, so the panel is hidden
				// instead.
				Garrison garrison = Game.State.getGarrison();
				
				if (garrison != null)
					Game.toggleAttack(garrison.ID);
				else hide();
			}
		});
		
		_organics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
					Garrison garrison = Game.State.getGarrison();
					Ship myShip = Game.getMyShip();

					// The stock is zeroed locally before the request goes out. A second click
					// before the server answers therefore fails this check and alerts, and the
					// next update disables the button.
					if (garrison != null && myShip != null && myShip.Organics > 0)
					{
						myShip.Organics = 0;
						Sound.info();
						// Code 0 is organics; the handlers below send 1 for gas, 2 for metals, 3
						// for radioactives and 4 for dark matter.
						Game.Network.send(new RequestDevelopResources(garrison.ID, (byte)0));	
					}
					else Sound.alert();
				}
				catch (Exception e) { e.printStackTrace(); }
			}
		});
		
		_gas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
					Garrison garrison = Game.State.getGarrison();
					Ship myShip = Game.getMyShip();
					
					if (garrison != null && myShip != null && myShip.Gas > 0)
					{
						myShip.Gas = 0;
						Sound.info();
						Game.Network.send(new RequestDevelopResources(garrison.ID, (byte)1));
					}
					else Sound.alert();
				}
				catch (Exception e) { e.printStackTrace(); }
			}
		});
		
		_metals.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
					Garrison garrison = Game.State.getGarrison();
					Ship myShip = Game.getMyShip();
					
					if (garrison != null && myShip != null && myShip.Metals > 0)
					{
						myShip.Metals = 0;
						Sound.info();
						Game.Network.send(new RequestDevelopResources(garrison.ID, (byte)2));
					}
					else Sound.alert();
				}
				catch (Exception e) { e.printStackTrace(); }
			}
		});
		
		_radioactives.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
					Garrison garrison = Game.State.getGarrison();
					Ship myShip = Game.getMyShip();
					
					if (garrison != null && myShip != null && myShip.Radioactives > 0)
					{
						myShip.Radioactives = 0;
						Sound.info();
						Game.Network.send(new RequestDevelopResources(garrison.ID, (byte)3));
					}
					else Sound.alert();
				}
				catch (Exception e) { e.printStackTrace(); }
			}
		});
		
		_darkmatter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
					Garrison garrison = Game.State.getGarrison();
					Ship myShip = Game.getMyShip();
					
					if (garrison != null && myShip != null && myShip.DarkMatter > 0)
					{
						myShip.DarkMatter = 0;
						Sound.info();
						Game.Network.send(new RequestDevelopResources(garrison.ID, (byte)4));
					}
					else Sound.alert();
				}
				catch (Exception e) { e.printStackTrace(); }
			}
		});
		
		_bds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
					// With a balance of zero or less, the purchases dialog is toggled and a chat
					// event explains why. Otherwise an entry dialog is opened and given the
					// current balance.
					if (Game.BlackDollars <= 0)
					{
						Sound.alert();
						Parent.Dialogs.togglePurchases();
						Parent.addEvent(new GameEvent("You do not have any BlackDollars!", ChatEventType.NONE));
					}
					else
					{
						Sound.beep();
						new BlackDollarEntry(Parent);
					}
				}
				catch (Exception e) { e.printStackTrace(); }
			}
		});
	}
	
	public final void hide()
	{
		setViewVisibility(_layout, View.GONE);
	}
	
	public final void update(Ship myShip, Garrison garrison)
	{
		// Showing and refreshing are one call. Both arguments are dereferenced without checks, so
		// neither may be null.
		setViewVisibility(_layout, View.VISIBLE);
		setViewEnabled(_organics, myShip.Organics > 0);
		setViewEnabled(_gas, myShip.Gas > 0);
		setViewEnabled(_metals, myShip.Metals > 0);
		setViewEnabled(_radioactives, myShip.Radioactives > 0);
		setViewEnabled(_darkmatter, myShip.DarkMatter > 0);
		// Progress and the per-RU rate are each rounded to five decimals; the rate depends only on
		// the garrison level, through PlanetClass.
		setTextView(_researchPercent, StringUtility.roundFiveDecimals(garrison.Progress) + " %");
		setTextView(_ruPercent, "1 Research Unit (RU) = " + StringUtility.roundFiveDecimals(PlanetClass.getResearchUnitProgressValue(garrison.Level)) + " %");
		// A red frame marks this garrison as the current attack target, which is the state the
		// attack icon toggles.
		setViewBackground(_attack, Game.AttackTargetID == garrison.ID ? R.drawable.frame_red : R.drawable.frame_black); 
	}
	
	class BlackDollarEntry extends NumberEntryDialog
	{
		public BlackDollarEntry(GameActivity parent) {
			super(parent, "How many BlackDollars?", Game.BlackDollars);
		}
			
		@Override
		public void onSubmit(int number)
		{
			Garrison garrison = Game.State.getGarrison();
			
			if (garrison != null)
			{
				// The amount is checked again against the balance at submit time. Zero, negative
				// or larger amounts only alert and send nothing.
				if (number <= 0 || number > Game.BlackDollars)
					Sound.alert();
				else
				{
					Sound.info();
					// The [g] tag turns this line green once HtmlBuilder.process rewrites it into
					// a font tag.
					Parent.addEvent(new GameEvent("[g]Researching with " + StringUtility.getCommas(number) + " BlackDollars...", ChatEventType.NONE));
					Game.Network.send(new RequestDevelopBlackDollars(garrison.ID, number));
					hide();
				}
			}
			else hide();
		}
	}
}
