/*
 * Builds a list of alliance rows, one per known alliance, and reuses the row views on every
 * refresh. update puts the player's own alliance first and highlights it, then adds each other
 * alliance from Game.State, asking getItem for a row at each position. getItem inflates and
 * attaches new rows only when the list has grown past the rows that already exist. Rows beyond the
 * current count are hidden rather than removed, so the set of rows only grows.
 */
package mitetor.client;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.library.PlanetClass;
import mitetor.library.Ship;
import mitetor.library.ShipClass;
import mitetor.library.StringUtility;

public class AllianceDialog extends GameDialog
{	
	/**
	 * One params object is shared by every row added, so each row fills the list's width and wraps
	 * its height.
	 */
	private final LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Rows are appended here and to _allianceList together in getItem, so an index in this list
	 * matches the child order in the layout.
	 */
	private final ArrayList<AllianceListItem> _items = new ArrayList<AllianceListItem>();
	private final LinearLayout _allianceList;
	
	public AllianceDialog(GameActivity parent)
    {
		super(parent, R.id.alliancedialog);
    	_allianceList = (LinearLayout)parent.findViewById(R.id.alliancelist);
    }
	
	@Override
	public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
	{
		int index = 0;
		if (myPlayer.Corp != null && myPlayer.Corp.Alliance != null)
		{
			// When the player belongs to an alliance, it always takes row 0 and gets the
			// highlighted title colour.
			getItem(index++).update(myPlayer.Corp.Alliance, true);
		}
		
		for (ClientAlliance alliance : Game.State.getAlliances())
		{
			// skip my alliance
			if (myPlayer.Corp != null && myPlayer.Corp.Alliance != null && myPlayer.Corp.Alliance == alliance) continue;
			
			getItem(index++).update(alliance, false);
		}
		
		// hide rows left over from a longer list
		while (index < _items.size())
		{
			// Surplus rows stay attached for getItem to reuse. With 5 rows built and 3 alliances
			// now, rows 3 and 4 become GONE.
			setViewVisibility(_items.get(index++).Layout, View.GONE);
		}
	}
	
	/**
	 * Creates rows lazily up to the requested index. With 1 row built and index 2 asked for, two
	 * rows are inflated and added before row 2 is returned.
	 */
	private final AllianceListItem getItem(int index)
	{
		while (_items.size() <= index)
		{
			AllianceListItem item = new AllianceListItem();
			_items.add(item);
			_allianceList.addView(item.Layout, _params);
		}
		return _items.get(index);
	}
	
	class AllianceListItem
	{
		/**
		 * Inflated without a parent, so the layout params come from the addView call in getItem.
		 */
		public final View Layout = Parent.Inflater.inflate(R.layout.alliancelistitem, null);
		
		private final TextView _title = (TextView)Layout.findViewById(R.id.title);
		private final TextView _memberCount = (TextView)Layout.findViewById(R.id.membercount);
		private final ImageView _planetImage = (ImageView)Layout.findViewById(R.id.planetimage);
		private final TextView _planetClass = (TextView)Layout.findViewById(R.id.planetclass);
		private final TextView _planetLocation = (TextView)Layout.findViewById(R.id.planetlocation);
		private final TextView _factoryType = (TextView)Layout.findViewById(R.id.factorytype);
		private final TextView _factoryPublic = (TextView)Layout.findViewById(R.id.factorypublic);
		
		private final TextView[] _garrison = new TextView[8];
		
	    public AllianceListItem()
	    {
	    	_garrison[0] = (TextView)Layout.findViewById(R.id.garrison_0);
	    	_garrison[1] = (TextView)Layout.findViewById(R.id.garrison_1);
	    	_garrison[2] = (TextView)Layout.findViewById(R.id.garrison_2);
	    	_garrison[3] = (TextView)Layout.findViewById(R.id.garrison_3);
	    	_garrison[4] = (TextView)Layout.findViewById(R.id.garrison_4);
	    	_garrison[5] = (TextView)Layout.findViewById(R.id.garrison_5);
	    	_garrison[6] = (TextView)Layout.findViewById(R.id.garrison_6);
	    	_garrison[7] = (TextView)Layout.findViewById(R.id.garrison_7);
	    }
	    
	    public final void update(ClientAlliance alliance, boolean myAlliance)
	    {
	    	// Makes the row visible again in case an earlier, shorter update hid it.
	    	setViewVisibility(Layout, View.VISIBLE);
	    	setTextView(_title, alliance.Leader == null ? "Unknown Alliance" : alliance.Leader.Name + "'s Alliance", myAlliance ? Utility.LTORANGE : Color.WHITE);
	    	setTextView(_memberCount, alliance.Members.size() + " Members");
	    	
	    	setImageViewIcon(_planetImage, Media.getPlanetIconId(alliance.PlanetClass));
	    	setTextView(_planetClass, PlanetClass.getName(alliance.PlanetClass));
	    	setTextView(_planetLocation, alliance.PlanetSector == null ? "Planet Not Deployed" : alliance.PlanetSector.toString());
	    	
	    	setTextView(_factoryType, ShipClass.getName(ShipClass.getShipPlanetClass(alliance.PlanetClass)) + "-Class Ship Factory");
	    	// The status is green for the player's own alliance or for a public factory, and red
	    	// only for another alliance's private factory.
	    	setTextView(_factoryPublic, alliance.PublicFactory ? "Ship Sales PUBLIC" : "Ship Sales PRIVATE", (myAlliance || alliance.PublicFactory) ? Utility.LTGREEN : Color.RED);

	    	int index=0;
	    	// index counts only corps that have a garrison sector, so corps without one use no
	    	// slot. Filling stops after 8 slots.
	    	for (ClientCorp corp : alliance.Members.values())
	    	{
	    		if (index >= 8)
	    		{
	    			break;
	    		}
	    		if (corp.GarrisonSector != null)
	    		{
	    			TextView garrison = _garrison[index];
	    			setViewVisibility(garrison, View.VISIBLE);
	    			// Sector coordinates are shown 1-based, so X=0, Y=4 reads "1 / 5".
	    			// GarrisonLevel is used as an index into NUMERALS.
	    			setTextView(garrison, corp.Name + " (" + StringUtility.NUMERALS[corp.GarrisonLevel] + ") " + (corp.GarrisonSector.X+1) + " / " + (corp.GarrisonSector.Y+1));
	    			index++;
	    		}
	    	}
	    	
	    	// disable unused
    		while (index < _garrison.length)
    		{
    			setViewVisibility(_garrison[index++], View.GONE);
    		}
	    }
    }
}
