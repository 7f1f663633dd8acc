/*
 * A map entity that records a target coordinate pair, a cost and a life counter. It reads these
 * from and writes them to a ByteBuffer after the base Entity fields.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class JumpGate extends Entity 
{
	public byte TargetX;
	public byte TargetY;
	public byte Cost;
	public int Life;
	
	public JumpGate( short id )
	{
		super( Entity.JUMPGATE, id );
	}
	
	public JumpGate( ByteBuffer buff ) 
	{
		super( Entity.JUMPGATE, buff );
		
		// The read order here must match the put order in write: X, Y, Cost, then the 4-byte Life.
		TargetX = buff.get();
		TargetY = buff.get();
		Cost = buff.get();
		Life = buff.getInt();
	}
	
	@Override
	public void write( ByteBuffer buff )
	{
		super.write(buff);
		
		buff.put(TargetX);
		buff.put(TargetY);
		buff.put(Cost);
		buff.putInt(Life);
	}
	
	@Override
	public String getName()
	{
		// Coordinates are stored from zero but shown from one, so TargetX 0 and TargetY 4 display
		// as "Jump Gate: 1 / 5".
		return "Jump Gate: " + (TargetX+1) + " / " + (TargetY+1);
	}
	
	@Override
	public void reset() 
	{
	}
}
