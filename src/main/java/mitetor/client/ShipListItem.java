/*
 * Renders one ship as a list entry and routes taps on it. show titles the entry with the owning
 * player's name, adding "*" for hardcore players and showing "?" when the player is unknown. It
 * colours the entry by relationship and takes a subtitle from the corp or its alliance leader.
 * onClick opens the ship dialog unless the ship is already the attack target, in which case it
 * toggles the attack. onLongClick either tries a repair or toggles the attack, depending on the
 * relationship.
 */
package mitetor.client;

import mitetor.library.Entity;
import mitetor.library.Ship;
import mitetor.library.ShipClass;
import mitetor.library.StringUtility;

public class ShipListItem extends CombatEntityListItem
{
	public ShipListItem(GameActivity parent)
	{
		super(parent, R.layout.majorentitylistitem);
	}

	public final void show(Ship ship)
	{
		super.show(ship);
		
		final ClientCorp corp = Game.State.getCorp(ship.CorpID);
		final ClientPlayer player = Game.State.getPlayer(ship.PlayerID);
		
		String title;
		if(player == null)
			title = "?";
		else if(player.Hardcore)
			title = player.Name + "*";
		else
			title = player.Name;

		int relationColor = RelationshipType.getColor(ship.Relationship);
	    // Relationship values 2 and 3 always name the ship's own corp in the subtitle, and value 2
	    // turns the colour to Utility.LTRED when PvPFlag is set. Other values name the alliance
	    // leader instead, when the corp has an alliance with a leader.
	    switch(ship.Relationship)
	    {
	    	case 2:
	    		if(ship.PvPFlag)
	    			relationColor = Utility.LTRED;
				setTitle(title, relationColor);
				setSubTitle((corp == null) ? "Privateer" : "<" + corp.Name + ">");
	    		break;	    		
	    	case 3:
				setTitle(title, relationColor);
				setSubTitle((corp == null) ? "Privateer" : "<" + corp.Name + ">");
	    		break;	    		
	    	default:
				setTitle(title, relationColor);
				if(corp == null)
					setSubTitle("Privateer");
				else if(corp.Alliance == null || corp.Alliance.Leader == null)
					setSubTitle("<" + corp.Name + ">");
				else
					setSubTitle("<" + corp.Alliance.Leader.Name + ">");
				break;
	    }
		
		setIcon(Media.getShipProfileIconId(ship.Class));
		setInfo("Lvl " + StringUtility.roundTwoDecimals(ship.getLevel()) + "\n" + ShipClass.getName(ship.Class));
	}

	/**
	 * A tap on the current attack target toggles the attack; any other tap closes all dialogs
	 * first and then opens this ship's dialog.
	 */
	protected void onClick(Entity entity)
	{
		if(Game.AttackTargetID != entity.ID)
		{
			Parent.Dialogs.hideDialogs(null);
			Parent.Dialogs.Ship.show(entity.ID);
		}
		else
			Game.toggleAttack(entity.ID);
	}
	
	protected void onLongClick(Entity entity)
	{
		// Relationship values 1 to 3 try a repair from the local player's ship, and any other
		// value toggles the attack.
		switch(entity.Relationship)
		{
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
