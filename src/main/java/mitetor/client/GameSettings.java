/*
 * Holds the client's settings and personal lists in static fields, reads them from several binary
 * files with Utility.read and writes them back with Utility.write. init must run first, because
 * load and save both return at once while no context is stored. Each file is read and written in
 * its own try block, so one failing file leaves its group at the current values and does not stop
 * the rest. Flags are stored as one byte (Byte.MAX_VALUE for true, Byte.MIN_VALUE for false), and
 * lists as an int count followed by that many entries. init also starts billing once, and a
 * completed purchase reaches onPurchase, which records an Order and saves.
 */
package mitetor.client;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.BillingHelper;
import com.android.vending.billing.BillingService;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Vector;

import mitetor.library.Command;
import mitetor.library.Settings;

public final class GameSettings 
{
	public static String LastAccount;
	public static String LastPassword;
	
	/**
	 * Read from the settings file by load; when true at init the network is permanently halted.
	 */
	public static boolean Kill = false;
	
	/**
	 * Names passed to Utility.read and Utility.write; load and save must use the same name for
	 * each group.
	 */
	public final static String SettingsFile = "settings";
	public final static String OptionsFile = "options59978";
	public final static String OrderFile = "order32";
	public final static String IgnoreFile = "ignore32";
	public final static String FriendFile = "friend595";
	public final static String JumpsFile = "jumps32";
	public final static String AHWatchListFile = "ahwatchlist5997";

	/**
	 * Static, so the billing service is started and the handler registered only once per process,
	 * however often init is called.
	 */
	public static boolean BillingStarted = false;
	
    public static boolean General = true;
    public static boolean Corp = true;
    public static boolean Alliance = true;
    public static boolean Sector = true;
    public static boolean Private = true;
    public static boolean Market = true;
    public static boolean MarketEvents = true;
    public static volatile boolean Visuals = true;
    public static boolean Trades = true;
    public static boolean Invites = true;
    
    /**
     * Filled from the order file and by onPurchase; save writes it back with an int count first.
     */
    public static final Vector<Order> Orders = new Vector<Order>();   
    public static final Vector<String> Ignore = new Vector<String>();
    public static final Vector<String> Friend = new Vector<String>();
    public static final Vector<JumpPoint> JumpPoints = new Vector<JumpPoint>();
    /**
     * addWatchListItem skips IDs already present, but load adds every ID it reads.
     */
    public static final Vector<Integer> AHWatchList = new Vector<Integer>();
    
	private static Context _context;
	
	/**
	 * Stores the context that load and save need, then loads, so this must run before any save.
	 */
	public static final void init(final Context context)
	{
		_context = context;
		
		load();
		
		// Kill is only known after load has read the settings file, so this check has to follow
		// load.
		if (Kill)
			Game.Network.PermHalt = true;
		
		if (!BillingStarted)
		{
			try
			{
				// If startService or setCompletedHandler throws, BillingStarted stays false and
				// the next init tries again.
				context.startService(new Intent(context, BillingService.class));
				
				// The Handler binds to the calling thread's Looper, so onPurchase runs on the
				// thread that called init.
				BillingHelper.setCompletedHandler(new Handler() { @Override public void handleMessage(final Message msg) { onPurchase(); } });
				
				BillingStarted = true;
			} 
			catch (final Exception e)
            {
				e.printStackTrace();
            }
		}
	}
	
