/*
 * Tabbed dialog for one ship, either the local ship or another player's, switching between
 * actions, inventory and equipment tabs. show records the ship's entity ID, and the tab buttons
 * only set _mode. The visible panels change on the next update call, which looks up the ship and
 * its owner again, highlights the active tab and shows one panel group while hiding the rest. hide
 * resets the ID and collapses every panel.
 */
package mitetor.client;

import android.view.View;

import mitetor.library.Ship;

public class ShipDialog extends GameDialog
{
	private static final byte ACTIONS = 0;
	private static final byte INVENTORY = 1;
	private static final byte EQUIPMENT  = 2;
	
	private final ShipActionsTitleBar _titleBar;
	private final ShipTargetActionsDialog _targetActions;
	private final ShipMyActionsDialog _myActions;
	private final ShipInventoryDialog _inventory;
	private final ShipEquipmentDialog _equipment;

	private final View _actionsButton;
	private final View _inventoryButton;
	private final View _equipmentButton;

	private byte _mode;
	/**
	 * Holds Short.MIN_VALUE while hidden. It is compared against myShip.ID to pick the local ship
	 * without a state lookup.
	 */
	private short _shipId;
	
	// Constructor
	public ShipDialog(final GameActivity parent)
	{
		super(parent, R.id.shipdialog);

		// Inventory is the opening tab; neither show nor hide resets _mode, so a reopened dialog
		// keeps the last tab.
		_mode = INVENTORY;
		
		_titleBar = new ShipActionsTitleBar(parent, Layout.findViewById(R.id.titlelayout));
		_targetActions = new ShipTargetActionsDialog(parent, Layout.findViewById(R.id.targetactionslayout));
		_myActions = new ShipMyActionsDialog(parent, Layout.findViewById(R.id.myactionslayout));
		_inventory = new ShipInventoryDialog(parent, Layout.findViewById(R.id.inventorylayout));
		_equipment = new ShipEquipmentDialog(parent, Layout.findViewById(R.id.equipmentlayout));

		_actionsButton = Layout.findViewById(R.id.actionsbutton);
		_inventoryButton = Layout.findViewById(R.id.inventorybutton);
		_equipmentButton = Layout.findViewById(R.id.equipmentbutton);
		
		_actionsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_mode = ACTIONS;
				Sound.beep();
			}
		});

		_inventoryButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_mode = INVENTORY;
				Sound.beep();
			}
		});

		_equipmentButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_mode = EQUIPMENT;
				Sound.beep();
			}
		});
	}

	public final void show(short shipEntityId)
	{
		super.show();
		_shipId = shipEntityId;
	}

	@Override
	public final void hide()
	{
		super.hide();
		
		_shipId = Short.MIN_VALUE;

		_titleBar.hide();
		_targetActions.hide();
		_myActions.hide();
		_inventory.hide();
		_equipment.hide();
	}

	@Override
	public final void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
	{
		// myShip must be non-null because its ID is read first. Another ship is fetched from game
		// state and cast to Ship, and its owner comes from the player table; the local ship uses
		// myPlayer directly.
		Ship ship = (_shipId == myShip.ID ? myShip : (Ship)Game.State.getEntity(_shipId));
		ClientPlayer player = (ship != null ? (ship == myShip ? myPlayer : Game.State.getPlayer(ship.PlayerID)) : null);
		
		// Tab highlights are set before the lookup check, so they are current even on the pass
		// that hides the dialog.
		setViewBackground(_actionsButton, (_mode == ACTIONS ? R.drawable.frame_black_up : R.drawable.frame_box));
		setViewBackground(_inventoryButton, (_mode == INVENTORY ? R.drawable.frame_black_up : R.drawable.frame_box));
		setViewBackground(_equipmentButton, (_mode == EQUIPMENT ? R.drawable.frame_black_up : R.drawable.frame_box));

		// If the ship or its owner is no longer in the game state, the dialog closes itself.
		if(ship == null || player == null)
		{
			hide();
			return;
		}
		
		switch(_mode)
		{
			case ACTIONS:
			{
				_titleBar.update(player, ship);
				
				// Example: in the actions tab with another player's ship, the title bar and target
				// actions show, while my actions, inventory and equipment are hidden.
				if(ship == myShip)
				{
					_myActions.update(myPlayer, myShip);
					_targetActions.hide();
				}
				else
				{
					_targetActions.update(myPlayer, myShip, player, ship);
					_myActions.hide();
				}

				_inventory.hide();
				_equipment.hide();
			}
			break;

			case INVENTORY:
			{
				_inventory.update(ship);
				_titleBar.hide();
				_targetActions.hide();
				_myActions.hide();
				_equipment.hide();
			}
			break;

			case EQUIPMENT:
			{
				_equipment.update(ship);
				_titleBar.hide();
				_targetActions.hide();
				_myActions.hide();
				_inventory.hide();
			}
			break;
		}
	}
}
