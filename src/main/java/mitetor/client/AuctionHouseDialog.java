package mitetor.client;

import mitetor.library.Ship;

/**
 * Auction house window holding the list, search and sell panels; one panel shows at a time.
 */
public class AuctionHouseDialog extends GameDialog {
	
	public final AuctionHouseListDialog ListDialog;
	public final AuctionHouseSearchDialog SearchDialog;
	public final AuctionHouseSellDialog SellDialog;
	
	public AuctionHouseDialog(GameActivity parent) {
		super(parent, R.id.auctionhousedialog);
		
		ListDialog = new AuctionHouseListDialog(parent, Layout.findViewById(R.id.ahlistlayout));
		SearchDialog = new AuctionHouseSearchDialog(parent, Layout.findViewById(R.id.ahsearchlayout));
		SellDialog = new AuctionHouseSellDialog(parent, Layout.findViewById(R.id.ahselllayout));
	}
	
	@Override
	public final void show() {
		// Opens on the list, in whichever mode it was last left.
		super.show();
		SearchDialog.hide();
		SellDialog.hide();
		ListDialog.show();
	}
	
	@Override
	public final void hide() {
		super.hide();
		ListDialog.hide();
		SearchDialog.hide();
		SellDialog.hide();
	}
	
	@Override
	public final void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) {
		if (ListDialog.isVisible())
			ListDialog.update(myPlayer, myShip, mySector);
		else if (SellDialog.isVisible())
			SellDialog.update(myPlayer);
		else if (!SearchDialog.isVisible())
			ListDialog.show();
	}
}
