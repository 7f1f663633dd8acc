/*
 * Settings panel whose buttons toggle or cycle client preferences, open filter dialogs, open
 * external web pages, or exit the game. Every preference handler follows the same order: beep,
 * change the value, persist it through GameSettings.save, then call update with null arguments.
 * That call works because update only reads global settings and rewrites each button label to
 * match. The two exit buttons hand control to the parent activity's close, and the defensive one
 * does so only after checking the current garrison and ship.
 */
package mitetor.client;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import mitetor.library.Garrison;
import mitetor.library.Ship;

public class SettingsDialog  extends GameDialog
{
	private final Button _entityFilterButton;
	private final Button _chatFilterButton;
	private final Button _musicButton;
	private final Button _soundButton;
	private final Button _visualsButton;
	private final Button _backgroundButton;
	private final Button _invitesButton;
	private final Button _tradesButton;
	
	public SettingsDialog(final GameActivity parent)
	{
		super(parent, R.id.settingsdialog);
		
		_entityFilterButton = (Button)Layout.findViewById(R.id.button_entityfilter);
		_chatFilterButton = (Button)Layout.findViewById(R.id.button_chatfilter);
		_musicButton = (Button)Layout.findViewById(R.id.button_music);
		_soundButton = (Button)Layout.findViewById(R.id.button_sound);
		_visualsButton = (Button)Layout.findViewById(R.id.button_visuals);
		_backgroundButton = (Button)Layout.findViewById(R.id.button_background);
		_invitesButton = (Button)Layout.findViewById(R.id.button_invites);
		_tradesButton = (Button)Layout.findViewById(R.id.button_trades);
		
		Layout.findViewById(R.id.button_tutorial).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showTutorial();
			}
		});

		Layout.findViewById(R.id.button_facebook).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showFacebook();
			}
		});

		Layout.findViewById(R.id.button_forums).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showForums();
			}
		});

		_entityFilterButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.beep();
				
				Parent.Dialogs.hideDialogs(null);
				// All dialogs, including this one, are hidden before the filter dialog opens on the
				// entity filter; the chat button opens it on the chat filter.
				Parent.Dialogs.Filter.show(FilterDialog.ENTITY_LIST_FILTER);
			}
		});

		_invitesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.beep();
				
				// Toggles flip a shared boolean, so the new value is what gets saved and then
				// shown by the label refresh.
				GameSettings.Invites = !GameSettings.Invites;
				GameSettings.save();
				
				update(null, null, null);
			}
		});

		_tradesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.beep();
				
				GameSettings.Trades = !GameSettings.Trades;
				GameSettings.save();

				update(null, null, null);
			}
		});

		_visualsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.beep();
				
				GameSettings.Visuals = !GameSettings.Visuals;
				GameSettings.save();

				update(null, null, null);
			}
		});

		_soundButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.beep();
				
				// Sound level cycles 3, 2, 1, 0 and back to 3; any value outside 1..3, including
				// 0, resets to 3. At 0 the sound resources are released; otherwise they are
				// initialised again with the parent activity.
				byte sound = Sound.getSOUND();
				
				if(sound > 0 && sound <= 3)
					sound--;

				else
					sound = 3;
				
				Sound.setSOUND(sound);
				GameSettings.save();

				if(sound <= 0)
					Sound.recycle();
				
				else
					Sound.init(Parent);
				
				update(null, null, null);
			}
		});

		_musicButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.beep();
				
				byte music = Sound.getMUSIC();
				
				// Same 3, 2, 1, 0, 3 cycle as sound. Music stops at 0 and starts only when the
				// level wraps to 3; stepping to 2 or 1 calls neither.
				if(music > 0 && music <= 3)
					music--;

				else
					music = 3;
				
				Sound.setMUSIC(music);
				GameSettings.save();

				if(music <= 0)
					Sound.stopMusic();
				
				else if(music == 3)
					Sound.playMusic();
				
				update(null, null, null);
			}
		});

		_chatFilterButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.beep();
				
				Parent.Dialogs.hideDialogs(null);
				Parent.Dialogs.Filter.show(FilterDialog.CHAT_FILTER);
			}
		});

		_backgroundButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.beep();
				
				// Cycles from 0 to 10: values 0..9 step up by one, so 9 becomes 10, which update
				// shows as OFF. The next click sees 10 > 9 and returns to 0, and a negative value
				// also resets to 0.
				if(GameSurfaceView.BackgroundImg < 0 || GameSurfaceView.BackgroundImg > 9)
					GameSurfaceView.BackgroundImg = 0;

				else
					GameSurfaceView.BackgroundImg++;
				
				GameSettings.save();
				update(null, null, null);
			}
		});

		Layout.findViewById(R.id.exit_defend).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Garrison garrison = Game.State.getGarrison();
				Ship myShip = Game.getMyShip();
				
				// Defensive exit needs a garrison in the current state that counts this ship as
				// friendly, and a ship Class above 0; Class 0 gets the shuttle message. Only then
				// does it close with true and return before the alert. Every refusal posts an
				// event and plays the alert.
				if(garrison != null && garrison.isFriend(myShip))
				{
					if(myShip.Class > 0)
					{
						parent.close(true);
						return;
					}

					Parent.addEvent(new GameEvent("Shuttles may not Defensive Exit", ChatEventType.NONE));
				}
				else
					Parent.addEvent(new GameEvent("Defensive Exit only available at a friendly Garrison", ChatEventType.NONE));

				Sound.alert();
			}
		});

		Layout.findViewById(R.id.exit_stealth).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Stealth exit closes with false and runs no garrison or ship checks.
				parent.close(false);
			}
		});
	}
	
	/**
	 * Each link method opens its page with a view intent and then finishes the parent activity,
	 * ending the game screen.
	 */
	public final void showTutorial()
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.game.example/forums/showwiki.php?title=Game+Tutorials:Guide+Tutorial+and+FAQ"));
		Parent.startActivity(browserIntent);
		Parent.finish();
	}

	public final void showForums()
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.game.example/forums/"));
		Parent.startActivity(browserIntent);
		Parent.finish();
	}

	public final void showFacebook()
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/Example-Studio/000000000000000"));
		Parent.startActivity(browserIntent);
		Parent.finish();
	}
	
	@Override
	public final void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
	{
		// Labels come only from global state. Levels map 0 to OFF, 1 to LOW and 3 to HIGH;
		// anything else, normally 2, shows MID.
		setTextView(_visualsButton, (GameSettings.Visuals ? "Visuals: ON" : "Visuals: OFF"));

		switch(Sound.getMUSIC())
		{
			case 0:
				setTextView(_musicButton, "Music: OFF");
			break;

			case 1:
				setTextView(_musicButton, "Music: LOW");
			break;

			case 3:
				setTextView(_musicButton, "Music: HIGH");
			break;

			default:
				setTextView(_musicButton, "Music: MID");
			break;
		}

		switch(Sound.getSOUND())
		{
			case 0:
				setTextView(_soundButton, "Sound: OFF");
			break;

			case 1:
				setTextView(_soundButton, "Sound: LOW");
			break;

			case 3:
				setTextView(_soundButton, "Sound: HIGH");
			break;

			default:
				setTextView(_soundButton, "Sound: MID");
			break;
		}

		// Values of 10 and above show OFF; lower values show the image number.
		setTextView(_backgroundButton, GameSurfaceView.BackgroundImg >= 10 ? "Background: OFF" : "Background " + GameSurfaceView.BackgroundImg);
		setTextView(_tradesButton, (GameSettings.Trades ? "See Trades: ON" : "See Trades: OFF"));
		setTextView(_invitesButton, (GameSettings.Invites ? "See Invites: ON" : "See Invites: OFF"));
	}
}
