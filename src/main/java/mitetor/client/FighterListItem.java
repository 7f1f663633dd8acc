/*
 * Shows one fighter row: its icon, the title Fighter coloured by relationship, and the owning
 * player's name, or a dash when no player is found. A tap toggles attacking it. A long press tries
 * a repair for Relationship 1 to 3 and otherwise acts as a tap.
 */
package mitetor.client;

import mitetor.library.Entity;
import mitetor.library.Fighter;

public class FighterListItem extends CombatEntityListItem {
  public FighterListItem(final GameActivity parent) {
    super(parent, R.layout.minorentitylistitem);
    this.setIcon(R.drawable.icon_fighter);
  }
  
  public final void show(final Fighter fighter) {
    super.show(fighter);
    final ClientPlayer player = Game.State.getPlayer(fighter.PlayerID);
    this.setTitle("Fighter", RelationshipType.getColor(fighter.Relationship));
    this.setSubTitle((player == null) ? "-" : player.Name);
  }
  
  @Override
  protected void onClick(final Entity entity) {
    Game.toggleAttack(entity.ID);
  }
  
  @Override
  protected void onLongClick(final Entity entity) {
    switch (entity.Relationship) {
      case 1:
      case 2:
      case 3: {
        Game.tryRepair(Parent, Game.getMyShip(), entity);
        break;
      }
      default: {
        this.onClick(entity);
        break;
      }
    }
  }
}
