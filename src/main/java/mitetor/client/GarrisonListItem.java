/*
 * Shows a garrison row in an entity list, built either from the player's own corp (echo form) or
 * from a Garrison entity. Both forms end in set, which writes a title of "Garrison" plus the level
 * numeral, colored by relationship, and a subtitle with the corp name in angle brackets. A tap
 * opens the garrison dialog, and a long press either repairs the garrison or toggles attack on it.
 */
package mitetor.client;

import mitetor.library.Entity;
import mitetor.library.Garrison;
import mitetor.library.StringUtility;

public class GarrisonListItem extends CombatEntityListItem
{
	protected GarrisonListItem(GameActivity parent)
	{
		super(parent, R.layout.majorentitylistitem);
		setIcon(R.drawable.icon_garrison);
	}
	
	public final void show(ClientCorp corp)
	{
		// The echo form has no Garrison entity, so relationship 0 is passed to pick the title
		// color.
		super.showEcho();
		set(corp.GarrisonLevel, (byte)0, corp);
	}
	
	public final void show(Garrison garrison)
	{
		super.show(garrison);
		set(garrison.Level, garrison.Relationship, Game.State.getCorp(garrison.CorpID));
	}
	
	private final void set(byte garrisonLevel, byte relationship, ClientCorp corp)
	{
		// garrisonLevel is used directly as an index into StringUtility.NUMERALS, so it must lie
		// inside that array.
		setTitle("Garrison " + StringUtility.NUMERALS[garrisonLevel], RelationshipType.getColor(relationship));
		setSubTitle(corp == null ? "< ? >" : "<" + corp.Name + ">");
	}
	
	@Override
	protected void onClick(Entity entity)
	{
		Parent.Dialogs.hideDialogs(null);
		Parent.Dialogs.Garrison.show();
	}
	
	@Override
	protected void onLongClick(Entity entity)
	{
		// Relationships 1 to 3 repair using the player's ship; every other value, 0 included,
		// toggles attack on this garrison's ID.
		switch (entity.Relationship)
		{
			// These relationships get a repair instead of an attack.
			case 1:
			case 2:
			case 3:
				 Game.tryRepair(Parent, Game.getMyShip(), entity);
				 break;
				
			default:
				Game.toggleAttack(entity.ID);
				break;
		}
	}
}
