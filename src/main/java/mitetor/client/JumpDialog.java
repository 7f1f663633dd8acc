/*
 * Shows the saved jump points as rows and lets the player jump to, delete or add waypoints.
 * refresh keeps a reusable pool of rows in step with GameSettings.JumpPoints: it grows the pool,
 * rebinds each row by index, attaches rows that lack a parent and detaches the surplus. A row's go
 * button plots a course through Game.findPath and closes the dialog. Its delete button removes the
 * point, saves the settings and refreshes. A new waypoint by coordinates takes three dialogs in
 * turn (name, then X, then Y), and each one hides itself before opening the next. Saving the
 * current sector needs only a name.
 */
package mitetor.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import mitetor.library.Settings;
import mitetor.library.Ship;

public class JumpDialog extends GameDialog
{
    /**
     * One shared wrap-content layout is used for every row that refresh attaches to the list.
     */
    private static final ViewGroup.LayoutParams _params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    
    /**
     * Pool of row objects, matched by index to GameSettings.JumpPoints. It only grows; rows past
     * the current point count stay here, detached, so they can be bound again later.
     */
    private final ArrayList<JumpListItem> _items = new ArrayList<JumpListItem>();
    private final LinearLayout _list = (LinearLayout)Layout.findViewById(R.id.jumplist);

    public JumpDialog(GameActivity parent)
    {
        super(parent, R.id.jumpdialog);
        
        Layout.findViewById(R.id.button_newwaypoint).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new WaypointNameDialog();
            }
        });

        Layout.findViewById(R.id.button_savewaypoint).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new WaypointSaveDialog();
            }
        });
    }
    
    @Override
    public final void show()
    {
        // Refreshing on each show means the rows match the settings as they are now, not as they
        // were when the dialog was built.
        super.show();
        refresh();
        Sound.beep();
    }
    
    /**
     * Left empty, so the list changes only on show and after a waypoint is added or deleted, not
     * on game updates.
     */
    @Override
    public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
    {
    }
    
    /**
     * Example: with 5 pooled rows and 3 points, no row is created, rows 0 to 2 are rebound and
     * attached if detached, and rows 3 and 4 are removed from the list but kept. If the points
     * then grow to 6, one row is created and all six end up attached.
     */
    private final void refresh()
    {
        while (_items.size() < GameSettings.JumpPoints.size())
            _items.add(new JumpListItem());
        
        JumpListItem item;
        int index;
        for (index = 0; index < GameSettings.JumpPoints.size(); index++)
        {
            item = _items.get(index);
            item.refresh(GameSettings.JumpPoints.get(index));
            // Android throws IllegalStateException when adding a view that already has a parent,
            // so only detached rows are added.
            if (item.Row.getParent() == null)
                _list.addView(item.Row, _params);
        }
        
        // Detach rows that no longer have a jump point
        while (index < _items.size())
        {
            item = _items.get(index++);
            if (item.Row.getParent() != null)
                _list.removeView(item.Row);
        }
    }
    
    /**
     * One list row with a go button and a delete button. It is bound to whichever jump point the
     * last refresh gave its index.
     */
    class JumpListItem
    {
        /**
         * Inflated with no parent, so the row is shown only once refresh adds it to the list.
         */
        public final View Row = Parent.Inflater.inflate(R.layout.jumplistitem, null);
        
        private final Button _go = (Button)Row.findViewById(R.id.button_go);
        private JumpPoint _point;
        
        public JumpListItem()
        {
            Row.findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The Earth waypoint cannot be deleted
                    if (_point != null && !_point.Name.equalsIgnoreCase("Earth"))
                    {
                        Sound.beep();
                        GameSettings.JumpPoints.remove(_point);
                        GameSettings.save();
                        // Cleared before the refresh, which then binds this row to the point now
                        // at its index or detaches it if the list got shorter.
                        _point = null;
                        JumpDialog.this.refresh();
                    }
                    else
                        Sound.alert();
                }
            });
            
            _go.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (_point != null)
                    {
                        // Three outcomes: a sector other than the current one plots a course and
                        // closes the dialog; the current sector posts an "already in" message and
                        // alerts; a null sector just alerts.
                        ClientSector course = Game.getSector(_point.X, _point.Y);
                        if (course != null && course != Game.MySector)
                        {
                            Game.findPath(course);
                            Parent.addEvent(new GameEvent("[g]Plotting course to " + course.toString() + "...", ChatEventType.NONE));
                            hide();
                            Sound.beep();
                            // Returning here skips the alert at the end, which every other path
                            // reaches.
                            return;
                        }
                        else if (course != null)
                            Parent.addEvent(new GameEvent("You are already in " + course.toString(), ChatEventType.NONE));
                    }
                    
                    Sound.alert();
                }
            });
        }
        
        public final void refresh(JumpPoint point)
        {
            _point = point;
            // The go button's label is the point's toString, so the button is the row's only
            // visible text.
            setTextView(_go, point.toString());
        }
    }
    
    class WaypointNameDialog extends TextEntryDialog
    {
        public WaypointNameDialog()
        {
            super(JumpDialog.this.Parent, "New Waypoint Name");
        }

        @Override
        public void onSubmit(String text)
        {
            // The cleaned name is passed on to the X step; nothing is stored until the Y step is
            // submitted.
            final String name = Settings.stripStandard(text);
            hide();
            Sound.info();
            new WaypointXDialog(name);
        }
    }
    
    // Saves the current sector as a waypoint with the entered name
    class WaypointSaveDialog extends TextEntryDialog
    {
        public WaypointSaveDialog()
        {
            super(JumpDialog.this.Parent, "Save Waypoint Name");
        }

        @Override
        public void onSubmit(String text)
        {
            final String name = Settings.stripStandard(text);
            hide();
            Sound.info();
            // With no current sector nothing is added, yet the list is still refreshed below.
            if (Game.MySector != null){
    	        GameSettings.JumpPoints.add(new JumpPoint(name, Game.MySector.X, Game.MySector.Y));
    	        GameSettings.save();
            }
            JumpDialog.this.refresh();
        }
    }

    class WaypointXDialog extends NumberEntryDialog
    {
        private final String _name;
        
        public WaypointXDialog(String name)
        {
            super(JumpDialog.this.Parent, name + "\nX-Coordinate", 80);
            _name = name;
        }

        @Override
        public void onSubmit(int value)
        {
            hide();
            // The name and X value are carried to the last step.
            new WaypointYDialog(_name, value);
        }
    }
    
    class WaypointYDialog extends NumberEntryDialog
    {
        private final String _name;
        private final int _x;
        
        public WaypointYDialog(String name, int x)
        {
            super(JumpDialog.this.Parent, name + "\nY-Coordinate", 80);
            _name = name;
            _x = x;
        }

        @Override
        public void onSubmit(int value)
        {
            // For example, entering 5 for X and 12 for Y below stores a point at 4, 11.
            hide();
            // Entered coordinates are 1-based, stored ones 0-based
            GameSettings.JumpPoints.add(new JumpPoint(_name, (byte)(_x - 1), (byte)(value - 1)));
            // Saved before the refresh, so the change is persisted even if the dialog is not
            // reopened.
            GameSettings.save();
            JumpDialog.this.refresh();
        }        
    }
}
