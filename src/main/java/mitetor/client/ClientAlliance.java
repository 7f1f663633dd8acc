/*
 * Client-side record of an alliance that is updated from status messages. Its leader corp and
 * planet sector are resolved through the game state, and ClientCorp adds its member corps to
 * Members.
 */
package mitetor.client;

import java.util.concurrent.ConcurrentHashMap;

import mitetor.library.UpdateAllianceStatus;

public class ClientAlliance
{
  public final short ID;
  public ClientCorp Leader;
  public byte PlanetClass;
  public ClientSector PlanetSector;
  public boolean PublicFactory;
  public final ConcurrentHashMap<Short, ClientCorp> Members = new ConcurrentHashMap<Short, ClientCorp>(8, .75f, 1);

  public ClientAlliance(short id)
  {
    ID = id;
  }

  public final void set(UpdateAllianceStatus o)
  {
    PublicFactory = o.PublicFactory;
    PlanetClass = o.PlanetClass;
    Leader = Game.State.getCorp(o.LeaderID);

    ClientSector sector = Game.getSector(o.PlanetX, o.PlanetY);
    // The old sector's back-reference is cleared only if it still points to this alliance, so a
    // sector already reassigned to another alliance keeps that owner.
    if (PlanetSector != sector)
    {
      if ((PlanetSector != null) && (PlanetSector.Alliance == this))
        PlanetSector.Alliance = null;
      PlanetSector = sector;
      if (PlanetSector != null)
        PlanetSector.Alliance = this;
    }
  }
}
