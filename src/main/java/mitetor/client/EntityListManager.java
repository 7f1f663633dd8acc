/*
 * Fills two sidebars of the game screen, a friend list and an enemy list, with rows for the
 * entities of the current sector. Each list is a ListItemManager over a LinearLayout. A refresh
 * runs beginUpdate, then a series of getNext…ListItem calls whose returned rows are filled by
 * show(), then endUpdate. The order of the passes in update sets the order of rows on screen, so
 * rows already in place are reused when the same kinds come back in the same order. Rows still
 * flagged not Updated at endUpdate are detached and pooled for later reuse. Damage and heal
 * notices go by entity ID to whichever list holds that entity, trying the friend list first.
 */
package mitetor.client;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import mitetor.library.CargoItem;
import mitetor.library.CargoMoney;
import mitetor.library.CargoResource;
import mitetor.library.DefensePlatform;
import mitetor.library.Entity;
import mitetor.library.Fighter;
import mitetor.library.Garrison;
import mitetor.library.Intradictor;
import mitetor.library.NPC;
import mitetor.library.Planet;
import mitetor.library.RepairDrone;
import mitetor.library.ResourceNode;
import mitetor.library.SectorStatus;
import mitetor.library.Ship;
import mitetor.library.StarPort;

public class EntityListManager extends GameManager {
  /**
   * With the sector ENGAGED or PRE_ENGAGE, holds Relationship 2 fighters and drones and
   * Relationship 3 ships. Otherwise those entities go to _enemyList instead, so each of them
   * appears in only one of the two lists.
   */
  private final ListItemManager _friendList;
  private final ListItemManager _enemyList;
  
  /**
   * Static and shared by every row added to either list: fill width, wrap height. The margins set
   * in the constructor therefore apply to every later addView, giving a 2-pixel bottom gap between
   * rows.
   */
  private static final LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  
  public EntityListManager(final GameActivity parent) {
    super(parent);
    EntityListManager._params.setMargins(0, 0, 0, 2);
    // The casts require the friendlist and enemylist views to be LinearLayouts, because
    // ListItemManager adds and removes child rows on them directly.
    this._friendList = new ListItemManager((LinearLayout)parent.findViewById(R.id.friendlist));
    this._enemyList = new ListItemManager((LinearLayout)parent.findViewById(R.id.enemylist));
  }
  
  /**
   * The enemy list is searched only when no friend row has this ID. A matching friend row that is
   * not a combat row still counts as found, so the enemy list is skipped and nothing is shown.
   */
  public final void showDamaged(final short entityID, final int damage) {
    if (!_friendList.showDamaged(entityID, damage)) {
      _enemyList.showDamaged(entityID, damage);
    }
  }
  
  /**
   * Routes heals the same way as showDamaged does.
   */
  public final void showHealed(final short entityID, final int heal) {
    if (!_friendList.showHealed(entityID, heal)) {
      _enemyList.showHealed(entityID, heal);
    }
  }
  
  /**
   * Splash and main-menu modes leave both lists untouched, so they keep whatever rows they last
   * had.
   */
  @Override
  public void updateModeSplash(){}
  
  @Override
  public void updateModeMainMenu(){}
  
  @Override
  public void updateModeGame(ClientPlayer myPlayer, Ship myShip, ClientSector mySector){
    // While GameSurfaceView.InfoSector is set, both lists are emptied instead of showing the live
    // entities.
    if (GameSurfaceView.InfoSector != null){
      updateScan(GameSurfaceView.InfoSector);
      return;
    }

    // Copied so that removing the player's ship inside update changes only this list, not the
    // collection returned by getEntities.
    final ArrayList<Entity> activeEntities = new ArrayList<Entity>(Game.State.getEntities());
    update(myShip, mySector, activeEntities);
  }
  
  /**
   * Calling endUpdate right after beginUpdate leaves every row's Updated flag false, so endUpdate
   * detaches and pools every row of both lists. The sector argument is not read.
   */
  private final void updateScan(final ClientSector sector) {
    this._friendList.beginUpdate();
    this._friendList.endUpdate();
    this._enemyList.beginUpdate();
    this._enemyList.endUpdate();
  }
  
