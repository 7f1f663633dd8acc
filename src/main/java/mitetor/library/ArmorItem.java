/*
 * Describes an armor piece with a class (titanium, composite or carbide) and a base level. Its
 * name, price, energy cost and stat modifiers are derived from class, base level and rarity.
 * Serialization writes the shared equipment fields first, then class and base level, in the order
 * the ByteBuffer constructor reads them.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class ArmorItem extends EquipmentItem {
    public static final byte TITANIUM = 0;
    public static final byte COMPOSITE = 1;
    public static final byte CARBIDE = 2;

    public static final String getName(byte armorClass) {
        String name = "";
        switch (armorClass) {
        case TITANIUM:
            name = "Titanium Hull";
            break;
        case COMPOSITE:
            name = "Composite Hull";
            break;
        case CARBIDE:
            name = "Carbide Hull";
            break;
        default:
            name = "NAME ERROR";
            break;
        }
        return name;
    }

    public final byte Class;
    public final byte BaseEP;

    public ArmorItem(byte armorClass, int baseEP, byte itemRarity, int durability) {
        super(InventoryItem.ARMOR, itemRarity, durability);
        Class = armorClass;
        // The int argument is narrowed to a byte, so values outside -128 to 127 wrap.
        BaseEP = (byte) baseEP;
    }

    protected ArmorItem(ByteBuffer input) {
        super(InventoryItem.ARMOR, input);
        Class = input.get();
        BaseEP = input.get();
    }

    @Override
    protected boolean equals(EquipmentItem item) {
        if (item instanceof ArmorItem) {
            ArmorItem test = (ArmorItem) item;
            // Two pieces match on class and base level only; rarity and durability are not
            // compared here.
            return (test.Class == Class) && (test.BaseEP == BaseEP);
        }
        return false;
    }

    @Override
    public final void write(ByteBuffer output) {
        super.write(output);
        output.put(Class);
        output.put(BaseEP);
    }

    @Override
    public final int getMaxCreditValue() {
        // Integer division happens before the multiplication. With BaseEP 3 and Rarity 2, (5 / 2)
        // = 2, then 2 * 2 * 2 * 2 * 800 = 12800.
        return ((BaseEP + 2) / 2) * Rarity * Rarity * Rarity * 800;
    }

    @Override
    public int getEPCost() {
        // Higher rarity lowers the cost, with a floor of zero. BaseEP 3 with Rarity 5 gives -1,
        // which is returned as 0.
        int cost = BaseEP - Rarity + 1;
        return cost > 0 ? cost : 0;
    }

    @Override
    public final void appendName(StringBuilder sb) {
        sb.append(getName(Class));
        sb.append(" ");
        // BaseEP must be a valid index into StringUtility.NUMERALS, or this throws.
        sb.append(StringUtility.NUMERALS[BaseEP]);
    }

    @Override
    public final void appendSubTitle(StringBuilder sb) {
        sb.append(ItemRarity.getName(Rarity));
        sb.append(" Armor");
    }

    @Override
    public final void appendDescription(StringBuilder sb) {
    }

    @Override
    public String getIconTag() {
        return StringUtility.NUMERALS[BaseEP];
    }

    @Override
    public final int getHullBonus() {
        int bonus = 0;
        // An unknown class returns 0. For example, composite with BaseEP 2 gives 310 * 2 = 620.
        switch (Class) {
        case TITANIUM:
            bonus = 205 * BaseEP;
            break;
        case COMPOSITE:
            bonus = 310 * BaseEP;
            break;
        case CARBIDE:
            bonus = 405 * BaseEP;
            break;
        }
        return bonus;
    }

    @Override
    public final int getMoveSpeedMilisAdjust() {
        int bonus = 0;
        // Composite has no case here and returns 0. With BaseEP 2, titanium gives -400 and carbide
        // gives 400.
        switch (Class) {
        case TITANIUM:
            bonus = -200 * BaseEP;
            break;
        case CARBIDE:
            bonus = 200 * BaseEP;
            break;
        }
        return bonus;
    }

    @Override
    public final float getRepairSpeedMod() {
        float bonus = 0.0F;
        switch (Class) {
        case TITANIUM:
            // Rarity 1 gives no change. Titanium at Rarity 3 gives -0.04 * 2 = -0.08.
            bonus = -0.04F * (Rarity - 1);
            break;
        case COMPOSITE:
            bonus = -0.03F * (Rarity - 1);
            break;
        case CARBIDE:
            bonus = -0.02F * (Rarity - 1);
            break;
        }
        return bonus;
    }

    @Override
    public final float getIncomingDamageMod() {
        // Only rarity above 3 reduces incoming damage, by 0.02 per level, so Rarity 5 gives -0.04.
        return Rarity <= 3 ? 0.0F : (-0.02F * (Rarity - 3));
    }
}
