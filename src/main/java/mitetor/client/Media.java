/*
 * Maps game values to Android resource ids from the generated R class: inventory items, NPC
 * classes, resource node classes, planet classes, resource classes and ship classes, plus one
 * display scale per ship class. Drawable ids serve as icons, and raw ids point at the large_
 * assets. Each method is a static lookup over its argument alone, and no fields are shared, so
 * calls need no order. Item lookups run in stages: the InventoryItem overload filters for
 * equipment, the EquipmentItem overload routes on Type to a subclass overload, and that overload
 * picks an icon from Class and Rarity. Any value that matches no case gets a default resource
 * instead of failing.
 */
package mitetor.client;

import mitetor.library.ArmorItem;
import mitetor.library.ComputerItem;
import mitetor.library.EngineItem;
import mitetor.library.EquipmentItem;
import mitetor.library.HarvesterItem;
import mitetor.library.InventoryItem;
import mitetor.library.ItemRarity;
import mitetor.library.NpcClass;
import mitetor.library.PlanetClass;
import mitetor.library.SpecialItem;
import mitetor.library.StorageItem;
import mitetor.library.WeaponItem;

public class Media {

	/**
	 * Overloads are chosen from the declared type at compile time, so the cast is what sends
	 * equipment to the EquipmentItem overload; without it this method would call itself forever. A
	 * null item fails instanceof and also gets the cargo icon.
	 */
	public static final int getItemIconId(InventoryItem item) {
		return (item instanceof EquipmentItem) ? getItemIconId((EquipmentItem)item) : R.drawable.icon_cargo;
	}

	/**
	 * Routing follows the Type field, not the runtime class. Each cast assumes Type agrees with
	 * the subclass, and a mismatch throws ClassCastException. A Type outside the seven listed
	 * falls through to the cargo icon. A null item throws on the field read.
	 */
	public static final int getItemIconId(EquipmentItem item) {
		switch (item.Type) {
			case InventoryItem.WEAPON:			return getItemIconId((WeaponItem)item);
			case InventoryItem.ARMOR:			return getItemIconId((ArmorItem)item);
			case InventoryItem.STORAGE:			return getItemIconId((StorageItem)item);
			case InventoryItem.HARVESTER:			return getItemIconId((HarvesterItem)item);
			case InventoryItem.ENGINE:			return getItemIconId((EngineItem)item);
			case InventoryItem.COMPUTER:			return getItemIconId((ComputerItem)item);
			case InventoryItem.SPECIAL:			return getItemIconId((SpecialItem)item);
		}
		return R.drawable.icon_cargo;
	}