  /**
   * Each pass walks all of activeEntities and keeps one category, so rows come out grouped by
   * category in pass order. Friend rows run: self, starports, engaged-only fighters and drones,
   * engaged-only ships, then loot. Relationship is compared against the raw values 1 to 4.
   */
  private final void update(final Ship myShip, final ClientSector sector, final ArrayList<Entity> activeEntities) {
    
    this._friendList.beginUpdate();
    
    // Taken out of the copy so that the self row added next is the only row for the player's ship;
    // none of the later ship passes can list it a second time.
    activeEntities.remove(myShip);
    
    // Add Self
    _friendList.getNextShipListItem().show(myShip);
    
    Fighter subFighter;
    RepairDrone subRepairDrone;
    
    // Starports follow the self row, in the order they appear in activeEntities.
    for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
      Entity subEntity = i.next();
      switch (subEntity.Type) {
        case Entity.STARPORT:
          _friendList.getNextStarPortListItem().show((StarPort)subEntity);
          break;
      }
    }
    
    // Entities are only added to the friend list inside this status check. The two status checks
    // under the enemy list test the opposite condition, so the same entities go there in every
    // other status.
    if (sector.Status == SectorStatus.ENGAGED || sector.Status == SectorStatus.PRE_ENGAGE) {
      // Fighters and repair drones share one pass, so their rows interleave in entity order
      // instead of forming one block per type.
      for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
        Entity subEntity = i.next();
        switch (subEntity.Relationship) {
          case 2:
            switch (subEntity.Type) {
              case Entity.FIGHTER:
                subFighter = (Fighter)subEntity;
                _friendList.getNextFighterListItem().show(subFighter);
                break;
              case Entity.REPAIR_DRONE:
                subRepairDrone = (RepairDrone)subEntity;
                _friendList.getNextRepairDroneListItem().show(subRepairDrone);
                break;
            }
            break;
        }
      }

