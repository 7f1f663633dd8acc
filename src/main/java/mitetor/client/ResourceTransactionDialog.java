/*
 * An edit dialog for a RequestResourceCommand handed to prompt. Fifteen buttons add 1, 10 or 100
 * to one of five resource amounts, and update shows each amount beside what the ship keeps. Accept
 * sends the command and closes the dialog, clear resets the amounts, and cancel closes without
 * sending. hide drops the command, and an update with no command held closes the dialog, so the
 * handlers check for null in case a tap arrives after hiding.
 */
package mitetor.client;

import android.view.View;
import android.widget.TextView;

import mitetor.library.RequestResourceCommand;
import mitetor.library.Ship;

public class ResourceTransactionDialog extends GameDialog
{
	/**
	 * The command being edited: set by prompt, cleared by hide, and read by every button handler
	 * and by update.
	 */
	private RequestResourceCommand _command;
	private final TextView _darkMatterTransferCount;
	private final TextView _darkMatterShipCount;
	private final TextView _radioactiveTransferCount;
	private final TextView _radioactiveShipCount;
	private final TextView _metalTransferCount;
	private final TextView _metalShipCount;
	private final TextView _gasTransferCount;
	private final TextView _gasShipCount;
	private final TextView _organicTransferCount;
	private final TextView _organicShipCount;

	public ResourceTransactionDialog(final GameActivity parent)
	{
		super(parent, R.id.resourcetransactiondialog);

		_darkMatterTransferCount = (TextView) Layout.findViewById(R.id.darkmatter_transfer);
		_darkMatterShipCount = (TextView) Layout.findViewById(R.id.darkmatter_ship);
		_radioactiveTransferCount = (TextView) Layout.findViewById(R.id.radioactive_transfer);
		_radioactiveShipCount = (TextView) Layout.findViewById(R.id.radioactive_ship);
		_metalTransferCount = (TextView) Layout.findViewById(R.id.metal_transfer);
		_metalShipCount = (TextView) Layout.findViewById(R.id.metal_ship);
		_gasTransferCount = (TextView) Layout.findViewById(R.id.gas_transfer);
		_gasShipCount = (TextView) Layout.findViewById(R.id.gas_ship);
		_organicTransferCount = (TextView) Layout.findViewById(R.id.organic_transfer);
		_organicShipCount = (TextView) Layout.findViewById(R.id.organic_ship);

		Layout.findViewById(R.id.button_accept).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A missing or empty command only sounds an alert, so an empty request is not
				// sent.
				if(_command == null || _command.isEmpty())
					Sound.alert();
				else
				{
					parent.addEvent(new GameEvent("[g]Requesting resource transaction...", ChatEventType.EVENTS));

					Sound.info();

					Game.Network.send(_command);

					// hide also nulls _command, so this dialog no longer edits the object that was
					// sent.
					hide();
				}
			}
		});

		Layout.findViewById(R.id.button_clear).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clearing resets the amounts on the same object, and the next update redraws the
				// counts from it.
				if(_command == null)
					Sound.alert();
				else
				{
					Sound.beep();

					_command.clear();
				}
			}
		});

		Layout.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancelling discards the edits, since hide drops the command without sending it.
				Sound.off();
				hide();
			}
		});

		// The increment handlers add without looking at the ship's holdings; update passes the
		// command through clampSource before anything is displayed.
		Layout.findViewById(R.id.radioactive_up).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					++_command.Radioactives;
			}
		});

		Layout.findViewById(R.id.radioactive_dup).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					_command.Radioactives += 10;
			}
		});

		Layout.findViewById(R.id.radioactive_tup).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					_command.Radioactives += 100;
			}
		});

		Layout.findViewById(R.id.metal_up).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					++_command.Metals;
			}
		});

		Layout.findViewById(R.id.metal_dup).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					_command.Metals += 10;
			}
		});

		Layout.findViewById(R.id.metal_tup).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					_command.Metals += 100;
			}
		});

		Layout.findViewById(R.id.organic_up).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					++_command.Organics;
			}
		});

		Layout.findViewById(R.id.organic_dup).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					_command.Organics += 10;
			}
		});

		Layout.findViewById(R.id.organic_tup).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					_command.Organics += 100;
			}
		});

		Layout.findViewById(R.id.gas_up).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					++_command.Gas;
			}
		});

		Layout.findViewById(R.id.gas_dup).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					_command.Gas += 10;
			}
		});

		Layout.findViewById(R.id.gas_tup).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					_command.Gas += 100;
			}
		});

		Layout.findViewById(R.id.darkmatter_up).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					++_command.DarkMatter;
			}
		});

		Layout.findViewById(R.id.darkmatter_dup).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					_command.DarkMatter += 10;
			}
		});

		Layout.findViewById(R.id.darkmatter_tup).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.tic();
				if(_command != null)
					_command.DarkMatter += 100;
			}
		});
	}

	/**
	 * Shows the dialog, then takes the command. The update(null, null, null) call hits the no-ship
	 * return when a command is given, and if the command is null it closes the dialog again at
	 * once.
	 */
	public final void prompt(final RequestResourceCommand requestResource)
	{
		super.show();

		_command = requestResource;

		update(null, null, null);
	}

	@Override
	public final void hide()
	{
		super.hide();

		_command = null;
	}

	/**
	 * Transfer amounts print blank when zero, and ship counts print the ship's amount minus the
	 * transfer. For example, 40 metal on the ship with Metals at 10 shows '10' and '30'.
	 * clampSource runs first, so both numbers use the command as clampSource leaves it.
	 */
	@Override
	public final void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
	{
		if(_command != null)
		{
			// Without a ship there is nothing to show yet; the next update fills the counts in.
			if(myShip == null)
				return;

			_command.clampSource(myShip);

			setTextView(_darkMatterTransferCount, _command.DarkMatter == 0 ? "" : Byte.toString(_command.DarkMatter));
			setTextView(_darkMatterShipCount, Integer.toString(myShip.DarkMatter - _command.DarkMatter));
			setTextView(_radioactiveTransferCount, _command.Radioactives == 0 ? "" : Byte.toString(_command.Radioactives));
			setTextView(_radioactiveShipCount, Integer.toString(myShip.Radioactives - _command.Radioactives));
			setTextView(_metalTransferCount, _command.Metals == 0 ? "" : Byte.toString(_command.Metals));
			setTextView(_metalShipCount, Integer.toString(myShip.Metals - _command.Metals));
			setTextView(_gasTransferCount, _command.Gas == 0 ? "" : Byte.toString(_command.Gas));
			setTextView(_gasShipCount, Integer.toString(myShip.Gas - _command.Gas));
			setTextView(_organicTransferCount, _command.Organics == 0 ? "" : Byte.toString(_command.Organics));
			setTextView(_organicShipCount, Integer.toString(myShip.Organics - _command.Organics));
		}
		else
			hide();
	}
}
