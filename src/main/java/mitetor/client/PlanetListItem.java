/*
 * Fills a list row for a planet, or for an alliance's planet class, with an icon, a coloured title
 * and a leader subtitle. Tapping a row opens the planet dialog, and a long press toggles the
 * entity as the attack target.
 */
package mitetor.client;

import android.graphics.Color;

import mitetor.library.Entity;
import mitetor.library.Planet;
import mitetor.library.PlanetClass;

public class PlanetListItem extends CombatEntityListItem {
		
	protected PlanetListItem(final GameActivity parent) {
		super(parent, R.layout.majorentitylistitem);		
	}		
	
	/**
	 * Alliance rows use the echo display, and relationship 0 sets the title colour.
	 */
	public final void show(final ClientAlliance alliance) {
		super.showEcho();
		set(alliance.PlanetClass, (byte) 0, alliance);
	} 	
	
	public final void show(final Planet planet) {
		super.show(planet);
		
		if (planet.isEarth()) {
			setIcon(R.drawable.icon_planet_terrestrial);
			setTitle("Earth", Color.WHITE);
			setSubTitle("Human Home World");
		} else {
			set(planet.Class, planet.Relationship, Game.State.getAlliance(planet.AllianceID));
		}
	}	
	
	private final void set(final byte planetClass, final byte relationship, final ClientAlliance alliance) {
		setIcon(Media.getPlanetIconId(planetClass));		
		setTitle(PlanetClass.getName(planetClass), RelationshipType.getColor(relationship));
	
		// Shows "< ? >" when the alliance or its leader is unknown.
		setSubTitle((alliance == null || alliance.Leader == null) ? "< ? >" : "<" + alliance.Leader.Name + ">");
	}	
	
	@Override
	protected void onClick(final Entity entity) {		
		Parent.Dialogs.hideDialogs(null);		
		Parent.Dialogs.Planet.show();
	}
	
	@Override
	protected void onLongClick(final Entity entity) {
		Game.toggleAttack(entity.ID);
	}
}