	private static final void load()
	{
		if (_context == null)
			return;
		
		ByteBuffer buff;
		
		try
		{
			buff = Utility.read(_context, SettingsFile);
			
			if (buff != null)
			{
				LastAccount = Command.readString(buff);
				LastPassword = Command.readString(buff);
				// Only Byte.MAX_VALUE counts as true; any other byte sets Kill to false.
				Kill = buff.get() == Byte.MAX_VALUE;
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		
		try
        {
			// The byte order here must match save exactly: music, sound, visuals, seven channel
			// flags, the background int, trades, invites, then filter level.
			buff = Utility.read(_context, OptionsFile);
	        
	        if (buff != null)
	        {
	        	Sound.setMUSIC(buff.get());
	        	Sound.setSOUND(buff.get());
	    		// Visuals, Trades and Invites are true for any byte above Byte.MIN_VALUE, while
	    		// the channel flags need exactly Byte.MAX_VALUE.
	    		Visuals = buff.get() > Byte.MIN_VALUE;
	    		
	            General = buff.get() == Byte.MAX_VALUE;
	            Corp = buff.get() == Byte.MAX_VALUE;
	            Alliance = buff.get() == Byte.MAX_VALUE;
	            Sector = buff.get() == Byte.MAX_VALUE;
	            Private = buff.get() == Byte.MAX_VALUE;
	            Market = buff.get() == Byte.MAX_VALUE;
	            MarketEvents = buff.get() == Byte.MAX_VALUE;
	            GameSurfaceView.BackgroundImg = buff.getInt();
	    		
	            // If the buffer ends early, get throws BufferUnderflowException, which is caught
	            // below; fields read before that keep their new values and the rest keep their old
	            // ones.
	            Trades = buff.get() > Byte.MIN_VALUE;
	            Invites = buff.get() > Byte.MIN_VALUE;
	            
	            ProfanityFilter.FilterLevel = buff.get();
	        }
        }
		catch (final Exception e)
        {
			e.printStackTrace();
        }
        
		try
        {
			buff = Utility.read(_context, JumpsFile);
	        
	        if (buff != null)
	        {
	        	// Cleared only once a buffer was returned, so a null read keeps the current list;
	        	// a parse error partway through leaves a partly filled list.
	        	JumpPoints.clear();
	        	
	        	// A count of zero or less adds nothing, and the Earth default below then applies.
	        	final int m = buff.getInt();
	        	
	        	for (int i = 0; i < m; i++)	        	
	        		JumpPoints.add(new JumpPoint(buff));
	        }
        }
		catch (final Exception e)
        {
			e.printStackTrace();
        }
        
		try
        {
			buff = Utility.read(_context, OrderFile);
	        
	        if (buff != null)
	        {
	        	Orders.clear();
	        	
	        	final int m = buff.getInt();
	        	
	        	for (int i = 0; i < m; i++)	        	
	        		Orders.add(new Order(buff));
	        }
        }
		catch (final Exception e)
        {
			e.printStackTrace();
        }
        
		try
        {
			buff = Utility.read(_context, IgnoreFile);
	        
	        if (buff != null)
	        {
	        	Ignore.clear();
	        	
	        	final int m = buff.getInt();
	        	
	        	for (int i = 0; i < m; i++)        	
	        		Ignore.add(Command.readString(buff));
	        }
        }
		catch (final Exception e)
        {
			e.printStackTrace();
        }
		
		try
        {
			buff = Utility.read(_context, FriendFile);
	        
	        if (buff != null)
	        {
	        	Friend.clear();
	        	
	        	final int m = buff.getInt();
	        	
	        	for (int i = 0; i < m; i++)        	
	        		Friend.add(Command.readString(buff));
	        }
        }
		catch (final Exception e)
        {
			e.printStackTrace();
        }
		
		try
        {
			buff = Utility.read(_context, AHWatchListFile);
	        
	        if (buff != null)
	        {
	        	AHWatchList.clear();
	        	
	        	final int m = buff.getInt();
	        	
	        	for (int i = 0; i < m; i++)        	
	        		AHWatchList.add(buff.getInt());
	        }
        }
		catch (final Exception e)
        {
			e.printStackTrace();
        }

		// With no jump file, or an empty one, one default point at the Sol coordinates is added.
		if (JumpPoints.isEmpty())
			JumpPoints.add(new JumpPoint("Earth", (byte)Settings.SolX, (byte)Settings.SolY));		
			
		// Whatever Settings.isNameValid rejects is replaced by an empty string, and the password
		// is handled the same way.
		if (!Settings.isNameValid(LastAccount))
			LastAccount = "";
		
		if (!Settings.isPasswordValid(LastPassword))
			LastPassword = "";
		
		// contains compares case-sensitively, so only an exact upper-case entry counts as present
		// and another one is added if needed.
		for (int i = 0; i < Settings.ModeratorList.length; i++)
		{
			final String mod = Settings.ModeratorList[i].toUpperCase();
			
			if (!Friend.contains(mod))
				Friend.add(mod);
			
			// Vector.remove(Object) drops only the first match, so the loop repeats until every
			// copy is gone.
			while (Ignore.contains(mod))
				Ignore.remove(mod);	
		}
	}
	
	/**
	 * Synchronized on the class, so two saves, such as one from onPurchase and one from the UI,
	 * cannot write at the same time.
	 */
	public final static synchronized void save()
	{
		if (_context == null)
			return;
		
		ByteBuffer buff;
		
		try
		{
			// Fixed capacities: content that does not fit throws BufferOverflowException, which is
			// caught, and that file is then not written.
			buff = ByteBuffer.allocate(1000);
			
			Command.writeString(buff, LastAccount);
			Command.writeString(buff, LastPassword);	
			
			buff.put(Kill ? Byte.MAX_VALUE : Byte.MIN_VALUE);			
						
			Utility.write(_context, buff, SettingsFile);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		
		try
        {
			// Writes in the same order load reads; a new option must be added at the same place in
			// both.
			buff = ByteBuffer.allocate(200);       
	        
	        buff.put(Sound.getMUSIC());
	        buff.put(Sound.getSOUND());
	        buff.put(Visuals ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	        
	        buff.put(General ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	        buff.put(Corp ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	        buff.put(Alliance ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	        buff.put(Sector ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	        buff.put(Private ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	        buff.put(Market ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	        buff.put(MarketEvents ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	        buff.putInt(GameSurfaceView.BackgroundImg);
	        buff.put(Trades ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	        buff.put(Invites ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	        
	        buff.put(ProfanityFilter.FilterLevel);
	        
	        Utility.write(_context, buff, OptionsFile);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        
        try
        {
        	// The count goes first so load knows how many Order records follow.
        	buff = ByteBuffer.allocate(10000);
        	
        	buff.putInt(Orders.size());
        	
        	for (final Order order: Orders)
        		order.write(buff);
        	
        	Utility.write(_context, buff, OrderFile);
        }
        catch (final Exception e)
        {
        	e.printStackTrace();
        }
        
        try
        {
        	buff = ByteBuffer.allocate(10000);
        	
        	buff.putInt(Ignore.size());
        	
        	for (final String name: Ignore)        	
        		Command.writeString(buff, name);
        	
        	Utility.write(_context, buff, IgnoreFile);
        }
        catch (final Exception e)
        {
        	e.printStackTrace();
        }
        
        try
        {
        	buff = ByteBuffer.allocate(10000);
        	
        	buff.putInt(Friend.size());
        	
        	for (final String name: Friend)        	
        		Command.writeString(buff, name);
        	
        	Utility.write(_context, buff, FriendFile);
        }
        catch (final Exception e)
        {
        	e.printStackTrace();
        }
        
        try
        {
        	buff = ByteBuffer.allocate(10000);
        	
        	buff.putInt(JumpPoints.size());
        	
        	for (final JumpPoint jump: JumpPoints)        	
        		jump.write(buff);
        	
        	Utility.write(_context, buff, JumpsFile);
        }
        catch (final Exception e)
        {
        	e.printStackTrace();
        }   
        
        try
        {
        	buff = ByteBuffer.allocate(10000);
        	
        	buff.putInt(AHWatchList.size());
        	
        	// Each Integer is unboxed and written as a 4-byte int, matching buff.getInt in load.
        	for (final int i: AHWatchList)
        	{
        		buff.putInt(i);
        	}
        	
        	Utility.write(_context, buff, AHWatchListFile);
        }
        catch (final Exception e)
        {
        	e.printStackTrace();
        }
	}
	
	/**
	 * Linear scan that compares unboxed values, so it tests numbers and not object identity.
	 */
	public final static boolean hasWatchListItem(final int itemID)
	{
		for (final int cur: AHWatchList)
		{
			if (cur == itemID)
			{
				return true;
			}			
		}		
		
		return false;
	}
	
	/**
	 * Removes every entry equal to itemID, not just the first, and returns true if at least one
	 * was removed.
	 */
	public final static boolean removeWatchListItem(final int itemID)
	{
		boolean result = false;
		
		for (final Iterator<Integer> iterator = AHWatchList.iterator(); iterator.hasNext(); ) 
		{
			final int i = iterator.next();
			
			if (i == itemID)
			{
				result = true;
				iterator.remove();
				
				if (Game.DEBUG)
					Log.i("MiteTor", "Removed Watch List Item #" + itemID);
			}
		}		
		
		return result;
	}
	
	/**
	 * Adds only when absent, so this path never creates a duplicate; the caller has to call save
	 * to keep the change.
	 */
	public final static void addWatchListItem(final int itemID)
	{
		if (!hasWatchListItem(itemID))
		{
			AHWatchList.add(itemID);
			
			if (Game.DEBUG)
				Log.i("MiteTor", "Added Watch List Item #" + itemID);
		}
	}
	
	/**
	 * Called through the billing handler. It builds a summary of the latest purchase, records an
	 * Order and saves only when the purchase reports purchased, and shows a toast. It then calls
	 * Game.Network.connect on the success, failure and missing-purchase paths, but not when an
	 * exception is thrown before that call.
	 */
	private final static void onPurchase()
	{
        try 
        {
			if (BillingHelper.LatestPurchase != null)
            {
                final StringBuilder textBuffer = new StringBuilder();
                    
                textBuffer.append("Transaction Complete");
                textBuffer.append("\nTransaction status: " + BillingHelper.LatestPurchase.purchaseState);
                textBuffer.append("\nItem Purchase: " + BillingHelper.LatestPurchase.productId);
                textBuffer.append("\nOrderID: " + BillingHelper.LatestPurchase.orderId);                       
                
                if (BillingHelper.LatestPurchase.isPurchased())
                {   
                	textBuffer.append("\nSUCCESS!!");
                	
                	Orders.add(new Order(BillingHelper.LatestPurchase));
                	
                	save();
                }
                else                
                    textBuffer.append("\nFAILED!!");
                
                Log.i("PurchaseActivity", textBuffer.toString());
                
                Toast.makeText(_context, textBuffer.toString(), Toast.LENGTH_LONG).show();
            }
            else
            {
            	Log.i("PurchaseActivity", "FAILED: Latest purchase not found!");
            	
            	Toast.makeText(_context, "FAILED: Latest purchase not found!", Toast.LENGTH_LONG).show();
            }
			
			// Reached after both branches above, so it runs whether or not the purchase succeeded.
			Game.Network.connect();
        } 
        catch (final Exception e) 
        {
        	e.printStackTrace();
        	
        	Toast.makeText(_context, "FAILED: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
	}
}
