package mitetor.library;

import java.nio.ByteBuffer;

/** Command 48: asks for the auctions of an item type and rarity. */
public class AHItemRequestPage extends Command {

	public final byte ItemType;
	public final byte Rarity;

	public AHItemRequestPage(byte itemType, byte rarity) {
		super((byte) 48);
		ItemType = itemType;
		Rarity = rarity;
	}

	protected AHItemRequestPage(ByteBuffer input) {
		super((byte) 48);
		ItemType = input.get();
		Rarity = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(ItemType);
		output.put(Rarity);
	}
}
