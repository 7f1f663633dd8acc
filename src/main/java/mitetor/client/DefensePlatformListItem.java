/*
 * Row for a defense platform that shows its hull, a title colored by relationship and the owning
 * corp's name. A tap toggles attacking it, and a long press tries a repair when the relationship
 * code is 1, 2 or 3.
 */
package mitetor.client;

import mitetor.library.DefensePlatform;
import mitetor.library.Entity;

public class DefensePlatformListItem extends CombatEntityListItem
{
  public DefensePlatformListItem(GameActivity parent)
  {
    super(parent, R.layout.minorentitylistitem);
    setIcon(R.drawable.icon_defense_platform);
  }

  public final void show(DefensePlatform dp)
  {
    super.show(dp);

    setTitle("Defense Platform", RelationshipType.getColor(dp.Relationship));
    
    ClientCorp corp = Game.State.getCorp(dp.CorpID);
    // When the corp lookup returns null, the subtitle shows "< ? >" instead of a name.
    setSubTitle(corp == null ? "< ? >" : "<" + corp.Name + ">");
  }

  @Override
  protected void onClick(Entity e)
  {
    Game.toggleAttack(e.ID);
  }

  @Override
  protected void onLongClick(Entity e)
  {
    switch(e.Relationship)
    {
      case 1:
      case 2:
      case 3:
        Game.tryRepair(Parent, Game.getMyShip(), e);
        break;

      default:
        onClick(e);
        break;
    }
  }
}
