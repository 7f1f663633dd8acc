/*
 * Builds colour-tagged item names for display and sorts item lists by value. The overloaded append
 * methods write a colour tag followed by the bracketed name. The colour depends on rarity for
 * equipment and is always white for other inventory items. Sorting goes through the two comparator
 * instances held by one shared ItemUtility, because the comparators are inner classes and need an
 * enclosing instance.
 */
package mitetor.library;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ItemUtility
{
	/**
	 * The single instance, created when the class loads, so the static sort methods always have
	 * comparators to hand.
	 */
	private static final ItemUtility _instance = new ItemUtility();
	
	private final InventoryValueComparator _inventorySorter;
	private final EquipmentValueComparator _equipmentSorter;
	
	/**
	 * Overloads are chosen by the declared type, so this version checks the runtime type and casts
	 * to reach the rarity-coloured overload. Any other item is written as "[w][" + name + "]".
	 */
	public static final void appendItemColorName( StringBuilder buf, InventoryItem item )
	{
		if ( item instanceof EquipmentItem )
		{
			appendItemColorName( buf, (EquipmentItem)item );
		}
		else
		{
			buf.append("[w][");
			item.appendName(buf);
			buf.append("]");
		}
	}
	
	/**
	 * Writes an article and a rarity word, then the coloured name. For example, a RARE item gives
	 * "a rare [b][" + name + "]", and an unknown rarity gives "an unknown [w][...]".
	 */
	public static final void appendItemLongName( StringBuilder buf, EquipmentItem item ) 
	{
		switch ( item.Rarity ) 
		{
			case ItemRarity.COMMON:
				buf.append("a common "); break;
			case ItemRarity.UNCOMMON:
				buf.append("an uncommon "); break;
			case ItemRarity.RARE:
				buf.append("a rare "); break;
			case ItemRarity.ULTRA_RARE:
				buf.append("an extremely rare "); break;
			case ItemRarity.LEGENDARY:
				buf.append("a Legendary "); break;
			case ItemRarity.PRECURSOR:
				buf.append("a Precursor Artifact "); break;
			default: buf.append("an unknown "); break;
		}
		appendItemColorName(buf, item);
	}
	
	/**
	 * Maps rarity to a one-letter colour tag, then wraps whatever item.appendName writes in square
	 * brackets.
	 */
	public static final void appendItemColorName( StringBuilder buf, EquipmentItem item )
	{
		switch ( item.Rarity )
		{
			case ItemRarity.UNCOMMON:
				buf.append("[g]"); break;
			case ItemRarity.RARE:
				buf.append("[b]"); break;
			case ItemRarity.ULTRA_RARE:
				buf.append("[v]"); break;
			case ItemRarity.LEGENDARY:
				buf.append("[o]"); break;
			case ItemRarity.PRECURSOR:
				buf.append("[r]"); break;
			// COMMON and any unrecognised rarity share the white tag.
			case ItemRarity.COMMON:
			default:
				buf.append("[w]"); break;
		}
		buf.append("[");
		item.appendName(buf);
		buf.append("]");

	}
	
	// sorts most valuable to least valuable (DESC)
	public class EquipmentValueComparator implements Comparator<EquipmentItem>
	{
		@Override
		public final int compare( EquipmentItem a, EquipmentItem b )
    	{
			// Subtracting a from b puts higher values first. With values 50 and 80 this returns
			// 30, so the 80-credit item sorts ahead.
			return b.getMaxCreditValue() - a.getMaxCreditValue();
    	}
	}
	
	// sorts by item type, then most valuable to least valuable within a type
	public class InventoryValueComparator implements Comparator<InventoryItem>
	{
		@Override
		public final int compare( InventoryItem lhs, InventoryItem rhs )
    	{
			// A negative result puts lhs first. Each rule below subtracts lhs from rhs, so higher
			// rarity, class or EP comes first, while item types are compared lhs minus rhs, so
			// lower type codes come first.
			int order_value = 0;
			
			// if not the same item type, sort by item type
			if ( lhs.Type != rhs.Type )
				order_value = lhs.Type - rhs.Type;			
			else // types the same, sort on rarity then class
			{
				switch ( lhs.Type )
				{
					case InventoryItem.WEAPON:
					{
						WeaponItem wlhs = (WeaponItem)lhs;
						WeaponItem wrhs = (WeaponItem)rhs;
						if ( wlhs.Rarity == wrhs.Rarity )
						{
							// Weapons tie-break on rarity, then Class, then BaseEP. For example,
							// rarities 3 and 2 give 2 - 3 = -1, so the rare weapon comes first.
							if ( wlhs.Class == wrhs.Class )
								order_value = wrhs.BaseEP - wlhs.BaseEP;
							else
								order_value = wrhs.Class - wlhs.Class;
						}
						else
							order_value = wrhs.Rarity - wlhs.Rarity;
						break;
					}
					case InventoryItem.ARMOR:
					{
						ArmorItem alhs = (ArmorItem)lhs;
						ArmorItem arhs = (ArmorItem)rhs;
						if ( alhs.Rarity == arhs.Rarity )
						{
							if ( alhs.Class == arhs.Class )
								order_value = arhs.BaseEP - alhs.BaseEP;
							else
								order_value = arhs.Class - alhs.Class;
						}
						else
							order_value = arhs.Rarity - alhs.Rarity;
						break;
					}
					case InventoryItem.STORAGE:
					{
						StorageItem slhs = (StorageItem)lhs;
						StorageItem srhs = (StorageItem)rhs;
						if ( slhs.Rarity == srhs.Rarity )
							order_value = srhs.BaseEP - slhs.BaseEP;
						else
							order_value = srhs.Rarity - slhs.Rarity;
						break;
					}
					case InventoryItem.HARVESTER:
					{
						HarvesterItem hlhs = (HarvesterItem)lhs;
						HarvesterItem hrhs = (HarvesterItem)rhs;
						if ( hlhs.Rarity == hrhs.Rarity )
							order_value = hrhs.Class - hlhs.Class;
						else
							order_value = hrhs.Rarity - hlhs.Rarity;
						break;
					}
					case InventoryItem.ENGINE:
					{
						EngineItem elhs = (EngineItem)lhs;
						EngineItem erhs = (EngineItem)rhs;
						if ( elhs.Rarity == erhs.Rarity )
							order_value = erhs.Class - elhs.Class;
						else
							order_value = erhs.Rarity - elhs.Rarity;
						break;
					}
					case InventoryItem.COMPUTER:
					{
						ComputerItem clhs = (ComputerItem)lhs;
						ComputerItem crhs = (ComputerItem)rhs;
						if ( clhs.Rarity == crhs.Rarity )
						{
							// Computers and special items rank RequiredShipClass above Class once
							// rarity is equal.
							if ( clhs.RequiredShipClass == crhs.RequiredShipClass )
								order_value = crhs.Class - clhs.Class;
							else
								order_value = crhs.RequiredShipClass - clhs.RequiredShipClass;
						}
						else
							order_value = crhs.Rarity - clhs.Rarity;
						break;
					}
					case InventoryItem.SPECIAL:
					{
						SpecialItem slhs = (SpecialItem)lhs;
						SpecialItem srhs = (SpecialItem)rhs;
						if ( slhs.Rarity == srhs.Rarity )
						{
							if ( slhs.RequiredShipClass == srhs.RequiredShipClass )
								order_value = srhs.Class - slhs.Class;
							else
								order_value = srhs.RequiredShipClass - slhs.RequiredShipClass;
						}
						else
							order_value = srhs.Rarity - slhs.Rarity;
						break;
					}
					// Types without their own rule fall back to descending maximum credit value.
					default:
						order_value = rhs.getMaxCreditValue() - lhs.getMaxCreditValue();
						break;
				}
			}
			return order_value;
    	}
	}
	
	/**
	 * Creates one comparator of each kind, so both can be reused for every sort.
	 */
	public ItemUtility() 
	{
		_inventorySorter = new InventoryValueComparator();
		_equipmentSorter = new EquipmentValueComparator();
	}
	
	public static final void inventoryValueSortItems( ArrayList<InventoryItem> items )
	{
		// Sorts the caller's list in place. An empty list is left as is.
		Collections.sort(items, _instance._inventorySorter);
	}
	
	public static final void equipmentValueSortItems( ArrayList<EquipmentItem> items )
	{
		Collections.sort(items, _instance._equipmentSorter);
	}

}
