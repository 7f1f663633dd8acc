/*
 * Runs the in-game chat dialog: six tab feeds (General, Market, Corp, Alliance, Sector, Events),
 * an input line and a clickable player list. Incoming lines enter through append, which routes
 * each line into one or more capped per-tab lists and flags tabs as unread; refreshCurrentView
 * then redraws the feed picked by the static Mode. Typed text goes through send, which handles
 * colon commands, slash private messages or plain chat on the channel matching Mode. update
 * rebuilds the player list from game state on each call, reusing a growing pool of row views whose
 * click handlers fill the input or send lookup requests.
 */
package mitetor.client;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import mitetor.library.ChatMessage;
import mitetor.library.Entity;
import mitetor.library.Settings;
import mitetor.library.Ship;

/**
 * Tab clicks set the shared Mode and redraw. append keeps the per-tab line lists, and update and
 * setNameView keep the player list. Both lists depend on Mode, so changing it changes what the
 * next refreshCurrentView and update calls show.
 */
public class ChatDialog extends GameDialog {
	/**
	 * Static, so the chosen tab is shared by every instance and kept after the dialog is hidden.
	 * It also picks the outgoing channel in send and the player-list layout in update.
	 */
	public static byte Mode = ChatEventType.GENERAL;
	/**
	 * Name from the last private message sent through send. The reply button uses it to prefill
	 * "/NAME ". It stays null until one is sent.
	 */
	public static String LastPrivate = null;

	/**
	 * Shared layout for every player-list row: full width, height from its content.
	 */
	private static final ViewGroup.LayoutParams _params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Rows shown in General, Market or Events mode while no name filter is set. Tapping one sets
	 * the filter to that character.
	 */
	private static final String[] _letters = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","0","1","2","3","4","5","6","7","8","9"};
	/**
	 * Largest number of lines each tab list keeps. append drops the oldest lines past this count.
	 */
	private static final int _clip = 30;

	/**
	 * True while a finger is down on the output. It is written by the touch listener and read by
	 * the runnable that scrollToBottom posts, so new lines do not jump the view while the user is
	 * reading.
	 */
	private volatile boolean _haltScroll;
	/**
	 * Unread flags, one per tab. append sets them and refreshCurrentView clears the flag of the
	 * tab it shows. A set flag colours that tab's label light blue.
	 */
	private boolean _gotGeneral;
	private boolean _gotMarket;
	private boolean _gotCorp;
	private boolean _gotSector;
	private boolean _gotEvent;
	private boolean _gotAlliance;
	/**
	 * Per-tab line buffers, each capped at _clip entries. The same Spanned object can sit in
	 * several lists at once.
	 */
	private final ArrayList<Spanned> _generalLines = new ArrayList<Spanned>();
	private final ArrayList<Spanned> _marketLines = new ArrayList<Spanned>();
	private final ArrayList<Spanned> _corpLines = new ArrayList<Spanned>();
	private final ArrayList<Spanned> _allianceLines = new ArrayList<Spanned>();
	private final ArrayList<Spanned> _sectorLines = new ArrayList<Spanned>();
	private final ArrayList<Spanned> _eventsLines = new ArrayList<Spanned>();

	private final TextView _chatGeneral;
	private final TextView _chatMarket;
	private final TextView _chatSector;
	private final TextView _chatCorp;
	private final TextView _chatAlliance;
	private final TextView _chatEvents;
	private final TextView _output;
	private final ScrollView _outputScroll;
	private final EditText _input;
	private final LinearLayout _playerList;
	/**
	 * First-character filter for the General player list, kept in upper and lower case so either
	 * case matches. Both fields are set and cleared together. Null means the letter grid is shown.
	 */
	private String _nameFilterU = null;
	private String _nameFilterL = null;

	/**
	 * Pool of player-list rows. It only grows, and rows past the current count are hidden rather
	 * than removed.
	 */
	private final ArrayList<TextView> _nameViews = new ArrayList<TextView>(100);

