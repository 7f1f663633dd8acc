/*
 * Client-side record of a player that keeps the corp member maps and the sector player maps in
 * step with status and location updates. A status update that marks the player offline also
 * removes it from its sector. getRelationship classifies another player relative to this one as a
 * byte code.
 */
package mitetor.client;

import mitetor.library.UpdatePlayer;
import mitetor.library.UpdatePlayerLocation;
import mitetor.library.UpdatePlayerStatus;

public class ClientPlayer
{
  public final short ID;
  public ClientCorp Corp;
  public ClientSector Location;
  public String Name = "Unknown?";
  public boolean Online;
  public byte CorpRank;
  public short Murders;
  public short Deaths;
  public boolean Hardcore;
  
  public ClientPlayer(short id)
  {
    ID = id;
  }
    
  public final void set(UpdatePlayer o)
  {
    Name = o.Name;
    Hardcore = o.Hardcore;
  }

  public final void set(UpdatePlayerStatus o)
  {
    Online = o.Online;
    CorpRank = o.CorpRank;
    Murders = o.Murders;
    Deaths = o.Deaths;

    ClientCorp corp = Game.State.getCorp(o.CorpID);
    if (Corp != corp)
    {
      if (Corp != null) Corp.Members.remove(ID);
      Corp = corp;
      if (corp != null) Corp.Members.put(ID, this);
    }

    if ((!Online) && (Location != null))
    {
      Location.Players.remove(ID);
      Location = null;
    }
  }

  public final void set(UpdatePlayerLocation o)
  {
    ClientSector sector = Game.getSector(o.X, o.Y);
    if (Location != sector)
    {
      if (Location != null) Location.Players.remove(ID);
      Location = sector;
      if (Location != null) Location.Players.put(ID, this);
    }
  }

  /**
   * Trace: a player without a corp gives 1, or 2 if it is this player. A player in the same corp
   * or in a shared non-null alliance gives 3, or 2 for self. Anyone else, including a corp member
   * when this player has no corp, gives 4.
   */
  public final byte getRelationship(ClientPlayer player)
  {
    if (player.Corp == null)
      return player == this ? (byte) 2 : (byte) 1;

    if ((player.Corp == Corp) || ((player.Corp.Alliance != null) && (Corp != null) && (player.Corp.Alliance == Corp.Alliance)))
      return player == this ? (byte) 2 : (byte) 3;

    return (byte) 4;
  }
}
