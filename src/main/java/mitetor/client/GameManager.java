package mitetor.client;

import mitetor.library.Ship;

/**
 * Base of the managers that GameActivity.update drives with one hook per client mode.
 */
public abstract class GameManager extends ViewManager {
	
	public GameManager(GameActivity parent) {
		super(parent);
	}
	
	public abstract void updateModeSplash();
	
	public abstract void updateModeMainMenu();
	
	public abstract void updateModeGame(ClientPlayer myPlayer, Ship myShip, ClientSector mySector);
}
