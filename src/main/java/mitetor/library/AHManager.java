/*
 * Stores auction listings in lists grouped by item type and then by rarity, with getList creating
 * buckets on demand. Lookups by ID or by player walk every bucket. addItem removes any listing
 * with the same ID before inserting, so an ID appears at most once. updateOneMinute decrements
 * Minutes, and removeExpiredItems then takes out listings that went below zero. write and load
 * handle the whole set as a count followed by code-prefixed listings.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AHManager {
    /**
     * The outer key is item type and the inner key is rarity; buckets are only emptied, never
     * removed.
     */
    private final HashMap<Byte, HashMap<Byte, ArrayList<AHItem>>> _masterItemList = new HashMap<Byte, HashMap<Byte, ArrayList<AHItem>>>();

    /**
     * Empties each list but keeps the map structure, so lists returned earlier by getList stay
     * valid and become empty.
     */
    public final void clear() {
        for (HashMap<Byte, ArrayList<AHItem>> master : _masterItemList.values()) {
            for (ArrayList<AHItem> list : master.values())
                list.clear();
        }
    }

    public final void updateOneMinute(boolean forceRefresh) {
        for (HashMap<Byte, ArrayList<AHItem>> master : _masterItemList.values()) {
            for (ArrayList<AHItem> list : master.values()) {
                for (AHItem item : list) {
                    // A listing at Minutes 1 drops to 0 and survives removeExpiredItems; the next
                    // call brings it to -1 and it is removed.
                    item.Minutes--;
                    // With forceRefresh, each listing's cached CommandData is rebuilt so it
                    // reflects the new minute count.
                    if (forceRefresh)
                        item.refresh();
                }
            }
        }
    }

    public final ArrayList<AHItem> removeExpiredItems() {
        ArrayList<AHItem> items = new ArrayList<AHItem>();
        for (HashMap<Byte, ArrayList<AHItem>> master : _masterItemList.values()) {
            for (ArrayList<AHItem> list : master.values()) {
                Iterator<AHItem> i = list.iterator();
                while (i.hasNext()) {
                    AHItem item = i.next();
                    // The test is strictly below zero, so a listing stays for its final minute at
                    // 0.
                    if (item.Minutes < 0) {
                        items.add(item);
                        i.remove();
                    }
                }
            }
        }
        return items;
    }

    public final ArrayList<AHItem> getPlayerItems(short playerId) {
        ArrayList<AHItem> items = new ArrayList<AHItem>();
        for (HashMap<Byte, ArrayList<AHItem>> master : _masterItemList.values()) {
            for (ArrayList<AHItem> list : master.values()) {
                for (AHItem item : list) {
                    if (item.OwnerID == playerId)
                        items.add(item);
                }
            }
        }
        return items;
    }
    
    public final ArrayList<AHItem> getPlayerBids(short playerId) {
        ArrayList<AHItem> items = new ArrayList<AHItem>();
        for (HashMap<Byte, ArrayList<AHItem>> master : _masterItemList.values()) {
            for (ArrayList<AHItem> list : master.values()) {
                for (AHItem item : list) {
                    if (item.LastBidderID == playerId)
                        items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Returns the live bucket, so adding to or removing from it changes the manager's contents
     * directly.
     */
    public final ArrayList<AHItem> getList(EquipmentItem item) {
        return getList(item.Type, item.Rarity);
    }

    public final ArrayList<AHItem> getList(byte itemType, byte rarity) {
        HashMap<Byte, ArrayList<AHItem>> master = _masterItemList.get(itemType);
        if (master == null) {
            master = new HashMap<Byte, ArrayList<AHItem>>();
            _masterItemList.put(itemType, master);
        }
        ArrayList<AHItem> list = master.get(rarity);
        if (list == null) {
            list = new ArrayList<AHItem>();
            master.put(rarity, list);
        }
        return list;
    }

    public final void addItem(AHItem item) {
        // Removing by ID first keeps IDs unique across buckets, even when the new listing's type
        // or rarity differs from the stored one.
        removeItem(item.ID);
        getList(item.Item.Type, item.Item.Rarity).add(item);
    }

    public final AHItem getItem(int id) {
        for (HashMap<Byte, ArrayList<AHItem>> master : _masterItemList.values()) {
            for (ArrayList<AHItem> list : master.values()) {
                for (AHItem item : list) {
                    if (item.ID == id)
                        return item;
                }
            }
        }
        return null;
    }

    public final boolean hasItem(int id) {
        for (HashMap<Byte, ArrayList<AHItem>> master : _masterItemList.values()) {
            for (ArrayList<AHItem> list : master.values()) {
                for (AHItem item : list) {
                    if (item.ID == id)
                        return true;
                }
            }
        }
        return false;
    }

    public final void removeItem(int id) {
        for (HashMap<Byte, ArrayList<AHItem>> master : _masterItemList.values()) {
            for (ArrayList<AHItem> list : master.values()) {
                Iterator<AHItem> i = list.iterator();
                while (i.hasNext()) {
                    AHItem item = i.next();
                    if (item.ID == id)
                        i.remove();
                }
            }
        }
    }

    /**
     * Starts at the smallest int, so the first ID handed out is Integer.MIN_VALUE + 1.
     */
    private int _idInc = Integer.MIN_VALUE;

    public final int getNextID() {
        _idInc++;
        // Skips IDs already held by a stored listing; each candidate costs a scan of all listings.
        while (getItem(_idInc) != null)
            _idInc++;
        return _idInc;
    }

    public final void load(ByteBuffer input) {
        // Existing listings are dropped before reading, so load replaces the contents rather than
        // merging.
        clear();
        int count = input.getInt();
        for (int i = 0; i < count; i++) {
            // Each entry is read through Command.instantiate and cast to AHItem; null results are
            // skipped and not stored.
            AHItem item = (AHItem) Command.instantiate(input);
            if (item != null)
                addItem(item);
        }
    }

    public final void write(ByteBuffer output) {
        // All listings are counted first because the count must come before them in the output for
        // load to know how many to read.
        int count = 0;
        for (HashMap<Byte, ArrayList<AHItem>> master : _masterItemList.values()) {
            for (ArrayList<AHItem> list : master.values())
                count += list.size();
        }
        output.putInt(count);
        for (HashMap<Byte, ArrayList<AHItem>> master : _masterItemList.values()) {
            for (ArrayList<AHItem> list : master.values()) {
                for (AHItem item : list) {
                    // The 42 code byte matches the one AHItem passes to its Command constructor,
                    // which lets load read each entry through Command.instantiate.
                    output.put((byte) 42);
                    item.write(output);
                }
            }
        }
    }
}
