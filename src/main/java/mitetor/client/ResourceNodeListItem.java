/*
 * A list row for a resource node, or for a scan result that has no node id. It shows the icon,
 * name and subname for the node class plus the shared harvest cooldown text. A tap or long tap
 * sends a harvest request for the row's EntityID once the cooldown has run out, and otherwise
 * reports that the harvester is on cooldown.
 */
package mitetor.client;

import android.widget.ImageView;
import android.widget.TextView;

import mitetor.library.Entity;
import mitetor.library.RequestHarvest;
import mitetor.library.ResourceNode;
import mitetor.library.Ship;

public class ResourceNodeListItem extends ListItem
{
	private final ImageView _image;
	private final TextView _title;
	private final TextView _type;
	private final TextView _attackTime;

	public ResourceNodeListItem(GameActivity parent)
	{
		super(parent, R.layout.resourcenodelistitem);

		_image = (ImageView) Layout.findViewById(R.id.image);
		_title = (TextView) Layout.findViewById(R.id.title);
		_type = (TextView) Layout.findViewById(R.id.type);
		_attackTime = (TextView) Layout.findViewById(R.id.attacktime);
	}

	public final void showScan(final byte resourceNodeClass)
	{
		Updated = true;
		// Scan rows hold Short.MIN_VALUE instead of a node id, and onClick sends whatever EntityID
		// holds.
		EntityID = Short.MIN_VALUE;

		set(resourceNodeClass);

		setViewBackground(Layout, R.drawable.frame_box);

		setTextView(_attackTime, Game.getHarvestCooldownText());
	}

	public final void show(final ResourceNode resourceNode)
	{
		Updated = true;
		EntityID = resourceNode.ID;

		set(resourceNode.Class);

		// A blue frame marks a node that can be harvested now; scan rows use the plain frame
		// whatever the cooldown.
		setViewBackground(Layout, Game.HarvestCooldown_Mili <= 0 ? R.drawable.frame_box_blue : R.drawable.frame_box);

		setTextView(_attackTime, Game.getHarvestCooldownText());
	}

	private final void set(final byte resourceNodeClass)
	{
		setImageViewIcon(_image, Media.getResourceNodeIconId(resourceNodeClass));
		setTextView(_title, ResourceNode.getName(resourceNodeClass));
		setTextView(_type, ResourceNode.getSubName(resourceNodeClass));
	}

	@Override
	protected void onClick(Entity entity)
	{
		if(Game.HarvestCooldown_Mili <= 0)
		{
			Ship myShip = Game.getMyShip();

			Sound.shipHarvest(myShip.Class);

			// The cooldown is set locally before the request goes out, so a second tap right after
			// is refused by the check above without waiting for any reply.
			Game.HarvestCooldown_Mili = 3000;

			Game.Network.send(new RequestHarvest(EntityID));
		}
		else
		{
			Parent.addEvent(new GameEvent("Harvester is on cooldown!", ChatEventType.NONE));

			Sound.alert();
		}
	}

	@Override
	protected void onLongClick(Entity entity)
	{
		onClick(entity); // Shortcut to onClick.
	}
}