	/**
	 * Class picks a letter group and Rarity picks the suffix, so a MASSDRIVER of RARE rarity
	 * yields icon_item_weapon_d_r. The letters do not follow the order of the tests: AUTOCANNON is
	 * b, MASSDRIVER d, LEVIATHAN c, PULVERIZER a and the wyrd range e.
	 */
	public static final int getItemIconId(WeaponItem item) {
		// The cargo icon stays as the result when Class matches no branch, or when Rarity is none
		// of the six listed values.
		int id = R.drawable.icon_cargo;
		if (item.Class == WeaponItem.AUTOCANNON) {
			switch (item.Rarity) {
				case ItemRarity.COMMON:			id = R.drawable.icon_item_weapon_b_c;	break;
				case ItemRarity.UNCOMMON:			id = R.drawable.icon_item_weapon_b_uc;	break;
				case ItemRarity.RARE:			id = R.drawable.icon_item_weapon_b_r;	break;
				case ItemRarity.ULTRA_RARE:			id = R.drawable.icon_item_weapon_b_ur;	break;
				case ItemRarity.LEGENDARY:			id = R.drawable.icon_item_weapon_b_l;	break;
				case ItemRarity.PRECURSOR:			id = R.drawable.icon_item_weapon_b_p;	break;
			}
		}
		else if (item.Class == WeaponItem.MASSDRIVER) {
			switch(item.Rarity) {
				case ItemRarity.COMMON:			id = R.drawable.icon_item_weapon_d_c;	break;
				case ItemRarity.UNCOMMON:			id = R.drawable.icon_item_weapon_d_uc;	break;
				case ItemRarity.RARE:			id = R.drawable.icon_item_weapon_d_r;	break;
				case ItemRarity.ULTRA_RARE:			id = R.drawable.icon_item_weapon_d_ur;	break;
				case ItemRarity.LEGENDARY:			id = R.drawable.icon_item_weapon_d_l;	break;
				case ItemRarity.PRECURSOR:			id = R.drawable.icon_item_weapon_d_p;	break;
			}
		}
		else if (item.Class == WeaponItem.LEVIATHAN) {
			switch (item.Rarity) {
				case ItemRarity.COMMON:			id = R.drawable.icon_item_weapon_c_c;	break;
				case ItemRarity.UNCOMMON:			id = R.drawable.icon_item_weapon_c_uc;	break;
				case ItemRarity.RARE:			id = R.drawable.icon_item_weapon_c_r;	break;
				case ItemRarity.ULTRA_RARE:			id = R.drawable.icon_item_weapon_c_ur;	break;
				case ItemRarity.LEGENDARY:			id = R.drawable.icon_item_weapon_c_l;	break;
				case ItemRarity.PRECURSOR:			id = R.drawable.icon_item_weapon_c_p;	break;
			}
		}
		else if (item.Class == WeaponItem.PULVERIZER) {
			switch (item.Rarity) {
				case ItemRarity.COMMON:			id = R.drawable.icon_item_weapon_a_c;	break;
				case ItemRarity.UNCOMMON:			id = R.drawable.icon_item_weapon_a_uc;	break;
				case ItemRarity.RARE:			id = R.drawable.icon_item_weapon_a_r;	break;
				case ItemRarity.ULTRA_RARE:			id = R.drawable.icon_item_weapon_a_ur;	break;
				case ItemRarity.LEGENDARY:			id = R.drawable.icon_item_weapon_a_l;	break;
				case ItemRarity.PRECURSOR:			id = R.drawable.icon_item_weapon_a_p;	break;
			}
		}
		else if (item.Class >= WeaponItem.WYRD_RIPPER && item.Class <= WeaponItem.WYRD_HELLCANNON) { // classes 4 to 6 share one icon set
			// The range test takes every Class value that lies numerically between the two bounds.
			// A class constant placed between them would get these icons as well.
			switch (item.Rarity) {
				case ItemRarity.COMMON:			id = R.drawable.icon_item_weapon_e_c;	break;
				case ItemRarity.UNCOMMON:			id = R.drawable.icon_item_weapon_e_uc;	break;
				case ItemRarity.RARE:			id = R.drawable.icon_item_weapon_e_r;	break;
				case ItemRarity.ULTRA_RARE:			id = R.drawable.icon_item_weapon_e_ur;	break;
				case ItemRarity.LEGENDARY:			id = R.drawable.icon_item_weapon_e_l;	break;
				case ItemRarity.PRECURSOR:			id = R.drawable.icon_item_weapon_e_p;	break;
			}
		}
		return id;
	}

	/**
	 * Armor icons vary by rarity only. Every armor class with the same rarity shares one drawable,
	 * and an unlisted rarity keeps the cargo icon.
	 */
	public static final int getItemIconId(ArmorItem item) {
		int id = R.drawable.icon_cargo;
		switch (item.Rarity) {
			case ItemRarity.COMMON:		id = R.drawable.icon_item_armor_c;		break;
			case ItemRarity.UNCOMMON:		id = R.drawable.icon_item_armor_uc;		break;
			case ItemRarity.RARE:		id = R.drawable.icon_item_armor_r;		break;
			case ItemRarity.ULTRA_RARE:		id = R.drawable.icon_item_armor_ur;		break;
			case ItemRarity.LEGENDARY:		id = R.drawable.icon_item_armor_l;		break;
			case ItemRarity.PRECURSOR:		id = R.drawable.icon_item_armor_p;		break;
		}
		return id;
	}

	/**
	 * Like armor, storage icons depend on Rarity alone, with cargo as the fallback.
	 */
	public static final int getItemIconId(StorageItem item) {
		int id = R.drawable.icon_cargo;
		switch (item.Rarity) {
			case ItemRarity.COMMON:		id = R.drawable.icon_item_storage_c;	break;
			case ItemRarity.UNCOMMON:		id = R.drawable.icon_item_storage_uc;	break;
			case ItemRarity.RARE:		id = R.drawable.icon_item_storage_r;	break;
			case ItemRarity.ULTRA_RARE:		id = R.drawable.icon_item_storage_ur;	break;
			case ItemRarity.LEGENDARY:		id = R.drawable.icon_item_storage_l;	break;
			case ItemRarity.PRECURSOR:		id = R.drawable.icon_item_storage_p;	break;
		}
		return id;
	}

