/*
 * Client-side state of one map sector at fixed coordinates, tracking what the player has seen, its
 * status, its owners, the players present and eight directional links. update marks a sector
 * explored and mirrors each of its links onto the neighboring sector so links stay two-way, while
 * clear resets everything for reuse. The static helpers derive the direction code between two
 * sectors and test adjacency through Links. F, G, H and Parent are scratch fields for path
 * finding.
 */
package mitetor.client;

import java.util.concurrent.ConcurrentHashMap;

import mitetor.library.Command;
import mitetor.library.Direction;
import mitetor.library.SectorClass;
import mitetor.library.SectorStatus;
import mitetor.library.Settings;
import mitetor.library.UpdateSector;

public class ClientSector
{
  public static final byte UNEXPLORED = (byte) 0;
  public static final byte ENCOUNTERED = (byte) 1;
  public static final byte EXPLORED = (byte) 2;

  public final byte X;
  public final byte Y;
  public final byte Class;
  public byte Visibility;
  public byte Status;
  public int StatusTimeMilis;
  public byte ResourceNodeClass;
  public boolean HasStarPort;
  public volatile boolean IsInCourse;
  public ClientAlliance Alliance;
  public ClientCorp Corporation;
  public boolean[] Links = new boolean[8];
  public final ConcurrentHashMap<Short, ClientPlayer> Players = new ConcurrentHashMap<Short, ClientPlayer>(5, .75f, 1);

  /* Path Finding */
  public int F;
  public int G;
  public int H;
  public ClientSector Parent;

  public ClientSector(byte x, byte y)
  {
    X = x;
    Y = y;
    Class = SectorClass.getClass(x, y);
  }

  public final void clear()
  {  
    // Links is zeroed in place here, whereas update replaces the whole array.
    for (int i = 0; i < Links.length; i++) Links[i] = false;
    Status = SectorStatus.NORMAL;
    Visibility = UNEXPLORED;
    IsInCourse = false;
    if (!Players.isEmpty()) Players.clear();
    Corporation = null;
    Alliance = null;
    ResourceNodeClass = -128;
    HasStarPort = false;
    StatusTimeMilis = 0;
  }
  
  public final void update(UpdateSector o)
  {
    Visibility = EXPLORED;

    Status = o.Status;
    StatusTimeMilis = o.StatusTimeMilis;
    ResourceNodeClass = o.NodeClass;
    HasStarPort = o.HasStarPort;
    
    Links = Command.convertToBits(o.LinkConfig);
    // A linked neighbor that was UNEXPLORED becomes ENCOUNTERED, and an EXPLORED neighbor is never
    // downgraded. Each neighbor also gets the inverse link set, so a later isConnected check from
    // either side agrees.
    for (byte i = 0; i < 8; i++)
      if (Links[i])
      {
        ClientSector sector = Game.getSectorInDirection(this, i);
        if (sector != null)
        {
          if (sector.Visibility == UNEXPLORED)
            sector.Visibility = ENCOUNTERED;
          
          sector.Links[Direction.inverse(i)] = true;
        }
      }
  }
  
  public final boolean isConnected(ClientSector s)
  {
    return isConnected(this, s);
  }
  
  public final byte getDirection(ClientSector s)
  {
    return getDirection(this, s);
  }
  
  public final boolean isSol()
  {
    return (X == Settings.SolX) && (Y == Settings.SolY);
  }
  
  @Override
  public String toString()
  {
    // Coordinates are shown one-based, so X 0 and Y 4 print "Sector 1 / 5".
    return "Sector " + (X + 1) + " / " + (Y + 1);
  }
  
  public static final boolean isConnected(ClientSector from, ClientSector to)
  {
    // Only distinct, neighboring sectors pass. The first test avoids the -128 that getDirection
    // returns for the same sector, which would not be a valid index into Links.
    if ((from.X != to.X) || (from.Y != to.Y))
      if ((Math.abs(from.X - to.X) <= 1) && (Math.abs(from.Y - to.Y) <= 1))
      {
        byte direction = getDirection(from, to);
        return from.Links[direction];
      }
      
    return false;
  }
  
  public static final byte getDirection(ClientSector from, ClientSector to)
  {
    return from.X == to.X ? (from.Y == to.Y) ? (byte) -128 : from.Y > to.Y ? (byte) 1 : (byte) 5 : from.X < to.X ? from.Y == to.Y ? (byte) 3 : from.Y > to.Y ? (byte) 2 : (byte) 4 : from.Y == to.Y ? (byte) 7 : from.Y > to.Y ? (byte) 0 : (byte) 6;
  }
}
