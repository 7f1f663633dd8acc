package mitetor.library;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Entity type 3, the store. Its stock goes on the wire like a Garrison's inventory.
 */
public class StarPort extends Entity
{
	public ArrayList<InventoryItem> Inventory = new ArrayList<InventoryItem>();
	
	public StarPort(short id)
	{
		super(Entity.STARPORT, id);
	}
	
	public StarPort(ByteBuffer input)
	{
		super(Entity.STARPORT, input);
		
		int invCount = input.get();
		
		for (int i = 0; i < invCount; i++)
		{
			InventoryItem item = InventoryItem.instantiate(input);
			
			if (item != null)
				Inventory.add(item);
		}
	}
	
	@Override
	public void write(ByteBuffer output)
	{
		super.write(output);
		
		// Trimmed to 120 so the count byte stays positive, as in Garrison.
		while (Inventory.size() > 120)
			Inventory.remove(Inventory.size() - 1);
		
		output.put((byte) Inventory.size());
		
		for (InventoryItem item : Inventory)
			item.write(output);
	}
	
	@Override
	public String getName()
	{
		return "StarPort";
	}
	
	@Override
	public void reset()
	{
	}
}
