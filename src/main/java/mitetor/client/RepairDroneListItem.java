/*
 * A list row for a repair drone. show titles it 'Repair Drone', coloured by relationship, and
 * names the owning player, or shows '-' when that player is not known locally. A tap toggles
 * attack; a long tap repairs for relationship values 1 to 3 and attacks for any other value.
 */
package mitetor.client;

import mitetor.library.Entity;
import mitetor.library.RepairDrone;

public class RepairDroneListItem extends CombatEntityListItem
{
	public RepairDroneListItem(GameActivity parent)
	{
		super(parent, R.layout.minorentitylistitem);

		setIcon(R.drawable.icon_repair_drone);
	}

	public final void show(final RepairDrone repairDrone)
	{
		super.show(repairDrone);

		final ClientPlayer player = Game.State.getPlayer(repairDrone.PlayerID);

		setTitle("Repair Drone", RelationshipType.getColor(repairDrone.Relationship));
		setSubTitle(player == null ? "-" : player.Name);
	}

	@Override
	protected void onClick(final Entity entity)
	{
		Game.toggleAttack(entity.ID);
	}

	@Override
	protected void onLongClick(final Entity entity)
	{
		switch(entity.Relationship)
		{
			case 1:
			case 2:
			case 3:
			{
				Game.tryRepair(Parent, Game.getMyShip(), entity);
				break;
			}
			default:
				onClick(entity); // Shortcut to attack
				break;
		}
	}
}