	/**
	 * Harvester icons pair Class and Rarity the same way weapons do: LIGHT_CORE_DRILL is b,
	 * HEAVY_EXCAVATOR c, WYRD_PROPAGATOR d and DEEP_CORE_DRILL a. For example, an ULTRA_RARE
	 * HEAVY_EXCAVATOR gives icon_item_harvester_c_ur. A class outside these four keeps the cargo
	 * icon whatever its rarity.
	 */
	public static final int getItemIconId(HarvesterItem item) {
		int id = R.drawable.icon_cargo;
		if (item.Class == HarvesterItem.LIGHT_CORE_DRILL) {
			switch (item.Rarity) {
				case ItemRarity.COMMON:			id = R.drawable.icon_item_harvester_b_c;	break;
				case ItemRarity.UNCOMMON:			id = R.drawable.icon_item_harvester_b_uc;	break;
				case ItemRarity.RARE:			id = R.drawable.icon_item_harvester_b_r;	break;
				case ItemRarity.ULTRA_RARE:			id = R.drawable.icon_item_harvester_b_ur;	break;
				case ItemRarity.LEGENDARY:			id = R.drawable.icon_item_harvester_b_l;	break;
				case ItemRarity.PRECURSOR:			id = R.drawable.icon_item_harvester_b_p;	break;
			}
		}
		else if (item.Class == HarvesterItem.HEAVY_EXCAVATOR) {
			switch (item.Rarity) {
				case ItemRarity.COMMON:			id = R.drawable.icon_item_harvester_c_c;	break;
				case ItemRarity.UNCOMMON:			id = R.drawable.icon_item_harvester_c_uc;	break;
				case ItemRarity.RARE:			id = R.drawable.icon_item_harvester_c_r;	break;
				case ItemRarity.ULTRA_RARE:			id = R.drawable.icon_item_harvester_c_ur;	break;
				case ItemRarity.LEGENDARY:			id = R.drawable.icon_item_harvester_c_l;	break;
				case ItemRarity.PRECURSOR:			id = R.drawable.icon_item_harvester_c_p;	break;
			}
		}
		else if (item.Class == HarvesterItem.WYRD_PROPAGATOR) {
			switch(item.Rarity) {
				case ItemRarity.COMMON:			id = R.drawable.icon_item_harvester_d_c;	break;
				case ItemRarity.UNCOMMON:			id = R.drawable.icon_item_harvester_d_uc;	break;
				case ItemRarity.RARE:			id = R.drawable.icon_item_harvester_d_r;	break;
				case ItemRarity.ULTRA_RARE:			id = R.drawable.icon_item_harvester_d_ur;	break;
				case ItemRarity.LEGENDARY:			id = R.drawable.icon_item_harvester_d_l;	break;
				case ItemRarity.PRECURSOR:			id = R.drawable.icon_item_harvester_d_p;	break;
			}
		}
		else if (item.Class == HarvesterItem.DEEP_CORE_DRILL) {
			switch (item.Rarity) {
				case ItemRarity.COMMON:			id = R.drawable.icon_item_harvester_a_c;	break;
				case ItemRarity.UNCOMMON:			id = R.drawable.icon_item_harvester_a_uc;	break;
				case ItemRarity.RARE:			id = R.drawable.icon_item_harvester_a_r;	break;
				case ItemRarity.ULTRA_RARE:			id = R.drawable.icon_item_harvester_a_ur;	break;
				case ItemRarity.LEGENDARY:			id = R.drawable.icon_item_harvester_a_l;	break;
				case ItemRarity.PRECURSOR:			id = R.drawable.icon_item_harvester_a_p;	break;
			}
		}
		return id;
	}

	/**
	 * Every engine uses the b icon set, and only Rarity picks among its six drawables.
	 */
	public static final int getItemIconId(EngineItem item) {
		int id = R.drawable.icon_cargo;
		switch (item.Rarity) {
			case ItemRarity.COMMON:			id = R.drawable.icon_item_engine_b_c;	break;
			case ItemRarity.UNCOMMON:			id = R.drawable.icon_item_engine_b_uc;	break;
			case ItemRarity.RARE:			id = R.drawable.icon_item_engine_b_r;	break;
			case ItemRarity.ULTRA_RARE:			id = R.drawable.icon_item_engine_b_ur;	break;
			case ItemRarity.LEGENDARY:			id = R.drawable.icon_item_engine_b_l;	break;
			case ItemRarity.PRECURSOR:			id = R.drawable.icon_item_engine_b_p;	break;
		}
		return id;
	}

