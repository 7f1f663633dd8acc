/*
 * Shows buttons for acting on a selected target ship and its owner. update stores the target's
 * player and ship IDs in fields that the click handlers read. It also highlights the attack and
 * follow state and enables trade and invite according to cooldown and corp rank. hide resets both
 * IDs to Short.MIN_VALUE, so handlers act on a real target only after update has run. The handlers
 * toggle attack or follow, open the trade or transfer dialog, send a corp invite as a chat
 * command, or prefill a chat line addressed to the owner.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;

import mitetor.library.ChatMessage;
import mitetor.library.RequestResourceTransfer;
import mitetor.library.RequestTrade;
import mitetor.library.Ship;

public class ShipTargetActionsDialog extends ViewManager {
	/**
	 * Set by update and reset to Short.MIN_VALUE by hide.
	 */
	private short _playerId;
	private short _shipId;
	private final View _layout;
	private final Button _attack;
	private final Button _follow;
	private final Button _trade;
	private final Button _transfer;
	private final Button _invite;
	private final Button _message;

	public ShipTargetActionsDialog(final GameActivity parent, final View layout) {
		super(parent);

		_layout = layout;
		_attack = (Button)_layout.findViewById(R.id.button_attack);
		_follow = (Button)_layout.findViewById(R.id.button_follow);
		_trade = (Button)_layout.findViewById(R.id.button_trade);
		_transfer = (Button)_layout.findViewById(R.id.button_transfer);
		_invite = (Button)_layout.findViewById(R.id.button_invite);
		_message = (Button)_layout.findViewById(R.id.button_message);

		_attack.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				Game.toggleAttack(_shipId);
			}
		});
		_follow.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				Game.clearCourse();
				// Pressing follow on the ship already being followed turns following off; any
				// other target replaces FollowTargetID and leaves FollowDirection unchanged.
				if (Game.FollowTargetID == _shipId)
				{
					Game.FollowTargetID = Short.MIN_VALUE;
					Game.FollowDirection = Byte.MIN_VALUE;
					Sound.off();
				}
				else
				{
					Game.FollowTargetID = _shipId;
					Sound.on();
				}
			}
		});
		_trade.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				try
				{
					// The trade request pairs the player's own ID with the target owner's ID.
					Parent.Dialogs.Trade.prompt(new RequestTrade(Game.MyPlayerID, _playerId));
					Parent.Dialogs.hideDialogs(Parent.Dialogs.Trade);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		_transfer.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				try
				{
					// The transfer request is addressed by ship ID, not player ID.
					Parent.Dialogs.ResourceTransaction.prompt(new RequestResourceTransfer(_shipId));
					Parent.Dialogs.hideDialogs(Parent.Dialogs.ResourceTransaction);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		_invite.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				try
				{
					ClientPlayer player = Game.State.getPlayer(_playerId);
					// If no player matches the ID, for example after hide reset it, nothing is
					// sent, but the dialogs still close.
					if (player != null)
					{
						// The invite goes out as a chat message of type 6 whose text is ":invite "
						// followed by the player's name.
						Game.Network.send(new ChatMessage((byte)6, ":invite " + player.Name));
						Parent.addEvent(new GameEvent("[g]Inviting " + player.Name + " to your Corporation...", ChatEventType.CORP));
						Sound.info();
					}
					Parent.Dialogs.hideDialogs(null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		_message.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				try
				{
					ClientPlayer player = Game.State.getPlayer(_playerId);
					Parent.Dialogs.hideDialogs(null);
					if (player != null)
					{
						Parent.Dialogs.Chat.show();
						// The chat input is prefilled with a slash, the target's name and a space.
						Parent.Dialogs.Chat.promptSend("/" + player.Name + " ");
					}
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
		_shipId = Short.MIN_VALUE;
		_playerId = Short.MIN_VALUE;
	}
	public final void update(ClientPlayer myPlayer, Ship myShip, ClientPlayer targetPlayer, Ship targetShip)
	{
		setViewVisibility(_layout,View.VISIBLE);
		// Both target arguments are dereferenced, so neither may be null.
		_playerId = targetPlayer.ID;
		_shipId = targetShip.ID;
		
		// The attack button is red while this ship is the attack target and the follow button is
		// blue while it is followed; otherwise each is black.
		setViewBackground(_attack, Game.AttackTargetID == targetShip.ID ? R.drawable.frame_red : R.drawable.frame_black);
		setViewBackground(_follow, Game.FollowTargetID == targetShip.ID ?  R.drawable.frame_blue : R.drawable.frame_black);
		
		setViewEnabled(_trade, Game.AttackCooldown_Mili <= 0);
		// Trade needs AttackCooldown_Mili at or below zero; invite also needs a corp and CorpRank
		// of at least 3, so a rank 2 member sees it disabled.
		setViewEnabled(_invite, Game.AttackCooldown_Mili <= 0 && myPlayer.Corp != null && myPlayer.CorpRank >= 3);
	}
}
