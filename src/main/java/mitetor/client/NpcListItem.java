/*
 * Shows one NPC in a list row, with a red title built from its level and class, its faction as the
 * subtitle, and its class icon. A tap toggles an attack on the NPC. A long press turns following
 * it on or off.
 */
package mitetor.client;

import mitetor.library.Entity;
import mitetor.library.NPC;
import mitetor.library.NpcClass;
import mitetor.library.NpcFaction;
import mitetor.library.NpcLevel;

public class NpcListItem extends CombatEntityListItem {
	protected NpcListItem(GameActivity context) {
		super(context, R.layout.minorentitylistitem);
	}

	public final void show(NPC npc) {
		super.show(npc);

		// A NORMAL NPC shows only its class name; any other level is prefixed, giving "<level>
		// <class>".
		if(npc.Level == NpcLevel.NORMAL) {
			this.setTitle(NpcClass.getName(npc.Class), Utility.LTRED);
		} else {
			this.setTitle(NpcLevel.getName(npc.Level) + " " + NpcClass.getName(npc.Class), Utility.LTRED);
		}
		this.setSubTitle(NpcFaction.getName(NpcClass.getFaction(npc.Class)));

		this.setIcon(Media.getNpcIconId(npc.Class));
	}
	@Override
	protected void onClick(Entity entity) {
		Game.toggleAttack(entity.ID);
	}
	@Override
	protected void onLongClick(Entity entity) {
		// A long press on the NPC already being followed clears both attack and follow to
		// Short.MIN_VALUE and plays the off sound. On any other NPC it sets both targets to that
		// NPC. FollowDirection is reset to -128 either way.
		if(Game.FollowTargetID == entity.ID) {
			Game.AttackTargetID = Short.MIN_VALUE;
			Game.FollowTargetID = Short.MIN_VALUE;
			Game.FollowDirection = -128;
			Sound.off();
		} else {
			Game.AttackTargetID = entity.ID;
			Game.FollowTargetID = entity.ID;
			Game.FollowDirection = -128;
			Sound.on();
		}
	}
}