	/**
	 * Returns straight from each case rather than through a local, with the same outcome as the
	 * other overloads: the cargo icon for any rarity not listed.
	 */
	public static final int getItemIconId(ComputerItem item) {
		switch (item.Rarity) {
			case ItemRarity.COMMON:			return R.drawable.icon_item_computer_a_c;
			case ItemRarity.UNCOMMON:			return R.drawable.icon_item_computer_a_uc;
			case ItemRarity.RARE:			return R.drawable.icon_item_computer_a_r;
			case ItemRarity.ULTRA_RARE:			return R.drawable.icon_item_computer_a_ur;
			case ItemRarity.LEGENDARY:			return R.drawable.icon_item_computer_a_l;
			case ItemRarity.PRECURSOR:			return R.drawable.icon_item_computer_a_p;
			default:		return R.drawable.icon_cargo;
		}
	}

	/**
	 * Special items follow the same rarity-only pattern as computers, with cargo as the default.
	 */
	public static final int getItemIconId(SpecialItem item) {
		switch (item.Rarity) {
			case ItemRarity.COMMON:		return R.drawable.icon_item_special_c;
			case ItemRarity.UNCOMMON:		return R.drawable.icon_item_special_uc;
			case ItemRarity.RARE:		return R.drawable.icon_item_special_r;
			case ItemRarity.ULTRA_RARE:		return R.drawable.icon_item_special_ur;
			case ItemRarity.LEGENDARY:		return R.drawable.icon_item_special_l;
			case ItemRarity.PRECURSOR:		return R.drawable.icon_item_special_p;
			default:	return R.drawable.icon_cargo;
		}
	}

	/**
	 * Each NpcClass constant must be a compile-time constant that fits in a byte for these case
	 * labels to compile. Any class not listed, including an unknown value, gets the shuttle
	 * profile icon.
	 */
	public static final int getNpcIconId(byte npcClass) {
		switch (npcClass) {
			case NpcClass.Drone:			return R.drawable.icon_heteroclite_drone;
			case NpcClass.Warrior:			return R.drawable.icon_heteroclite_warrior;
			case NpcClass.Defender:			return R.drawable.icon_heteroclite_defender;
			case NpcClass.Predator:			return R.drawable.icon_heteroclite_predator;
			case NpcClass.Queen:			return R.drawable.icon_heteroclite_queen;
			case NpcClass.King:			return R.drawable.icon_heteroclite_king;
			case NpcClass.Hive:			return R.drawable.icon_heteroclite_hive;
			// These five classes fall through to one case, so they all show the invader profile
			// icon.
			case NpcClass.Colonizer:
			case NpcClass.Wayfarer:
			case NpcClass.Invader:
			case NpcClass.Assassin:
			case NpcClass.Reaper:		return R.drawable.icon_invader_profile;
			case NpcClass.Enforcer:		return R.drawable.icon_executioner_profile;
			// SeedWorld and Stronghold map to a planet icon and the garrison icon, not to a ship
			// silhouette.
			case NpcClass.SeedWorld:		return R.drawable.icon_planet_wyrd;
			case NpcClass.Stronghold:		return R.drawable.icon_garrison;
			// The classes from Bandit to Corsair reuse ship profile drawables. Bandit, Outlaw,
			// Hijacker, Prowler, Brigand, Marauder and Corsair give the same icons that
			// getShipProfileIconId returns for ship classes 1, 2, 4, 6, 5, 7 and 10.
			case NpcClass.Bandit:		return R.drawable.icon_corvette_profile;
			case NpcClass.Outlaw:		return R.drawable.icon_frigate_profile;
			case NpcClass.Hijacker:		return R.drawable.icon_cruiser_profile;
			case NpcClass.Prowler:		return R.drawable.icon_dread_profile;
			case NpcClass.Brigand:		return R.drawable.icon_battleship_profile;
			case NpcClass.Marauder:		return R.drawable.icon_titan_profile;
			case NpcClass.Corsair:		return R.drawable.icon_flayer_profile;
			default:		return R.drawable.icon_shuttle_profile;
		}
	}

