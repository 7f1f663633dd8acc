/*
 * Client-side record of a corporation that keeps two-way links consistent. A status update moves
 * the corp between alliance member maps and reassigns the garrison sector's Corporation
 * back-reference, and ClientPlayer adds players to Members.
 */
package mitetor.client;

import java.util.concurrent.ConcurrentHashMap;

import mitetor.library.UpdateCorpStatus;
import mitetor.library.UpdateCorporation;

public class ClientCorp
{
  public final short ID;
  public String Name = "Unknown?";
  public ClientAlliance Alliance;
  public ClientSector GarrisonSector;
  public byte GarrisonLevel;
  public boolean GarrisonLock;
  public short MemberCount;
  public final ConcurrentHashMap<Short, ClientPlayer> Members = new ConcurrentHashMap<Short, ClientPlayer>(50, .75f, 1);

  public ClientCorp(short id)
  {
    ID = id;
  }
  
  public final void set(UpdateCorporation o)
  {
    Name = o.Name;
  }

  public final void set(UpdateCorpStatus o)
  {
    GarrisonLevel = o.GarrisonLevel;
    GarrisonLock = o.GarrisonLock;
    MemberCount = o.MemberCount;

    ClientAlliance alliance = Game.State.getAlliance(o.AllianceID);
    // The member maps are touched only when the alliance actually changes. If the lookup returns
    // null, the corp is removed from its old alliance and stays unaligned.
    if (Alliance != alliance)
    {
      if (Alliance != null) Alliance.Members.remove(ID);
      Alliance = alliance;
      if (Alliance != null) Alliance.Members.put(ID, this);
    }
    
    ClientSector sector = Game.getSector(o.GarrisonX, o.GarrisonY);
    if (GarrisonSector != sector)
    {
      if ((GarrisonSector != null) && (GarrisonSector.Corporation == this))
        GarrisonSector.Corporation = null;
      GarrisonSector = sector;
      if (GarrisonSector != null)
        GarrisonSector.Corporation = this;
    }
  }

  public final boolean isFriendly(ClientCorp corp)
  {
    // Two corps that both have no alliance are not friendly, because the null check stops null ==
    // null from matching. A corp is always friendly to itself.
    return ((corp == this) || ((corp != null) && (corp.Alliance != null) && (corp.Alliance == Alliance)));
  }
}
