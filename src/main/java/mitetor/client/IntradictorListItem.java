/*
 * Shows an intradictor row with a title colored by relationship and a bracketed corp subtitle, or
 * "< ? >" when the corp is unknown. A tap toggles attack on it.
 */
package mitetor.client;

import mitetor.library.Entity;
import mitetor.library.Intradictor;

public class IntradictorListItem extends CombatEntityListItem
{	
	public IntradictorListItem(GameActivity parent)
	{
		super(parent, R.layout.minorentitylistitem);
		setIcon(R.drawable.icon_intradictor);
	}

	public final void show(Intradictor intra)
	{
		super.show(intra);
		setTitle("Intradictor", RelationshipType.getColor(intra.Relationship));
		ClientCorp corp = Game.State.getCorp(intra.CorpID);
		setSubTitle(corp == null ? "< ? >" : "<" + corp.Name + ">");	
	}
	
	@Override
	protected void onClick(Entity entity)
	{
		Game.toggleAttack(entity.ID);
	}
	
	@Override
	protected void onLongClick(Entity entity)
	{
		// Relationships 1 to 3 repair with the player's ship; any other value does the same as a
		// tap.
		switch (entity.Relationship)
		{
			case 1:
			case 2:
			case 3:
				Game.tryRepair(Parent, Game.getMyShip(), entity);
				break;
		
			default:
				onClick(entity);
				break;
		}
	}
}
