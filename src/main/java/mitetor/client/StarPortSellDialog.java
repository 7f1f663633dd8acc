/*
 * Shows the star port sale panel over the ship's inventory and turns button taps into network
 * requests: selling the selected item to the current star port, or asking for a hull repair.
 * update makes the layout visible, stores the star port's ID and refills the item list from the
 * ship's inventory. hide clears the list and resets that ID. The sell handler looks the star port
 * up again by the stored ID at click time instead of keeping a StarPort reference.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mitetor.library.EquipmentItem;
import mitetor.library.InventoryItem;
import mitetor.library.ItemRarity;
import mitetor.library.RequestItemSell;
import mitetor.library.RequestRepairStarPort;
import mitetor.library.Ship;
import mitetor.library.StarPort;

public class StarPortSellDialog extends ViewManager
{
  private final View        _layout;
  private final Button      _sell, _repair;
  private final ItemSelector _selector;
  /**
   * Written by update, reset to Short.MIN_VALUE by hide, and read only by the sell handler; before
   * the first update it holds the default zero.
   */
  private       short       _starPortId;

  public StarPortSellDialog(GameActivity parent, View layout)
  {
    super(parent);
    
    _layout = layout;

    final LinearLayout list = (LinearLayout)layout.findViewById(R.id.itemlist);
    
    final ItemView itemView = new ItemView(parent, layout.findViewById(R.id.itemview));
    _selector = new ItemSelector(parent, list, itemView);
    
    _sell = (Button)layout.findViewById(R.id.button_sell);
    _repair = (Button)layout.findViewById(R.id.button_repair_hull);

    _sell.setOnClickListener(new View.OnClickListener()
    {
 
      @Override
      public void onClick(View v)
      {
        try
        {
          final StarPort starport = (StarPort)Game.State.getEntity(_starPortId);
          final Ship myShip = Game.getMyShip();
          final InventoryItem item = _selector.getSelectedItem();
          
          // A missing ship, missing star port, no selection or a no-trade item all end in the
          // alert sound, and nothing is sent.
          if ((myShip != null) && (starport != null) && (item != null) && !item.isNoTrade())
          {
            final RequestItemSell req = new RequestItemSell(starport.ID);
            req.Item = item;

            // Valuable or rare equipment needs a confirmation before selling
            if (item instanceof EquipmentItem && (((EquipmentItem)item).Rarity >= ItemRarity.UNCOMMON || item.getMaxCreditValue() >= 10000))
            {
              // Either condition is enough to need confirmation. For example, a common item whose
              // maximum credit value is 10000 still asks. The dialog gets the request, so the sale
              // is sent only if the player accepts.
              new AcceptDeclineCommandDialog(Parent, "Really sell this " + ItemRarity.getName(((EquipmentItem)item).Rarity) + " item?", req, null);
            }
            else
            {
              Game.Network.send(req);
            }
          
            // Beeps both when the sale was sent and when only the confirmation dialog opened.
            Sound.beep();
          }
          else
          {
            Sound.alert();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });

    _repair.setOnClickListener(new View.OnClickListener()
    {
      
      @Override
      public void onClick(View v)
      {
        try
        {
          // The cooldown check comes before the credit check, so a player with no credits during
          // cooldown sees only the cooldown message.
          if (Game.RepairCooldown_Mili > 0)
          {
            Parent.addEvent(new GameEvent("StarPort Repair is on cooldown...", ChatEventType.NONE));
          }
          else if (Game.Credits > 0)
          {
            Sound.info();
            Parent.addEvent(new GameEvent("[g]Requesting StarPort Repair...", ChatEventType.EVENTS));
            // Set before the send so that a repeat tap takes the cooldown branch while the value
            // stays above zero.
            Game.RepairCooldown_Mili = 3000;
            Game.Network.send(new RequestRepairStarPort());
            // Returns early to skip the alert sound, which plays for the cooldown and no-credit
            // cases.
            return;
          }  
          else
          {
            Parent.addEvent(new GameEvent("StarPort Repair requires Credits...", ChatEventType.NONE));
          }
          
          Sound.alert();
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
    setViewVisibility(_layout, View.GONE);
    _selector.clear();
    // The sell handler will use this reset value for any lookup until update runs again.
    _starPortId = Short.MIN_VALUE;  
  }

  public final void update(Ship myShip, StarPort starport)
  {
    setViewVisibility(_layout, View.VISIBLE);
    
    _starPortId = starport.ID;
    
    // myShip and starport are dereferenced without checks, so callers must pass both non-null.
    _selector.updateStarPortValue(myShip.Inventory);
  }
}