	/**
	 * Looks up every child view in Layout and wires the listeners. It then appends the welcome
	 * lines, so the tab lists are never empty on the first show.
	 */
	public ChatDialog(GameActivity parent) {
		super(parent, R.id.chatdialog);

		_chatGeneral = (TextView) Layout.findViewById(R.id.chat_general);
		_chatMarket = (TextView) Layout.findViewById(R.id.chat_market);
		_chatSector = (TextView) Layout.findViewById(R.id.chat_sector);
		_chatCorp = (TextView) Layout.findViewById(R.id.chat_corp);
		_chatAlliance = (TextView) Layout.findViewById(R.id.chat_alliance);
		_chatEvents = (TextView) Layout.findViewById(R.id.chat_events);
		_output = (TextView) Layout.findViewById(R.id.output);
		_outputScroll = (ScrollView) Layout.findViewById(R.id.outputscroll);
		_input = (EditText) Layout.findViewById(R.id.input);
		_playerList = (LinearLayout) Layout.findViewById(R.id.playerlist);

		// Tracks touch state so that scrollToBottom does not auto-scroll while the user is holding
		// the output.
		_outputScroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						_haltScroll = true;
						break;
					case MotionEvent.ACTION_UP:
						_haltScroll = false;
						break;
				}
				// Returning false leaves the event to the ScrollView, so manual scrolling still
				// works.
				return false;
			}
		});

		// Reply prefills "/NAME " from LastPrivate and puts the cursor at the end, ready for the
		// message. With no earlier private message it only plays the alert.
		Layout.findViewById(R.id.button_reply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LastPrivate != null) {
					String t = "/" + LastPrivate + " ";
					_input.setText(t);
					_input.requestFocus();
					_input.setSelection(t.length());
					Sound.beep();
				} else
					Sound.alert();
			}
		});
		// Any exception from send is caught here, alerted and shown as a yellow "Request Failed!"
		// line on the ALL tabs. One example is a ":friend" command with no name, where commands[1]
		// is out of range.
		Layout.findViewById(R.id.button_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					send();
				} catch (Exception e) {
					e.printStackTrace();
					Sound.alert();
					append(new GameEvent("[y]<b>Request Failed!", ChatEventType.ALL));
				}
			}
		});
		// Hides chat before opening the help dialog.
		Layout.findViewById(R.id.button_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatDialog.this.hide();
				ChatDialog.this.Parent.Dialogs.Help.show();
				Sound.beep();
			}
		});
		// Each tab label sets Mode to its own channel and redraws at once. The player list only
		// changes on the next update call.
		_chatGeneral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				Mode = ChatEventType.GENERAL;
				refreshCurrentView();
			}
		});
		_chatMarket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				Mode = ChatEventType.MARKET;
				refreshCurrentView();
			}
		});
		_chatSector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				Mode = ChatEventType.SECTOR;
				refreshCurrentView();
			}
		});
		_chatCorp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				Mode = ChatEventType.CORP;
				refreshCurrentView();
			}
		});
		_chatAlliance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				Mode = ChatEventType.ALLIANCE;
				refreshCurrentView();
			}
		});
		_chatEvents.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.beep();
				Mode = ChatEventType.EVENTS;
				refreshCurrentView();
			}
		});

		// The keyboard action sends in the same way as the send button, with the same exception
		// handling.
		_input.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				try {
					send();
				} catch (Exception e) {
					e.printStackTrace();
					Sound.alert();
					append(new GameEvent("[y]<b>Request Failed!", ChatEventType.ALL));
				}
				// Returning false lets the editor also run its default handling of the action.
				return false;
			}
		});

		// One welcome line goes to ALL and one to MARKET, so every tab starts with it, Market
		// included.
		append(new GameEvent("[w]<b>Welcome to The Infinite Black!", ChatEventType.ALL));
		append(new GameEvent("[w]<b>Welcome to The Infinite Black!", ChatEventType.MARKET));
	}

	/**
	 * Each show starts with an empty input and the current tab redrawn. It also resets auto-scroll
	 * and drops any name filter, so the General list opens on the letter grid.
	 */
	@Override
	public final void show() {
		super.show();
		_input.setText("");
		this.refreshCurrentView();
		// Reset before the second scrollToBottom call, so the scroll requested at the end of show
		// is not skipped by a touch state left over from before the dialog was hidden.
		_haltScroll = false;
		_nameFilterU = null;
		_nameFilterL = null;
		scrollToBottom();
	}

	// Append a formatted chat line
	public final void append(GameEvent event) {
		// Routing depends on ChatEvent. NONE is dropped. Corp, alliance and sector lines are copied
		// into General. ALL goes to every tab except Market but marks only Events as unread.
		switch (event.ChatEvent) {
			// An unknown ChatEvent value matches no case. Nothing is added, but trimming and the
			// redraw below still run.
			case ChatEventType.NONE:
				return;
			case ChatEventType.GENERAL:
				_generalLines.add(event.Span);
				_gotGeneral = true;
				break;
			case ChatEventType.MARKET:
			case ChatEventType.MARKET_EVENT:
				_marketLines.add(event.Span);
				_gotMarket = true;
				break;
			case ChatEventType.CORP:
				_generalLines.add(event.Span);
				_corpLines.add(event.Span);
				_gotCorp = true;
				break;
			case ChatEventType.ALLIANCE:
				_generalLines.add(event.Span);
				_allianceLines.add(event.Span);
				_gotAlliance = true;
				break;
			case ChatEventType.SECTOR:
				_generalLines.add(event.Span);
				_sectorLines.add(event.Span);
				_gotSector = true;
				break;
			case ChatEventType.EVENTS:
				_eventsLines.add(event.Span);
				_gotEvent = true;
				break;
			case ChatEventType.ALL:
				_generalLines.add(event.Span);
				_corpLines.add(event.Span);
				_allianceLines.add(event.Span);
				_sectorLines.add(event.Span);
				_eventsLines.add(event.Span);
				_gotEvent = true;
				break;
		}
		// Only the lists that grew can exceed _clip, but all six are checked. For example, a 31st
		// General line removes index 0 and leaves the newest 30.
		while (_generalLines.size() > _clip)
			_generalLines.remove(0);
		while (_marketLines.size() > _clip)
			_marketLines.remove(0);
		while (_corpLines.size() > _clip)
			_corpLines.remove(0);
		while (_allianceLines.size() > _clip)
			_allianceLines.remove(0);
		while (_sectorLines.size() > _clip)
			_sectorLines.remove(0);
		while (_eventsLines.size() > _clip)
			_eventsLines.remove(0);
		// Hidden dialogs skip the redraw. show calls refreshCurrentView anyway, so lines that
		// arrive while hidden appear once it is opened.
		if (isVisible())
			this.refreshCurrentView();
	}

	/** Set the current chat feed */
	private final void refreshCurrentView() {
		// Showing a tab clears its unread flag. Other tabs are drawn LTBLUE if they have unread
		// lines and GRAY otherwise. MARKET and MARKET_EVENT both show Market.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		// Every case does the same three things: it clears its own unread flag, colours all six
		// labels and backgrounds with the active tab white on frame_box_blue, and joins that tab's
		// lines. A Mode value outside these cases leaves the labels unchanged and empties the
		// output.
		switch (Mode) {
			case ChatEventType.GENERAL:
				_gotGeneral = false;
				setTextView(_chatGeneral, "General", Color.WHITE);
				setTextView(_chatMarket, "Market", _gotMarket ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatCorp, "Corp", _gotCorp ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatAlliance, "Alliance", _gotAlliance ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatSector, "Sector", _gotSector ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatEvents, "Events", _gotEvent ? Utility.LTBLUE : Color.GRAY);
				setViewBackground(_chatGeneral, R.drawable.frame_box_blue);
				setViewBackground(_chatMarket, R.drawable.frame_box);
				setViewBackground(_chatCorp, R.drawable.frame_box);
				setViewBackground(_chatAlliance, R.drawable.frame_box);
				setViewBackground(_chatSector, R.drawable.frame_box);
				setViewBackground(_chatEvents, R.drawable.frame_box);
				// HtmlBuilder.BreakHtml goes before each line rather than after, so the text
				// starts with a break and ends on the newest line.
				for (Spanned s : _generalLines)
					sb.append(HtmlBuilder.BreakHtml).append(s);
				break;
			case ChatEventType.MARKET:
			case ChatEventType.MARKET_EVENT:
				_gotMarket = false;
				setTextView(_chatGeneral, "General", _gotGeneral ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatMarket, "Market", Color.WHITE);
				setTextView(_chatCorp, "Corp", _gotCorp ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatAlliance, "Alliance", _gotAlliance ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatSector, "Sector", _gotSector ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatEvents, "Events", _gotEvent ? Utility.LTBLUE : Color.GRAY);
				setViewBackground(_chatGeneral, R.drawable.frame_box);
				setViewBackground(_chatMarket, R.drawable.frame_box_blue);
				setViewBackground(_chatCorp, R.drawable.frame_box);
				setViewBackground(_chatAlliance, R.drawable.frame_box);
				setViewBackground(_chatSector, R.drawable.frame_box);
				setViewBackground(_chatEvents, R.drawable.frame_box);
				for (Spanned s : _marketLines)
					sb.append(HtmlBuilder.BreakHtml).append(s);
				break;
			case ChatEventType.CORP:
				_gotCorp = false;
				setTextView(_chatGeneral, "General", _gotGeneral ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatMarket, "Market", _gotMarket ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatCorp, "Corp", Color.WHITE);
				setTextView(_chatAlliance, "Alliance", _gotAlliance ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatSector, "Sector", _gotSector ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatEvents, "Events", _gotEvent ? Utility.LTBLUE : Color.GRAY);
				setViewBackground(_chatGeneral, R.drawable.frame_box);
				setViewBackground(_chatMarket, R.drawable.frame_box);
				setViewBackground(_chatCorp, R.drawable.frame_box_blue);
				setViewBackground(_chatAlliance, R.drawable.frame_box);
				setViewBackground(_chatSector, R.drawable.frame_box);
				setViewBackground(_chatEvents, R.drawable.frame_box);
				for (Spanned s : _corpLines)
					sb.append(HtmlBuilder.BreakHtml).append(s);
				break;
			case ChatEventType.ALLIANCE:
				_gotAlliance = false;
				setTextView(_chatGeneral, "General", _gotGeneral ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatMarket, "Market", _gotMarket ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatCorp, "Corp", _gotCorp ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatAlliance, "Alliance", Color.WHITE);
				setTextView(_chatSector, "Sector", _gotSector ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatEvents, "Events", _gotEvent ? Utility.LTBLUE : Color.GRAY);
				setViewBackground(_chatGeneral, R.drawable.frame_box);
				setViewBackground(_chatMarket, R.drawable.frame_box);
				setViewBackground(_chatCorp, R.drawable.frame_box);
				setViewBackground(_chatAlliance, R.drawable.frame_box_blue);
				setViewBackground(_chatSector, R.drawable.frame_box);
				setViewBackground(_chatEvents, R.drawable.frame_box);
				for (Spanned s : _allianceLines)
					sb.append(HtmlBuilder.BreakHtml).append(s);
				break;
			case ChatEventType.SECTOR:
				_gotSector = false;
				setTextView(_chatGeneral, "General", _gotGeneral ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatMarket, "Market", _gotMarket ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatCorp, "Corp", _gotCorp ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatAlliance, "Alliance", _gotAlliance ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatSector, "Sector", Color.WHITE);
				setTextView(_chatEvents, "Events", _gotEvent ? Utility.LTBLUE : Color.GRAY);
				setViewBackground(_chatGeneral, R.drawable.frame_box);
				setViewBackground(_chatMarket, R.drawable.frame_box);
				setViewBackground(_chatCorp, R.drawable.frame_box);
				setViewBackground(_chatAlliance, R.drawable.frame_box);
				setViewBackground(_chatSector, R.drawable.frame_box_blue);
				setViewBackground(_chatEvents, R.drawable.frame_box);
				for (Spanned s : _sectorLines)
					sb.append(HtmlBuilder.BreakHtml).append(s);
				break;
			case ChatEventType.EVENTS:
				_gotEvent = false;
				setTextView(_chatGeneral, "General", _gotGeneral ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatMarket, "Market", _gotMarket ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatCorp, "Corp", _gotCorp ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatAlliance, "Alliance", _gotAlliance ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatSector, "Sector", _gotSector ? Utility.LTBLUE : Color.GRAY);
				setTextView(_chatEvents, "Events", Color.WHITE);
				setViewBackground(_chatGeneral, R.drawable.frame_box);
				setViewBackground(_chatMarket, R.drawable.frame_box);
				setViewBackground(_chatCorp, R.drawable.frame_box);
				setViewBackground(_chatAlliance, R.drawable.frame_box);
				setViewBackground(_chatSector, R.drawable.frame_box);
				setViewBackground(_chatEvents, R.drawable.frame_box_blue);
				for (Spanned s : _eventsLines)
					sb.append(HtmlBuilder.BreakHtml).append(s);
				break;
		}
		// Setting the text replaces the whole output each time. The posted scroll then moves to
		// the newest line unless a touch is holding it.
		_output.setText(sb);
		this.scrollToBottom();
	}

	/** Send the typed line as a command, private message or channel chat */
	private final void send() {
		// Cleans the input in order: trim, Settings.stripStandard, collapse repeated spaces, then
		// cut to 120 characters. For example, "  hi    there " becomes "hi  there" after the trim
		// and then "hi there".
		String text = _input.getText().toString().trim();
		text = Settings.stripStandard(text);
		// Each replace only halves a run of spaces, so the loop repeats until no double space is
		// left. Four spaces become two, then one.
		while (text.contains("  "))
			text = text.replace("  ", " ");
		// The cut comes after the collapse, so the 120-character limit counts the cleaned text.
		if (text.length() > 120)
			text = text.substring(0, 120);

		// Empty text sends nothing but still falls through to the beep and the input clear at the
		// end.
		if (text.length() > 0) {
			// Colon text is a command. Its first word, lowercased, is matched by prefix, so
			// ":friends" also counts as ":friend".
			if (text.startsWith(":")) {
				// SERVER COMMANDS!
				String[] commands = text.toLowerCase().split(" ");
				// Only ":friend" stays local: it toggles the friends list and sends nothing.
				if (commands[0].startsWith(":friend"))
					friend(commands[1]);
				else if (commands[0].startsWith(":help")) {
					this.hide();
					Parent.Dialogs.Help.show();
				} else {
					// ":ignore" changes the local ignore list and then still sends the command.
					// Every other colon command is only sent.
					if (commands[0].startsWith(":ignore"))
						ignore(commands[1]);
					// The original-case text is sent, not the lowercased copy used for matching.
					Game.Network.send(new ChatMessage((byte) 2, text));
				}
			} else if (text.startsWith("/")) {
				// PRIVATE MESSAGE
				int nIndex = text.indexOf(" ");
				// The name is the text between "/" and the first space. "/ab hi" gives nIndex 3,
				// player "ab" and message " hi". "/abc" has no space (nIndex -1) and "/ x" gives
				// nIndex 1, so both get the usage hint instead.
				if (text.length() < 4 || nIndex < 2)
					append(new GameEvent("[g]<b>Private messages use /[NAME] [MESSAGE]", ChatEventType.ALL));
				else {
					// substring(nIndex) keeps the leading space of the message.
					String msg = text.substring(nIndex);
					String player = text.substring(1, nIndex);
					// Stored before sending, so the reply button targets this player even if the
					// send throws.
					LastPrivate = player;
					Game.Network.send(new ChatMessage(player, msg));
				}
			} else if (text.length() > 0) {
                // REGULAR CHANNEL
				switch (Mode) {
					// Each channel is checked against its chat-filter setting first. When the
					// filter is off, a yellow notice is added through Parent.addEvent and nothing
					// is sent, but the beep and input clear below still run.
					case ChatEventType.GENERAL:
						if (!GameSettings.General) {
							text = "[y]Request Failed - Settings -> Chat Filters -> General is OFF";
							Parent.addEvent(new GameEvent(text, ChatEventType.ALL));
						} else
							Game.Network.send(new ChatMessage((byte) 0, text));
						break;
					case ChatEventType.MARKET:
						if (!GameSettings.Market) {
							text = "[y]Request Failed - Settings -> Chat Filters -> Market is OFF";
							Parent.addEvent(new GameEvent(text, ChatEventType.ALL));
						} else
							Game.Network.send(new ChatMessage((byte) 8, text));
						break;
					case ChatEventType.MARKET_EVENT:
						if (!GameSettings.Market) {
							text = "[y]Request Failed - Settings -> Chat Filters -> Market is OFF";
							Parent.addEvent(new GameEvent(text, ChatEventType.ALL));
						} else
							Game.Network.send(new ChatMessage((byte) 8, text));
						break;
					case ChatEventType.CORP:
						if (!GameSettings.Corp) {
							text = "[y]Request Failed - Settings -> Chat Filters -> Corporation is OFF";
							Parent.addEvent(new GameEvent(text, ChatEventType.ALL));
						} else
							Game.Network.send(new ChatMessage((byte) 1, text));
						break;
					case ChatEventType.ALLIANCE:
						if (!GameSettings.Alliance) {
							text = "[y]Request Failed - Settings -> Chat Filters -> Alliance is OFF";
							Parent.addEvent(new GameEvent(text, ChatEventType.ALL));
						} else
							Game.Network.send(new ChatMessage((byte) 4, text));
						break;
					case ChatEventType.SECTOR:
						if (!GameSettings.Sector) {
							text = "[y]Request Failed - Settings -> Chat Filters -> Sector is OFF";
							Parent.addEvent(new GameEvent(text, ChatEventType.ALL));
						} else
							Game.Network.send(new ChatMessage((byte) 2, text));
						break;
					// EVENTS has no outgoing channel. Returning here skips the beep and leaves
					// the typed text in the input.
					default:
						Sound.alert();
						return;
				}
			}
		}
		// Reached after a send, a command, a usage hint or a filter notice. Only the EVENTS
		// default returns earlier.
		Sound.beep();
		_input.setText("");
		_input.requestFocus();
	}

	/** Scroll the output panel down to the bottom */
	private final void scrollToBottom() {
		// Posting puts the scroll after the views have handled the new text. The fullScroll is
		// then done against the updated content.
		_outputScroll.post(new Runnable() {
			@Override
			public void run() {
				// _haltScroll is read when the runnable runs, not when it is posted, so a touch
				// that starts in between still stops the scroll.
				if (!_haltScroll) {
					_outputScroll.fullScroll(ScrollView.FOCUS_DOWN);
					_input.requestFocus();
				}
			}
		});
	}

	/**
	 * Toggles a player in GameSettings.Friend, then saves the settings. Names are upper-cased
	 * before the check and the lookup, so "bob" and "BOB" refer to the same entry.
	 */
	private final void friend(String name) {
		name = name.toUpperCase().trim();
		if (Settings.isNameValid(name)) {
			// The same call adds or removes depending on the current list, so running the command
			// twice undoes it.
			if (GameSettings.Friend.contains(name)) {
				GameSettings.Friend.remove(name);
				Parent.addEvent(new GameEvent("[g]Un-Friending " + name + "...", ChatEventType.ALL));
			} else {
				GameSettings.Friend.add(name);
				Parent.addEvent(new GameEvent("[g]Friending " + name + "...", ChatEventType.ALL));
			}
			Sound.info();
			// Saved after every valid change, so the list lasts past this session.
			GameSettings.save();
		} else {
			// The invalid-name notice is tagged NONE, unlike the ALL tag on the success messages.
			Parent.addEvent(new GameEvent(name + " is not a valid name!", ChatEventType.NONE));
			Sound.alert();
		}
	}

	/**
	 * Same toggle-and-save rules as friend, applied to GameSettings.Ignore.
	 */
	private final void ignore(String name) {
		name = name.toUpperCase().trim();
		if (Settings.isNameValid(name)) {
			if (GameSettings.Ignore.contains(name)) {
				GameSettings.Ignore.remove(name);
				Parent.addEvent(new GameEvent("[g]Unignoring " + name + "...", ChatEventType.ALL));
			} else {
				GameSettings.Ignore.add(name);
				Parent.addEvent(new GameEvent("[g]Ignoring " + name + "...", ChatEventType.ALL));
			}
			Sound.info();
			GameSettings.save();
		} else {
			Parent.addEvent(new GameEvent(name + " is not a valid name!", ChatEventType.NONE));
			Sound.alert();
		}
	}

    /**
     * Rebuilds the player list from row 0 on every call. i is the next row index, and rows past
     * the final i are hidden at the end. The friends header and online friends always come first,
     * then a block that depends on Mode.
     */
    @Override
    public final void update(ClientPlayer player, Ship myShip, ClientSector sector) {
        int i = 0;
        setNameView(i, "-FRIENDS-", Utility.LTGREEN);
        i++;
        // Only friends found in game state and marked Online are listed. Offline or unknown names
        // get no row.
        for (String name : GameSettings.Friend) {
            ClientPlayer pl = Game.State.getPlayer(name);
            if (pl != null && pl.Online) {
                setNameView(i, pl.Name, Color.WHITE);
                i++;
            }
        }
        // MARKET, EVENTS and GENERAL all use the default block, so their list is headed
        // "-GENERAL-".
        switch (Mode) {
            case ChatEventType.CORP:
                if (player.Corp != null) {
                    // A copy, because refreshCorpPlayers removes entries as it goes. It is shared
                    // across the ten passes, so each pass scans fewer players.
                    ArrayList<ClientPlayer> players = new ArrayList<>(Game.State.getPlayers());
                    setNameView(i, "-LEADERS-", Utility.LTGREEN);
                    i++;
                    // Ten passes: online players from rank 5 down to 1 under green headers, then
                    // offline players from rank 5 down to 1 under blue headers. Each header is
                    // shown even when its group is empty. A player with no corp sees no corp rows
                    // at all.
                    i = refreshCorpPlayers(player.Corp, players, true, (byte) 5, i);
                    setNameView(i, "-SUPERS-", Utility.LTGREEN);
                    i++;
                    i = refreshCorpPlayers(player.Corp, players, true, (byte) 4, i);
                    setNameView(i, "-OFFICERS-", Utility.LTGREEN);
                    i++;
                    i = refreshCorpPlayers(player.Corp, players, true, (byte) 3, i);
                    setNameView(i, "-MEMBERS-", Utility.LTGREEN);
                    i++;
                    i = refreshCorpPlayers(player.Corp, players, true, (byte) 2, i);
                    setNameView(i, "-RECRUITS-", Utility.LTGREEN);
                    i++;
                    i = refreshCorpPlayers(player.Corp, players, true, (byte) 1, i);
                    setNameView(i, "-LEADERS-", Utility.LTBLUE);
                    i++;
                    i = refreshCorpPlayers(player.Corp, players, false, (byte) 5, i);
                    setNameView(i, "-SUPERS-", Utility.LTBLUE);
                    i++;
                    i = refreshCorpPlayers(player.Corp, players, false, (byte) 4, i);
                    setNameView(i, "-OFFICERS-", Utility.LTBLUE);
                    i++;
                    i = refreshCorpPlayers(player.Corp, players, false, (byte) 3, i);
                    setNameView(i, "-MEMBERS-", Utility.LTBLUE);
                    i++;
                    i = refreshCorpPlayers(player.Corp, players, false, (byte) 2, i);
                    setNameView(i, "-RECRUITS-", Utility.LTBLUE);
                    i++;
                    i = refreshCorpPlayers(player.Corp, players, false, (byte) 1, i);
                }
                break;
            // Lists online players whose corp isFriendly with the viewer's corp. Rank 5 and above
            // is drawn light orange. With no corp, only the header appears.
            case ChatEventType.ALLIANCE:
                setNameView(i, "-ALLIANCE-", Utility.LTGREEN);
                i++;
                if (player.Corp != null) {
                    // The viewer can appear in this list if their own corp passes isFriendly.
                    for (ClientPlayer s : Game.State.getOnlinePlayers()) {
                        if (s.Corp != null && s.Corp.isFriendly(player.Corp)) {
                            setNameView(i, s.Name, s.CorpRank >= 5 ? Utility.LTORANGE : Color.WHITE);
                            i++;
                        }
                    }
                }
                break;
            case ChatEventType.SECTOR:
                setNameView(i, "-SECTOR-", Utility.LTGREEN);
                i++;
                // Walks every entity in game state and keeps ships whose PlayerID maps to a known
                // player. Other entity types and unknown pilots get no row.
                for (Entity o : Game.State.getEntities()) {
                    if (o.Type == Entity.SHIP) {
                        ClientPlayer pilot = Game.State.getPlayer(((Ship) o).PlayerID);
                        if (pilot != null) {
                            // Players with no corp are yellow. Members of a friendly corp are
                            // green, and all others are red.
                            int color = Color.YELLOW;
                            if (pilot.Corp != null) {
                                color = pilot.Corp.isFriendly(player.Corp) ? Utility.LTGREEN : Color.RED;
                            }
                            setNameView(i, pilot.Name, color);
                            i++;
                        }
                    }
                }
                break;
            // With no filter, the 36 character rows are shown. With a filter, a "<- BACK (X)" row
            // comes first, followed by online players whose name starts with that character in
            // either case.
            default:
                setNameView(i, "-GENERAL-", Utility.LTGREEN);
                i++;
                if (_nameFilterU != null && _nameFilterL != null) {
                    setNameView(i, "<- BACK (" + _nameFilterU + ")", Utility.LTBLUE);
                    i++;
                    for (ClientPlayer s : Game.State.getOnlinePlayers()) {
                        if (s.Name.startsWith(_nameFilterU) || s.Name.startsWith(_nameFilterL)) {
                            // Players with no corp are white. Yellow marks a corp that is not
                            // friendly.
                            int color = Color.WHITE;
                            if (s.Corp != null) {
                                color = s.Corp.isFriendly(player.Corp) ? Utility.LTGREEN : Color.YELLOW;
                            }
                            setNameView(i, s.Name, color);
                            i++;
                        }
                    }
                } else
                for (String s : _letters) {
                    // Each single-character row works as a filter button through the click
                    // handlers set in setNameView.
                    setNameView(i, s, Color.WHITE);
                    i++;
                }
                break;
        }

        // Hides the pool rows the current layout did not use, keeping them for later calls.
        while (i < _nameViews.size()) {
            setViewVisibility(_nameViews.get(i), View.GONE);
            i++;
        }
    }

	/**
	 * Adds rows for members of corp that match online and rank, and returns the next free row
	 * index. It prunes allPlayers in the same pass: non-members are removed at once and listed
	 * players after their row is set, so later calls in update never list anyone twice.
	 */
	private final int refreshCorpPlayers(ClientCorp corp, ArrayList<ClientPlayer> allPlayers, boolean online, byte rank, int i) {
		Iterator<ClientPlayer> iter = allPlayers.iterator();
		while (iter.hasNext()) {
			ClientPlayer s = iter.next();
			// Matching is by corp ID, not by object identity.
			if (s.Corp == null || s.Corp.ID != corp.ID)
				iter.remove();
			else if (s.Online == online && s.CorpRank == rank) {
				setNameView(i, s.Name, online ? Color.WHITE : Color.GRAY);
				i++;
				// Players that match the corp but not this online state or rank stay in the list
				// for a later pass.
				iter.remove();
			}
		}
		return i;
	}

	/**
	 * Shows text in colour at row index, creating rows as needed. Rows are only created when index
	 * reaches the pool size. update fills indices in order from 0, so each call creates at most
	 * one row, and even-index rows get a dark gray background.
	 */
	private final void setNameView(int index, String text, int color) {
		TextView tw = null;
		// tw is left pointing at the newly created row, so the lookup below is only needed for an
		// existing row.
		while (_nameViews.size() <= index) {
			tw = new TextView(Parent);
			tw.setGravity(Gravity.CENTER);
			tw.setTextSize(10);
			tw.setHeight(35);
			_nameViews.add(tw);
			// Stripes use the index being filled, matching the new row's position when rows grow
			// one at a time.
			if (index % 2 == 0)
				tw.setBackgroundColor(Color.DKGRAY);
			_playerList.addView(tw, _params);
			// Listeners read the row's current text when they fire, because a pooled row can show
			// a header, a name or a letter in different calls.
			tw.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(final View v) {
					String s = ((TextView) v).getText().toString();
					// Section headers do nothing, and the long click is still consumed. A long
					// press on the friends header or on "- - -" instead prefills ":friend ".
					if (!s.equals("-GENERAL-") &&  !s.equals("-SECTOR-") && !s.equals("-ALLIANCE-")) {
						if (!s.equals("-FRIENDS-")  && !s.equals("- - -")) {
							// In Corp or Sector mode any other row sends a ":who" request for that
							// text.
							switch (Mode) {
								case ChatEventType.CORP:
								case ChatEventType.SECTOR:
									Game.Network.send(ChatMessage.fill((byte) 0, ":who " + s));
                                    break;
								default:
                                    // In other modes a single-character row sets the filter only
                                    // while none is set, and a "<-" row clears it. Other rows send
                                    // ":who". The list changes only on the next update call.
                                    if (s.length() == 1 && (_nameFilterU == null || _nameFilterL == null)) {
                                        _nameFilterU = s.toUpperCase();
                                        _nameFilterL = s.toLowerCase();
                                    } else if (s.startsWith("<-")) {
                                            _nameFilterU = null;
                                            _nameFilterL = null;
                                    } else Game.Network.send(ChatMessage.fill((byte) 0, ":who " + s));
                            }
						} else promptSend(":friend ");
						Sound.beep();
					}
					return true;
				}
			});
			// Same rules as the long click, except that names open a private message through
			// promptSend("/NAME ") instead of sending ":who", and "- - -" is not treated
			// specially.
			tw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					String s = ((TextView) v).getText().toString();
					if (!s.equals("-GENERAL-") && !s.equals("-SECTOR-") && !s.equals("-ALLIANCE-")) {
						if (!s.equals("-FRIENDS-")) {
							switch (Mode) {
								case ChatEventType.CORP:
								case ChatEventType.SECTOR:
									promptSend("/" + s + " ");
									break;
								default:
                                    // Filter state is written here and read by update. Once a
                                    // filter is set, a one-character name falls through to the
                                    // private-message prompt.
                                    if (s.length() == 1 && (_nameFilterU == null || _nameFilterL == null)) {
                                        _nameFilterU = s.toUpperCase();
                                        _nameFilterL = s.toLowerCase();
                                    } else if (s.startsWith("<-")) {
                                        _nameFilterU = null;
                                        _nameFilterL = null;
                                    } else promptSend("/" + s + " ");
                                    break;
							}
						} else promptSend(":friend ");
						Sound.beep();
					}
				}
			});
		}
		// An existing row is reused and made visible again, because update may have set it to GONE
		// earlier.
		if (tw == null)
			tw = _nameViews.get(index);
		setViewVisibility(tw, View.VISIBLE);
		setTextView(tw, text, color);
	}

	/**
	 * Fills the input with text and puts the cursor after it, so the user can type the rest. The
	 * row handlers use it for "/NAME " and ":friend ".
	 */
	public final void promptSend(String text) {
		_input.setText(text);
		_input.requestFocus();
		_input.setSelection(text.length());
	}
}
