package mitetor.library;

import java.nio.ByteBuffer;

/**
 * Equipment type 3. It raises the ship's resource capacity; BaseEP follows the EquipmentItem fields.
 */
public class StorageItem extends EquipmentItem
{
	public final byte BaseEP;
	
	public StorageItem(int baseEP, byte itemRarity, int durability)
	{
		super(InventoryItem.STORAGE, itemRarity, durability);
		
		BaseEP = (byte) baseEP;
	}
	
	protected StorageItem(ByteBuffer input)
	{
		super(InventoryItem.STORAGE, input);
		
		BaseEP = input.get();
	}
	
	@Override
	protected boolean equals(EquipmentItem item)
	{
		return item instanceof StorageItem && ((StorageItem) item).BaseEP == BaseEP;
	}
	
	@Override
	public final void write(ByteBuffer output)
	{
		super.write(output);
		
		output.put(BaseEP);
	}
	
	@Override
	public final int getMaxCreditValue()
	{
		// Priced like weapons and armor: BaseEP 1 at Rarity 1 is 600.
		return ((BaseEP + 2) / 2) * Rarity * Rarity * Rarity * 600;
	}
	
	@Override
	public int getEPCost()
	{
		int cost = BaseEP - Rarity + 1;
		return cost > 0 ? cost : 0;
	}
	
	@Override
	public final void appendName(StringBuilder sb)
	{
		sb.append("Cargo Bay ");
		sb.append(StringUtility.NUMERALS[BaseEP]);
	}
	
	@Override
	public final void appendSubTitle(StringBuilder sb)
	{
		sb.append(ItemRarity.getName(Rarity));
		sb.append(" Storage");
	}
	
	@Override
	public final void appendDescription(StringBuilder sb)
	{
	}
	
	@Override
	public String getIconTag()
	{
		return StringUtility.NUMERALS[BaseEP];
	}
	
	@Override
	public final int getResourceCapacityBonus()
	{
		// BaseEP 1 at Rarity 1 adds 5, BaseEP 3 at Rarity 4 adds 24.
		return BaseEP * (Rarity + 4);
	}
}
