/*
 * Edits a two-sided trade offer between players A and B, held in one RequestTrade that the button
 * handlers and nested dialogs change in place. prompt stores the offer and draws it. update
 * redraws it on each call and closes the dialog once either ship is gone or the local player is on
 * neither side. The credit and black dollar buttons open number dialogs that write amounts into
 * the shared offer, and the item buttons pass the offer to the item selector. hide sends a cancel
 * whenever an offer is still held, so accept clears the offer before hiding.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mitetor.library.RequestCancelTrade;
import mitetor.library.RequestTrade;
import mitetor.library.Ship;
import mitetor.library.StringUtility;

public class TradeDialog extends GameDialog
{
  private final TextView    _playerAText;
  private final Button      _playerACredit, _playerABlackDollar, _playerAAddItem;
  private final ItemView    _playerAItem;
  
  private final TextView    _playerBText;
  private final Button      _playerBCredit, _playerBBlackDollar, _playerBAddItem;
  private final ItemView    _playerBItem;
  
  /**
   * The offer being edited; null when no trade is open. While it is non-null, hide sends a
   * RequestCancelTrade.
   */
  private RequestTrade      _trade;
  
  public TradeDialog(GameActivity parent)
  {
    super(parent, R.id.tradedialog);
    
    _playerAText = (TextView)Layout.findViewById(R.id.playeratext);
    _playerACredit = (Button)Layout.findViewById(R.id.credit_playera);
    _playerABlackDollar = (Button)Layout.findViewById(R.id.blackdollars_playera);
    _playerAAddItem = (Button)Layout.findViewById(R.id.additem_playera);
    _playerAItem = new ItemView(Parent, Layout.findViewById(R.id.item_playera));
    
    _playerBText = (TextView)Layout.findViewById(R.id.playerbtext);
    _playerBCredit = (Button)Layout.findViewById(R.id.credit_playerb);
    _playerBBlackDollar = (Button)Layout.findViewById(R.id.blackdollars_playerb);
    _playerBAddItem = (Button)Layout.findViewById(R.id.additem_playerb);
    _playerBItem = new ItemView(Parent, Layout.findViewById(R.id.item_playerb));

    _playerACredit.setOnClickListener(new View.OnClickListener()
    {
  
      @Override
      public void onClick(View v)
      {
        try
        {
          // If _trade is null, the resulting exception is caught below and the dialog is hidden.
          new AddCredits(Parent, Game.State.getPlayer(_trade.PlayerAID));
        }
        catch (Exception e)
        {
          e.printStackTrace();
          hide();
        }
      }
    });
    
    _playerBCredit.setOnClickListener(new View.OnClickListener()
    {
  
      @Override
      public void onClick(View v)
      {
        try
        {
          new AddCredits(Parent, Game.State.getPlayer(_trade.PlayerBID));
        }
        catch (Exception e)
        {
          e.printStackTrace();
          hide();
        }
      }
    });
    
    _playerABlackDollar.setOnClickListener(new View.OnClickListener()
    {
  
      @Override
      public void onClick(View v)
      {
        try
        {
          new AddBlackDollar(Parent, Game.State.getPlayer(_trade.PlayerAID));
        }
        catch (Exception e)
        {
          e.printStackTrace();
          hide();
        }
      }
    });
    
    _playerBBlackDollar.setOnClickListener(new View.OnClickListener()
    {
  
      @Override
      public void onClick(View v)
      {
        try
        {
          new AddBlackDollar(Parent, Game.State.getPlayer(_trade.PlayerBID));
        }
        catch (Exception e)
        {
          e.printStackTrace();
          hide();
        }
      }
    });
    
    _playerAAddItem.setOnClickListener(new View.OnClickListener()
    {
      
      @Override
      public void onClick(View v)
      {
        try
        {
          Sound.beep();
          
          // Only the local player may change side A's item. A tap when A is someone else closes
          // the dialog, which also cancels the trade.
          if (_trade.PlayerAID == Game.MyPlayerID)
          {
            // Works as a toggle: an empty slot opens the selector, and a filled slot is emptied.
            // The button label changes on the next refresh.
            if (_trade.PlayerA_Item == null)
            {
              ClientPlayer player = Game.State.getPlayer(_trade.PlayerAID);
              Ship ship = Game.State.getShip(player);
              
              Parent.Dialogs.SelectItem.prompt(player.Name + " Gives Item", "Select", ship.Inventory, _trade);
            }
            else
            {
              _trade.PlayerA_Item = null;
            }
          }
          else
          {
            hide();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          hide();
        }
      }
    });

    _playerBAddItem.setOnClickListener(new View.OnClickListener()
    {
      
      @Override
      public void onClick(View v)
      {
        try
        {
          Sound.beep();
          
          // Same rule and toggle as side A, applied to side B.
          if (_trade.PlayerBID == Game.MyPlayerID)
          {
            if (_trade.PlayerB_Item == null)
            {
              ClientPlayer player = Game.State.getPlayer(_trade.PlayerBID);
              Ship ship = Game.State.getShip(player);
              
              Parent.Dialogs.SelectItem.prompt(player.Name + " Gives Item", "Select", ship.Inventory, _trade);
            }
            else
            {
              _trade.PlayerB_Item = null;
            }
          }
          else
          {
            hide();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          hide();
        }
      }
    });

    Layout.findViewById(R.id.button_accept).setOnClickListener(new View.OnClickListener()
    {
      
      @Override
      public void onClick(View v)
      {
        try
        {
          // A missing or empty offer falls through to the alert sound with no message.
          if ((_trade != null) && !_trade.isEmpty())
          {
            ClientPlayer playerA = Game.State.getPlayer(_trade.PlayerAID);
            ClientPlayer playerB = Game.State.getPlayer(_trade.PlayerBID);
            
            Ship shipA = Game.State.getShip(playerA);
            Ship shipB = Game.State.getShip(playerB);
            
            if ((shipA != null) && (shipB != null))
            {
              // Funds are checked only for the local player's own side. For example, if the local
              // player is A with 500 credits and offers 600, then 500 < 600 makes the inner test
              // true, the negation false and the whole condition false, so "Insufficient Funds!"
              // is shown.
              if ((_trade.PlayerAID != Game.MyPlayerID) || !((Game.BlackDollars < _trade.PlayerA_BlackDollar) || (Game.Credits < _trade.PlayerA_Credit)))
              {
                if ((_trade.PlayerBID != Game.MyPlayerID) || !((Game.BlackDollars < _trade.PlayerB_BlackDollar) || (Game.Credits < _trade.PlayerB_Credit)))
                {
                  // A final offer needs confirmation: the dialog carries the trade as its accept
                  // command and a RequestCancelTrade as its decline command. The wording warns
                  // when either side gives nothing.
                  if (_trade.Final)
                  {
                    if (!_trade.isPlayerAEmpty() && !_trade.isPlayerBEmpty())
                    {
                      new AcceptDeclineCommandDialog(Parent, "Really complete this trade?", _trade, new RequestCancelTrade());
                    }
                    else
                    {
                      new AcceptDeclineCommandDialog(Parent, "Really complete this ONE-SIDED trade?!", _trade, new RequestCancelTrade());
                    }
                  }
                  else
                  {
                    // A non-final offer is sent straight away as the initial offer.
                    Game.Network.send(_trade);
                    Parent.addEvent(new GameEvent("[g]Sending initial trade offer...", ChatEventType.EVENTS));
                    Sound.info();
                  }
                  
                  // Cleared before hide so that hide does not send a cancel for the offer just
                  // sent or handed to the confirmation dialog.
                  _trade = null;
                  hide();
                  return;
                }
                else
                {
                  Parent.addEvent(new GameEvent("Insufficient Funds!", ChatEventType.NONE));
                }
              }
              else
              {
                Parent.addEvent(new GameEvent("Insufficient Funds!", ChatEventType.NONE));
              }
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          hide();
        }
        
        // Reached on every path that does not return, including after a caught exception.
        Sound.alert();
      }
    });

    Layout.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener()
    {
      
      @Override
      public void onClick(View v)
      {
        // Cancelling goes through hide, which sends RequestCancelTrade if an offer is still held.
        TradeDialog.this.hide();
      }
    });
  }
  
  public final void prompt(RequestTrade trade)
  {
    // Closes leftover number and item dialogs before the new offer replaces the stored one.
    super.show();
    
    _playerAItem.clear();
    _playerBItem.clear();
    
    Parent.Dialogs.BlankNumberEntry.hide();
    Parent.Dialogs.SelectItem.hide();
    
    _trade = trade;
    
    // Both players must resolve, because playerA.Name and playerB.Name are dereferenced here and
    // in refresh.
    final ClientPlayer playerA = Game.State.getPlayer(_trade.PlayerAID);
    final ClientPlayer playerB = Game.State.getPlayer(_trade.PlayerBID);
    
    refresh(playerA, playerB);
    
    Parent.addEvent(new GameEvent("Modify the trade deal between " + playerA.Name + " and " + playerB.Name +".", ChatEventType.NONE));
    Sound.on();
  }

  @Override
  public final void hide()
  {
    super.hide();
    
    // Clearing _trade inside this block means repeated hide calls send only one cancel.
    if (_trade != null)
    {
      Sound.off();
      
      Game.Network.send(new RequestCancelTrade());
      _trade = null;
      Parent.Dialogs.BlankNumberEntry.hide();
      Parent.Dialogs.SelectItem.hide();
    }
  }

  @Override
  public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
  {
    if (_trade != null)
    {
      final ClientPlayer playerA = Game.State.getPlayer(_trade.PlayerAID);
      final ClientPlayer playerB = Game.State.getPlayer(_trade.PlayerBID);
      final Ship shipA = Game.State.getShip(playerA);
      final Ship shipB = Game.State.getShip(playerB);
      
      // Redraws only while both ships exist and the local player is one of the two sides;
      // otherwise it closes and cancels.
      if ((shipA != null) && (shipB != null) && ((playerA.ID == Game.MyPlayerID) || (playerB.ID == Game.MyPlayerID)))
      {
        refresh(playerA, playerB);
      }
      else
      {
        hide();
      }
    }
    else
    {
      // With no offer held, this only re-hides the layout; no cancel is sent.
      hide();
    }
  }
  
  private final void refresh(ClientPlayer playerA, ClientPlayer playerB)
  {
    setTextView(_playerAText, playerA.Name + " Gives");
    setTextView(_playerBText, playerB.Name + " Gives");
    
    // The item value is shown with a "$" and comma grouping, or left blank when the slot is empty.
    _playerAItem.update(_trade.PlayerA_Item, _trade.PlayerA_Item == null ? "" : ("$" + StringUtility.getCommas(_trade.PlayerA_Item.getActualCreditValue())));
    _playerBItem.update(_trade.PlayerB_Item, _trade.PlayerB_Item == null ? "" : ("$" + StringUtility.getCommas(_trade.PlayerB_Item.getActualCreditValue())));
    
    // Amounts of zero or less show as blank buttons rather than "$0".
    setTextView(_playerACredit, _trade.PlayerA_Credit <= 0 ? "" : ("$" + StringUtility.getCommas(_trade.PlayerA_Credit)));
    setTextView(_playerABlackDollar, _trade.PlayerA_BlackDollar <= 0 ? "" : StringUtility.getCommas(_trade.PlayerA_BlackDollar));
    setTextView(_playerBCredit, _trade.PlayerB_Credit <= 0 ? "" : ("$" + StringUtility.getCommas(_trade.PlayerB_Credit)));
    setTextView(_playerBBlackDollar, _trade.PlayerB_BlackDollar <= 0 ? "" : StringUtility.getCommas(_trade.PlayerB_BlackDollar));
    
    // Once the offer is final, neither side can edit. Before that, only the local player's side is
    // enabled. For example, if the local player is B, only B's three buttons work.
    boolean playerACanModify = !_trade.Final && (playerA.ID == Game.MyPlayerID);
    boolean playerBCanModify = !_trade.Final && (playerB.ID == Game.MyPlayerID);
    
    setViewEnabled(_playerACredit, playerACanModify);
    setViewEnabled(_playerABlackDollar, playerACanModify);
    setViewEnabled(_playerAAddItem, playerACanModify);
    setViewEnabled(_playerBCredit, playerBCanModify);
    setViewEnabled(_playerBBlackDollar, playerBCanModify);
    setViewEnabled(_playerBAddItem, playerBCanModify);
    
    // A disabled item button is left blank; otherwise it shows the action the next tap will take.
    setTextView(_playerAAddItem,
        !playerACanModify ? "" :
          (_trade.PlayerA_Item == null) ? 
              "Add Item" : "Remove Item");
    setTextView(_playerBAddItem,
        !playerBCanModify ? "" :
          (_trade.PlayerB_Item == null) ? 
              "Add Item" : "Remove Item");
  }
  
  /**
   * Number dialog for a black dollar amount, opened with the local balance Game.BlackDollars as
   * its third argument.
   */
  class AddBlackDollar extends NumberEntryDialog
  {
    private final short _playerId;
    
    public AddBlackDollar(GameActivity parent, ClientPlayer player)
    {
      super(parent, player.Name + " Gives BlackDollars", Game.BlackDollars);
      _playerId = player.ID;
    }
    
    @Override
    public void onSubmit(int number)
    {
      // Ignores the number unless the dialog was opened for the local player and an offer is still
      // open. The amount is written to whichever side matches the ID and is checked against the
      // balance only when the offer is accepted.
      if ((_playerId == Game.MyPlayerID) && (_trade != null))
      {
        if (_playerId == _trade.PlayerAID)
        {
          _trade.PlayerA_BlackDollar = number;
        }
        else if (_playerId == _trade.PlayerBID)
        {
          _trade.PlayerB_BlackDollar = number;
        }
      }
      
      Sound.on();
      hide();
    }
  }
  
  /**
   * Mirrors AddBlackDollar, but writes credit amounts and opens with Game.Credits.
   */
  class AddCredits extends NumberEntryDialog
  {
    private final short _playerId;
    
    public AddCredits(GameActivity parent, ClientPlayer player)
    {
      super(parent, player.Name + " Gives Credits", Game.Credits);
      _playerId = player.ID;
    }
    
    @Override
    public void onSubmit(int number)
    {
      // Same guard as AddBlackDollar: a submit after the trade closed changes nothing.
      if ((_playerId == Game.MyPlayerID) && (_trade != null))
      {
        if (_playerId == _trade.PlayerAID)
        {
          _trade.PlayerA_Credit = number;
        }
        else if (_playerId == _trade.PlayerBID)
        {
          _trade.PlayerB_Credit = number;
        }
      }
      
      Sound.on();
      hide();
    }
  }
}