	/**
	 * Node classes come in blocks of four: 4 to 7 are metal, 8 to 11 radioactive, 12 to 15 ice and
	 * 16 to 19 darkmatter. Class 13, for example, falls in the third block and yields
	 * large_asteroid_ice. Classes 0 to 3, negative values and anything above 19 fall to rock.
	 */
	public static final int getResourceNodeId(byte resourceNodeClass) {
		switch (resourceNodeClass) {
			case 4:
			case 5:
			case 6:
			case 7:
				return R.raw.large_asteroid_metal;
			case 8:
			case 9:
			case 10:
			case 11:
				return R.raw.large_asteroid_radioactive;
			case 12:
			case 13:
			case 14:
			case 15:
				return R.raw.large_asteroid_ice;
			case 16:
			case 17:
			case 18:
			case 19:
				return R.raw.large_asteroid_darkmatter;
			default:
				return R.raw.large_asteroid_rock;
		}
	}

	/**
	 * Uses the same blocks of four as getResourceNodeId but returns the drawable icon. The two
	 * switches must change together, or a node's icon and its large image will disagree.
	 */
	public static final int getResourceNodeIconId(byte resourceNodeClass) {
		switch (resourceNodeClass) {
			case 4:
			case 5:
			case 6:
			case 7:
				return R.drawable.icon_asteroid_metal;
			case 8:
			case 9:
			case 10:
			case 11:
				return R.drawable.icon_asteroid_radioactive;
			case 12:
			case 13:
			case 14:
			case 15:
				return R.drawable.icon_asteroid_ice;
			case 16:
			case 17:
			case 18:
			case 19:
				return R.drawable.icon_asteroid_darkmatter;
			default:
				return R.drawable.icon_asteroid_rock;
		}
	}

	/**
	 * Any planet class not listed, including an unknown value, gets the fertile image, so the
	 * default case doubles as the mapping for Fertile. This switch matches getPlanetIconId case
	 * for case.
	 */
	public static final int getPlanetId(byte planetClass) {
		switch (planetClass) {
			case PlanetClass.Dead:			return R.raw.large_planet_dead;
        	case PlanetClass.Airless:			return R.raw.large_planet_airless;
        	case PlanetClass.Metallic:			return R.raw.large_planet_metallic;
        	case PlanetClass.Ice:			return R.raw.large_planet_ice;
        	case PlanetClass.Barren:			return R.raw.large_planet_barren;
        	case PlanetClass.Desert:			return R.raw.large_planet_desert;
        	case PlanetClass.Arid:			return R.raw.large_planet_arid;
        	case PlanetClass.Primordial:			return R.raw.large_planet_primordial;
        	case PlanetClass.Terrestrial:			return R.raw.large_planet_terrestrial;
	    	default:		return R.raw.large_planet_fertile;
		}
	}

	/**
	 * Mirrors getPlanetId with drawable icons, and fertile is again the catch-all.
	 */
	public static final int getPlanetIconId(byte planetClass) {
		switch (planetClass) {
			case PlanetClass.Dead:			return R.drawable.icon_planet_dead;
        	case PlanetClass.Airless:			return R.drawable.icon_planet_airless;
        	case PlanetClass.Metallic:			return R.drawable.icon_planet_metallic;
        	case PlanetClass.Ice:			return R.drawable.icon_planet_ice;
        	case PlanetClass.Barren:			return R.drawable.icon_planet_barren;
        	case PlanetClass.Desert:			return R.drawable.icon_planet_desert;
        	case PlanetClass.Arid:			return R.drawable.icon_planet_arid;
        	case PlanetClass.Primordial:			return R.drawable.icon_planet_primordial;
        	case PlanetClass.Terrestrial:			return R.drawable.icon_planet_terrestrial;
	    	default:		return R.drawable.icon_planet_fertile;
		}
	}

	/**
	 * This uses a five-value resource code, 0 to 4. It is a different range from the node classes
	 * above.
	 */
	public static final int getResourceClassIconId(byte resourceClass) {
		// A value outside 0 to 4 gets the cargo icon.
		switch (resourceClass) {
			case 0:			return R.drawable.icon_organics;
			case 1:			return R.drawable.icon_gas;
			case 2:			return R.drawable.icon_metals;
			case 3:			return R.drawable.icon_radioactives;
			case 4:			return R.drawable.icon_darkmatter;
			default:		return R.drawable.icon_cargo;
		}
	}

