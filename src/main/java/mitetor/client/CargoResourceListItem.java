/*
 * Shows one resource cargo entry as a row with its class icon and a "name (count)" title, and
 * loots it on tap only when the player's ship still has room for that resource class. show stores
 * the class in _lastClass so the click handler can check capacity without the cargo object.
 */
package mitetor.client;

import android.widget.ImageView;
import android.widget.TextView;

import mitetor.library.CargoResource;
import mitetor.library.Entity;
import mitetor.library.RequestLoot;
import mitetor.library.ResourceClass;
import mitetor.library.Ship;

public class CargoResourceListItem extends ListItem
{
  private final ImageView _image;
  private final TextView _title;
  private byte _lastClass;

  public CargoResourceListItem(GameActivity parent)
  {
    super(parent, R.layout.cargoresourcelistitem);
    
    _image = (ImageView)Layout.findViewById(R.id.image);
    _title = (TextView)Layout.findViewById(R.id.title);
    
    setViewBackground(Layout, R.drawable.frame_box_blue);
  }

  public final void show(CargoResource cargo)
  {
    Updated = true;
    EntityID = cargo.ID;
    _lastClass = cargo.Class;

    setTextView(_title, ResourceClass.getName(cargo.Class) + " (" + cargo.Count + ")");
    setImageViewIcon(_image, Media.getResourceClassIconId(cargo.Class));
  }

  @Override
  protected void onClick(Entity entity)
  {
    Ship ship = Game.getMyShip();
    int resourceCapacity = ship.getResourceCapacity();
    // Compares the amount of this class already held against the ship's resource capacity. With a
    // capacity of 100, holding 99 sends the loot request, while holding 100 posts a "Storage Full"
    // event and plays the alert sound instead.
    if(ship.getResourceCount(_lastClass) < resourceCapacity)
    {
      Game.Network.send(new RequestLoot(entity.ID));
      Sound.beep();
    }
    else
    {
      Parent.addEvent(new GameEvent("[y]Loot Failed - " + ResourceClass.getName(_lastClass) + " Storage Full", ChatEventType.NONE));
      Sound.alert();
    }
  }

  @Override
  protected void onLongClick(Entity e)
  {
    onClick(e);
  }
}