      // A separate pass, so Relationship 3 ships always sit below the fighter and drone rows.
      for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
        Entity subEntity = i.next();
        switch (subEntity.Relationship) {
          case 3:
            switch (subEntity.Type) {
              case Entity.SHIP:
                _friendList.getNextShipListItem().show((Ship)subEntity);
                break;
            }
            break;
        }
      }
    }

    // resources
    // money
    // items

    for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
      // Resource nodes and the three cargo kinds share one pass, so their rows interleave. For
      // example, entities [money, node, money] give the rows money, node, money.
      Entity subEntity = i.next();
      switch (subEntity.Type) {
        case Entity.RESOURCE_NODE:
          _friendList.getNextResourceNodeListItem().show((ResourceNode)subEntity);
          break;
        case Entity.CARGO_MONEY:
          _friendList.getNextCargoMoneyListItem().show((CargoMoney)subEntity);
          break;
        case Entity.CARGO_ITEM:
          _friendList.getNextCargoItemListItem().show((CargoItem)subEntity);
          break;
        case Entity.CARGO_RESOURCE:
          _friendList.getNextCargoResourceListItem().show((CargoResource)subEntity);
          break;
      }
    }
    
    // Closes the friend pass before the enemy list is started; each manager keeps its own cursor
    // and pool.
    this._friendList.endUpdate();
    
    
    // enemy stuff
    this._enemyList.beginUpdate();
    
    // fighters and repair drones go to the enemy list outside status 2 and 3 sectors
    if (sector.Status != SectorStatus.ENGAGED && sector.Status != SectorStatus.PRE_ENGAGE) {
      for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
        Entity subEntity = i.next();
        switch (subEntity.Relationship) {
          case 2:
            switch (subEntity.Type) {
              case Entity.FIGHTER:
                subFighter = (Fighter)subEntity;
                _enemyList.getNextFighterListItem().show(subFighter);
                break;
              case Entity.REPAIR_DRONE:
                subRepairDrone = (RepairDrone)subEntity;
                _enemyList.getNextRepairDroneListItem().show(subRepairDrone);
                break;
            }
            break;
        }
      }
    }
    
    Ship subShip;
    
    // Enemy row order: fighters and drones (only outside engagement), NPCs, Relationship 4 ships,
    // planets, garrisons, intradictors, defense platforms, Relationship 3 ships (only outside
    // engagement), Relationship 1 ships.
    for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
      Entity subEntity = i.next();
      switch (subEntity.Type) {
        case Entity.NPC:
          _enemyList.getNextNpcListItem().show((NPC)subEntity);
          break;
      }
    }

    for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
      Entity subEntity = i.next();
      switch (subEntity.Relationship) {
        case 4:
          switch (subEntity.Type) {
            case Entity.SHIP:
              subShip = (Ship)subEntity;
              _enemyList.getNextShipListItem().show(subShip);
              break;
          }
          break;
      }
    }

    // Planets, garrisons, intradictors and defense platforms each get their own pass, so each kind
    // forms one block instead of interleaving like the cargo pass.
    for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
      Entity subEntity = i.next();
      switch (subEntity.Type) {
        case Entity.PLANET:
          _enemyList.getNextPlanetListItem().show((Planet)subEntity);
          break;
      }
    }

    for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
      Entity subEntity = i.next();
      switch (subEntity.Type) {
        case Entity.GARRISON:
          _enemyList.getNextGarrisonListItem().show((Garrison)subEntity);
          break;
      }
    }

    for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
      Entity subEntity = i.next();
      switch (subEntity.Type) {
        case Entity.INTRADICTOR:
          _enemyList.getNextIntradictorListItem().show((Intradictor)subEntity);
          break;
      }
    }

    for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
      Entity subEntity = i.next();
      switch (subEntity.Type) {
        case Entity.DEFENSE_PLATFORM:
          _enemyList.getNextDefensePlatformListItem().show((DefensePlatform)subEntity);
          break;
      }
    }

    // Counterpart of the friend-list Relationship 3 pass. Outside ENGAGED and PRE_ENGAGE these
    // ships are listed here, after the defense platforms.
    if (sector.Status != SectorStatus.ENGAGED && sector.Status != SectorStatus.PRE_ENGAGE) {
      for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
        Entity subEntity = i.next();
        switch (subEntity.Relationship) {
          case 3:
            switch (subEntity.Type) {
              case Entity.SHIP:
                subShip = (Ship)subEntity;
                _enemyList.getNextShipListItem().show(subShip);
                break;
            }
            break;
        }
      }
    }
    
    // Relationship 1 ships come last in the enemy list, whatever the sector status.
    for (Iterator<Entity> i = activeEntities.iterator(); i.hasNext();) {
      Entity subEntity = i.next();
      switch (subEntity.Relationship) {
        case 1:
          switch (subEntity.Type) {
            case Entity.SHIP:
              subShip = (Ship)subEntity;
              _enemyList.getNextShipListItem().show(subShip);
              break;
          }
          break;
      }
    }
    
    this._enemyList.endUpdate();
  }
  
  // Reuses list item views: the next matching child in order, else a freed item, else a new one.
  class ListItemManager {
    /**
     * Every child's tag must be the ListItem that owns that child, because each scan below casts
     * getTag() to ListItem and reads its fields.
     */
    private final LinearLayout _list;
    /**
     * Rows detached by endUpdate, held for reuse. A getNext… call takes the first pooled row of
     * the requested type before it builds a new one.
     */
    private final ArrayList<ListItem> _freeItems = new ArrayList<ListItem>();
    /**
     * Cursor into the children of _list. Rows before it have already been handed out or skipped
     * since beginUpdate.
     */
    private int _index;
    
    public ListItemManager(final LinearLayout list) {
      this._list = list;
    }
    
    /**
     * Scans from the last child up and stops at the first row with a matching EntityID, so when
     * IDs are duplicated only the lowest-placed row reacts. Returns false only when no child has
     * the ID.
     */
    public final boolean showDamaged(final short entityID, final int damage) {
      for (int i = this._list.getChildCount() - 1; i >= 0; --i) {
        final View v = this._list.getChildAt(i);
        final ListItem item = (ListItem)v.getTag();
        if (item.EntityID != entityID) continue;
        if (item instanceof CombatEntityListItem) {
          ((CombatEntityListItem)item).showDamaged(damage);
        }
        return true;
      }
      return false;
    }
    
    /**
     * Uses the same scan and return rule as showDamaged, passing the heal to a matching combat
     * row.
     */
    public final boolean showHealed(final short entityID, final int heal) {
      for (int i = this._list.getChildCount() - 1; i >= 0; --i) {
        final View v = this._list.getChildAt(i);
        final ListItem item = (ListItem)v.getTag();
        if (item.EntityID != entityID) continue;
        if (item instanceof CombatEntityListItem) {
          ((CombatEntityListItem)item).showHealed(heal);
        }
        return true;
      }
      return false;
    }
    
    /**
     * Must run before any getNext… call of a pass. It rewinds the cursor to the first child and
     * clears every row's Updated flag, so only rows marked again before endUpdate stay attached.
     */
    public final void beginUpdate() {
      this._index = 0;
      int i = this._list.getChildCount() - 1;
      for (; i >= 0; i--) {
        final View v = this._list.getChildAt(i);
        final ListItem item = (ListItem)v.getTag();
        item.Updated = false;
      }
    }
    
    /**
     * Pools every child whose Updated flag is still false, then detaches the pooled rows that are
     * still attached.
     */
    public final void endUpdate() {
      int i = this._list.getChildCount() - 1;
      for (; i >= 0; --i) {
        final View v = this._list.getChildAt(i);
        final ListItem item = (ListItem)v.getTag();
        if (item.Updated) continue;
        this._freeItems.add(item);
      }
      // Walks the whole pool, including rows pooled in earlier passes. The parent check limits
      // removal and logging to rows still attached to a layout.
      for (ListItem item2 : this._freeItems) {
        if (item2.Layout.getParent() == null) continue;
        this._list.removeView(item2.Layout);
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "REMOVED " + item2.getClass().getSimpleName() + " from LinearLayout");
      }
    }
    
    /**
     * Returns the ListItem at the cursor and advances the cursor. Once past the last child it
     * returns null without advancing, because getChildAt yields null for an index out of range.
     */
    private final ListItem getNextListItem() {
      final View child = this._list.getChildAt(this._index);
      if (child == null) {
        return null;
      }
      this._index++;
      return (ListItem)child.getTag();
    }
    
    /**
     * Takes the next row of this type at or after the cursor. Rows of other types are skipped and
     * cannot be returned again this pass; unless they are marked elsewhere, endUpdate pools them.
     * When the children run out, a pooled row is reused or a new one built, then appended. For
     * example, with children [Ship, StarPort] and cursor 1, the StarPort is returned and the
     * cursor becomes 2; a second call appends a row at index 2 and sets the cursor to 3.
     */
    public final StarPortListItem getNextStarPortListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof StarPortListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        // The loop condition stops at the first match, so only one row leaves the pool per call.
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof StarPortListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new StarPortListItem(Parent);
        // After a miss the cursor equals the child count, so appending and then incrementing keep
        // them equal and keep the new row out of the scan for the rest of the pass.
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD StarPortListItem to LinearLayout");
      }
      return (StarPortListItem)item;
    }

    /**
     * Same lookup as the starport version, for resource node rows, which interleave with cargo
     * rows in the friend list.
     */
    public final ResourceNodeListItem getNextResourceNodeListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof ResourceNodeListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof ResourceNodeListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new ResourceNodeListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD ResourceNodeListItem to LinearLayout");
      }
      return (ResourceNodeListItem)item;
    }

    /**
     * Serves both lists. Which list gets a fighter row depends on the sector status at the time of
     * the pass.
     */
    public final FighterListItem getNextFighterListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof FighterListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof FighterListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new FighterListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD FighterListItem to LinearLayout");
      }
      return (FighterListItem)item;
    }

    /**
     * Repair drone rows are fetched in the same pass as fighter rows, so with mixed entities the
     * cursor can skip a fighter row while looking for a drone row.
     */
    public final RepairDroneListItem getNextRepairDroneListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof RepairDroneListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof RepairDroneListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new RepairDroneListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD RepairDroneListItem to LinearLayout");
      }
      return (RepairDroneListItem)item;
    }
    
    /**
     * Garrison lookup, used only by the enemy list.
     */
    public final GarrisonListItem getNextGarrisonListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof GarrisonListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof GarrisonListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new GarrisonListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD GarrisonListItem to LinearLayout");
      }
      return (GarrisonListItem)item;
    }

    /**
     * Planet lookup, used only by the enemy list, after the Relationship 4 ships.
     */
    public final PlanetListItem getNextPlanetListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof PlanetListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof PlanetListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new PlanetListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD PlanetListItem to LinearLayout");
      }
      return (PlanetListItem)item;
    }

    /**
     * Used for the self row and for every ship pass in both lists. Ship passes are separated by
     * other kinds, so if a kind in between disappears, ship rows further down are still found by
     * the forward scan.
     */
    public final ShipListItem getNextShipListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof ShipListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof ShipListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new ShipListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD ShipListItem to LinearLayout");
      }
      return (ShipListItem)item;
    }

    /**
     * Cargo money lookup, used only by the friend list.
     */
    public final CargoMoneyListItem getNextCargoMoneyListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof CargoMoneyListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof CargoMoneyListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new CargoMoneyListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD CargoMoneyListItem to LinearLayout");
      }
      return (CargoMoneyListItem)item;
    }

    /**
     * Cargo item lookup, used only by the friend list.
     */
    public final CargoItemListItem getNextCargoItemListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof CargoItemListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof CargoItemListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new CargoItemListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD CargoItemListItem to LinearLayout");
      }
      return (CargoItemListItem)item;
    }

    /**
     * Cargo resource lookup, used only by the friend list.
     */
    public final CargoResourceListItem getNextCargoResourceListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof CargoResourceListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof CargoResourceListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new CargoResourceListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD CargoResourceListItem to LinearLayout");
      }
      return (CargoResourceListItem)item;
    }

    /**
     * Intradictor lookup, used only by the enemy list, after the garrisons.
     */
    public final IntradictorListItem getNextIntradictorListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof IntradictorListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof IntradictorListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new IntradictorListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD IntradictorListItem to LinearLayout");
      }
      return (IntradictorListItem)item;
    }

    /**
     * Defense platform lookup, used only by the enemy list, after the intradictors.
     */
    public final DefensePlatformListItem getNextDefensePlatformListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof DefensePlatformListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof DefensePlatformListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new DefensePlatformListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD DefensePlatformListItem to LinearLayout");
      }
      return (DefensePlatformListItem)item;
    }
    
    /**
     * NPC lookup, used only by the enemy list, right after any fighter and drone rows.
     */
    public final NpcListItem getNextNpcListItem() {
      ListItem item = getNextListItem();
      while (item != null && !(item instanceof NpcListItem)) {
        item = getNextListItem();
      }
      if (item == null) {
        for (final Iterator<ListItem> i = this._freeItems.iterator(); item == null && i.hasNext();) {
          final ListItem subItem = i.next();
          if (subItem instanceof NpcListItem) {
            item = subItem;
            i.remove();
          }
        }
        if (item == null) item = new NpcListItem(Parent);
        this._list.addView(item.Layout, _params);
        this._index++;
        if (Game.DEBUG) Log.i("MiteTor.ViewManager", "ADD NpcListItem to LinearLayout");
      }
      return (NpcListItem)item;
    }
  }
}