	/**
	 * The scale rises by 0.04 per class, from 0.64 at class 1 to 0.92 at class 8. Class 9 repeats
	 * 0.92, class 10 is 0.96, and classes 11 and 12 are both 1.0. Class 0 and any other unlisted
	 * value shrink to 0.6.
	 */
	public static final float getShipScale(byte shipClass) {
		switch (shipClass) {
			case 1:			return 0.64f;
			case 2:			return 0.68f;
			case 3:			return 0.72f;
			case 4:			return 0.76f;
			case 5:			return 0.8f;
			case 6:			return 0.84f;
			case 7:			return 0.88f;
			case 8:			return 0.92f;
			case 9:			return 0.92f;
			case 10:		return 0.96f;
			case 11:		return 1.0f;
			case 12:		return 1.0f;
			default:		return 0.6f;
		}
	}

	/**
	 * Ship classes 1 to 12 use one numbering here and in getShipProfileId, getShipSideId,
	 * getShipProfileIconId and getShipScale, so adding a class means editing all five. Classes 11
	 * and 12 share the executioner image, and any other value falls back to the shuttle.
	 */
	public static final int getShipBackId(byte shipClass) {
		switch (shipClass) {
			case 1:			return R.raw.large_corvette_back;
			case 2:			return R.raw.large_frigate_back;
			case 3:			return R.raw.large_destroyer_back;
			case 4:			return R.raw.large_cruiser_back;
			case 5:			return R.raw.large_battleship_back;
			case 6:			return R.raw.large_dread_back;
			case 7:			return R.raw.large_titan_back;
			case 8:			return R.raw.large_flagship_back;
			case 9:			return R.raw.large_wyrd_back;
			case 10:		return R.raw.large_flayer_back;
			case 11:		return R.raw.large_executioner_back;
			case 12:		return R.raw.large_executioner_back;
			default:		return R.raw.large_shuttle_back;
		}
	}

	/**
	 * Same class numbering and shuttle fallback as getShipBackId, returning the profile view.
	 */
	public static final int getShipProfileId(byte shipClass) {
        switch (shipClass) {
        	case 1:			return R.raw.large_corvette_profile;
        	case 2:			return R.raw.large_frigate_profile;
        	case 3:			return R.raw.large_destroyer_profile;
        	case 4:			return R.raw.large_cruiser_profile;
        	case 5:			return R.raw.large_battleship_profile;
        	case 6:			return R.raw.large_dread_profile;
        	case 7:			return R.raw.large_titan_profile;
        	case 8:			return R.raw.large_flagship_profile;
        	case 9:			return R.raw.large_wyrd_profile;
        	case 10:		return R.raw.large_flayer_profile;
        	case 11:		return R.raw.large_executioner_profile;
        	case 12:		return R.raw.large_executioner_profile;
	    	default:		return R.raw.large_shuttle_profile;
        }
	}

	/**
	 * Same class numbering and shuttle fallback as getShipBackId, returning the side view.
	 */
	public static final int getShipSideId(byte shipClass) {
		switch (shipClass) {
			case 1:			return R.raw.large_corvette_side;
			case 2:			return R.raw.large_frigate_side;
			case 3:			return R.raw.large_destroyer_side;
			case 4:			return R.raw.large_cruiser_side;
			case 5:			return R.raw.large_battleship_side;
			case 6:			return R.raw.large_dread_side;
			case 7:			return R.raw.large_titan_side;
			case 8:			return R.raw.large_flagship_side;
			case 9:			return R.raw.large_wyrd_side;
			case 10:		return R.raw.large_flayer_side;
			case 11:		return R.raw.large_executioner_side;
			case 12:		return R.raw.large_executioner_side;
			default:		return R.raw.large_shuttle_side;
		}
	}

	/**
	 * Class 9 maps to the invader profile icon here, while the raw lookups give it the wyrd
	 * images. Classes 11 and 12 share the executioner icon, and unlisted values get the shuttle
	 * icon.
	 */
	public static final int getShipProfileIconId(byte shipClass) {
		switch (shipClass) {
			case 1:			return R.drawable.icon_corvette_profile;
			case 2:			return R.drawable.icon_frigate_profile;
			case 3:			return R.drawable.icon_destroyer_profile;
			case 4:			return R.drawable.icon_cruiser_profile;
			case 5:			return R.drawable.icon_battleship_profile;
			case 6:			return R.drawable.icon_dread_profile;
			case 7:			return R.drawable.icon_titan_profile;
			case 8:			return R.drawable.icon_flagship_profile;
			case 9:			return R.drawable.icon_invader_profile;
			case 10:		return R.drawable.icon_flayer_profile;
			case 11:		return R.drawable.icon_executioner_profile;
			case 12:		return R.drawable.icon_executioner_profile;
			default:		return R.drawable.icon_shuttle_profile;
		}
	}
}
