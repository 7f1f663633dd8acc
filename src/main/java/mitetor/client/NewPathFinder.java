package mitetor.client;

import java.util.ArrayList;
import java.util.Collections;

import mitetor.library.Settings;

public class NewPathFinder extends Thread {
	
	public static volatile boolean WORKING = false;
	
	private final ClientSector _source;
	private final ClientSector _target;
	
	public NewPathFinder(ClientSector source, ClientSector target) {
		WORKING = true;
		
		_source = source;
		_target = target;
		
		setDaemon(true);
		start();
	}

	@Override
	public final void run() {
		try {
			for (int x = 0; x < Settings.MapSize; x++) {
				for (int y = 0; y < Settings.MapSize; y++) {
					ClientSector s = Game.Sectors[x][y];
					s.H =0;
					s.G = 0;
					s.F = 0;
					s.Parent = null;
				}
			}
			
			ArrayList<ClientSector> closed = new ArrayList<ClientSector>();
	        ArrayList<ClientSector> open = new ArrayList<ClientSector>();
	        open.add(_source);

	        int max = 3200;
	        while (max > 0) {
	        	max--;
	        	
	        	if (open.size() == 0)
	        		 break;
	        	
	            // find the smallest open.F, this is the current spot we check
	            ClientSector n = null;
	            for (ClientSector nn : open) {
	                if (n == null || 
	                    (nn.F < n.F || 
		                   (nn.F == n.F &&
		                    nn.ResourceNodeClass != -128
		                   )
	                    )
	                )
	                {
	                    n = nn;
	                }
	            }

	            // found it!
	            if (n == _target)
	                break;

	            // pop n
	            open.remove(n);
	            closed.add(n);

	            // check each direction
	            for (int i = 0; i < 8; i++) {
	                // we can only check places with no obstruction
	                if(n.Links[i]) {
	                	ClientSector nd = getClientSectorInDirection(n, i);

		                if (open.contains(nd)) {
		                	// this overlapped!  check which G is smaller!
		                    if (n.G + 1 < nd.G) {
		                        // we found a better G
		                        nd.Parent = n;
		                        nd.H = Math.max(Math.abs(nd.X - _target.X), Math.abs(nd.Y - _target.Y)); // estimated moves to get to target, assuming one move can go across an area
		                        nd.G = n.G + 1; // how many moves it took to get here amoung known good spots
		                        nd.F = nd.H + nd.G; // this is the score used to sort all our open that we havn't checked
		                    }
		                } else {
		                	// this sector is not on our open list (but it might be on our closed)
		                	if(!closed.contains(nd)) {
		                		// this is not closed, define it and add it to our open
		                        nd.H = Math.max(Math.abs(nd.X - _target.X), Math.abs(nd.Y - _target.Y)); // estimated moves to get to target, assuming one move can go across an area
		                        nd.G = n.G + 1; // how many moves it took to get here amoung known good spots
		                        nd.F = nd.H + nd.G; // this is the score used to sort all our open that we havn't checked
		                        nd.Parent = n;

		                        // put in open list
		                        open.add(nd);
		                	}
		                }
	                }
	            }
	        }

	        if(_target.Parent != null) {
		        // copy path to a list
		        ArrayList<ClientSector> path = new ArrayList<ClientSector>();
		        ClientSector pTarget = _target;
		        ClientSector pSource = _source;
		        while (pTarget != pSource) {
		        	path.add(pTarget);
		            pTarget = pTarget.Parent;
		        }
		        
		        Collections.reverse(path);
		        
		        Game.setCourse(path);
	        } else {
	        	Sound.alert();
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	    	WORKING = false;
	    }
	}
		
	private final ClientSector getClientSectorInDirection(ClientSector source, int movementDirection) {
		if (source != null) {
			switch (movementDirection) {
				case 0: {
					return getClientSector(source.X - 1, source.Y - 1);
				}
				case 1:  {
					return getClientSector(source.X, source.Y - 1);
				}
				case 2: {
					return getClientSector(source.X + 1, source.Y - 1);
				}
				case 3:  {
					return getClientSector(source.X + 1, source.Y);
				}
				case 4: {
					return getClientSector(source.X + 1, source.Y + 1);
				}
				case 5:  {
					return getClientSector(source.X, source.Y + 1);
				}
				case 6: {
					return getClientSector(source.X - 1, source.Y + 1);
				}
				case 7:  {
					return getClientSector(source.X - 1, source.Y);
				}
			}
		}
		
		return null;
	}
	private final ClientSector getClientSector(int X, int Y) {
		if (X >= 0 && Y >= 0 && X < Settings.MapSize && Y < Settings.MapSize) {
			return Game.Sectors[X][Y];
		} else {
			return null;
		}
	}
}
