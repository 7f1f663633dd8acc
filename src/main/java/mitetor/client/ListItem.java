/*
 * Base for list rows that stand for a game entity by its EntityID. It inflates the row's view,
 * tags the view with the item, and sends clicks and long clicks to the subclass with the entity
 * looked up fresh from Game.State. If the entity is gone, it plays an alert instead. Exceptions
 * thrown by the handlers are printed, not passed on.
 */
package mitetor.client;

import android.view.View;

import mitetor.library.Entity;

public abstract class ListItem extends ViewManager
{
    /**
     * The lookup uses whatever ID is set when the click happens; the starting value of
     * Short.MIN_VALUE is kept until the ID is set.
     */
    public short EntityID = Short.MIN_VALUE;
    public final View Layout;
    public boolean Updated;
    
    protected ListItem(GameActivity parent, int view)
    {
        super(parent);
        Layout = parent.Inflater.inflate(view, null);
        // The tag lets code holding only the view get back to this item.
        Layout.setTag(this);
        
        Layout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try
                {
                    final Entity entity = Game.State.getEntity(EntityID);
                    if (entity != null)
                        ListItem.this.onClick(entity);
                    else
                        Sound.alert();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
        
        Layout.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                try
                {
                    final Entity entity = Game.State.getEntity(EntityID);
                    if (entity != null)
                        ListItem.this.onLongClick(entity);
                    else
                        Sound.alert();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                
                // Returning true marks the long press as handled, so Android does not also deliver
                // an ordinary click for it.
                return true;
            }
        });
    }
    
    protected abstract void onClick(Entity entity);
    protected abstract void onLongClick(Entity entity);
}
