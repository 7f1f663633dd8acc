/*
 * Renders a cargo entry holding money as a list row with separate credit and black-dollar lines,
 * each shown only when its amount is positive. show fills the row from a CargoMoney and records
 * its ID. A tap or a long press then sends a loot request for the tapped entity's ID and beeps.
 */
package mitetor.client;

import android.view.View;
import android.widget.TextView;

import mitetor.library.CargoMoney;
import mitetor.library.Entity;
import mitetor.library.RequestLoot;
import mitetor.library.StringUtility;

public class CargoMoneyListItem extends ListItem
{
  private final View _creditLayout;
  private final View _blackDollarLayout;
  private final TextView _credits;
  private final TextView _blackDollars;

  public CargoMoneyListItem(GameActivity parent)
  {
    super(parent, R.layout.cargomoneylistitem);

    _creditLayout = Layout.findViewById(R.id.creditlayout);
    _blackDollarLayout = Layout.findViewById(R.id.blackdollarlayout);

    _credits = (TextView)Layout.findViewById(R.id.credits);
    _blackDollars = (TextView)Layout.findViewById(R.id.blackdollars);

    setViewBackground(Layout, R.drawable.frame_box_blue);
  }

  public final void show(CargoMoney cargo)
  {
    Updated = true;
    EntityID = cargo.ID;

    // Zero or negative amounts collapse their line with GONE instead of showing 0, so a cargo
    // holding only credits shows a single line.
    if (cargo.BlackDollars > 0)
    {
      setTextView(_blackDollars, StringUtility.getCommas(cargo.BlackDollars));
      setViewVisibility(_blackDollarLayout, View.VISIBLE);
    }
    else
    {
      setViewVisibility(_blackDollarLayout, View.GONE);
    }

    if (cargo.Credits > 0)
    {
      // Credits are prefixed with a dollar sign and comma-grouped, while black dollars are shown
      // as bare comma-grouped digits.
      setTextView(_credits, "$" + StringUtility.getCommas(cargo.Credits));
      setViewVisibility(_creditLayout, View.VISIBLE);
    }
    else
    {
      setViewVisibility(_creditLayout, View.GONE);
    }
  }

  @Override
  protected void onClick(Entity e)
  {
    Game.Network.send(new RequestLoot(e.ID));
    Sound.beep();
  }

  @Override
  protected void onLongClick(Entity e)
  {
    onClick(e);
  }
}
