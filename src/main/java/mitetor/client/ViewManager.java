/*
 * Keeps the last value pushed to each Android view so that repeated updates can skip calls that
 * would change nothing. Text and text color go through one TextViewUpdater per TextView. Image,
 * background resource and background color each use a map keyed by view that holds the last key or
 * color applied. Visibility and enabled state are compared against the view itself instead of a
 * cache. recycle releases the drawables of tracked views and empties every cache, so the next set
 * call on any view applies its value again.
 */
package mitetor.client;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

public class ViewManager {

    public static final String TAG = "MiteTor.ViewManager";

    public final GameActivity Parent;

    public ViewManager(GameActivity parent) {
        Parent = parent;
    }

    /**
     * Each map holds strong references to its views until recycle runs. Changing a tracked view
     * directly through the view API bypasses the cache, so a later set call with the cached value
     * is skipped.
     */
    private final HashMap<TextView, TextViewUpdater> _txtViewUpdaters = new HashMap<TextView, TextViewUpdater>();
    private final HashMap<ImageView, Integer> _imgViewValues = new HashMap<ImageView, Integer>();
    private final HashMap<View, Integer> _viewBackgroundValues = new HashMap<View, Integer>();
    private final HashMap<View, Integer> _viewBackgroundColorValues = new HashMap<View, Integer>();

    /**
     * The finally block empties all four maps even if releasing a drawable throws, so no cached
     * value outlives recycle.
     */
    public void recycle() {
        try {
            if (Game.DEBUG)
                Log.i(TAG, "Recycling ViewManager...");
            for (ImageView img : _imgViewValues.keySet()) {
                img.setImageBitmap(null);
                img.setBackgroundDrawable(null);
            }
            for (View view : _viewBackgroundValues.keySet()) {
                view.setBackgroundDrawable(null);
            }
            for (TextView view : _txtViewUpdaters.keySet()) {
                view.setBackgroundDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            _txtViewUpdaters.clear();
            _imgViewValues.clear();
            _viewBackgroundValues.clear();
            _viewBackgroundColorValues.clear();
        }
    }

    private class TextViewUpdater {
        private final TextView _view;
        private String _text;
        /**
         * Integer.MIN_VALUE marks that no color has been chosen, so the first real color always
         * differs from it and is applied.
         */
        private int _color = Integer.MIN_VALUE;

        public TextViewUpdater(TextView view) {
            _view = view;
        }

        public final boolean setText(String text) {
            boolean changed = false;
            // A null cached text always forces the write, so the first call on a new updater sets
            // the view even when the view already shows that text.
            if ((_text == null) || (!_text.equals(text))) {
                _text = text;
                _view.setText(_text);
                if (Game.DEBUG)
                    Log.i(TAG, "Set Text View");
                changed = true;
            }
            return changed;
        }

        public final boolean setColor(int color) {
            boolean changed = false;
            if (color != _color) {
                _color = color;
                // Moving to Integer.MIN_VALUE records the change but leaves the view's current
                // color in place. For example, after setColor(RED) then setColor(MIN_VALUE), a
                // later setColor(RED) applies red again.
                if (_color != Integer.MIN_VALUE)
                    _view.setTextColor(_color);
                if (Game.DEBUG)
                    Log.i(TAG, "Set Text View Color");
                changed = true;
            }
            return changed;
        }
    }

    public final void setTextView(TextView view, String text) {
        // Passes Integer.MIN_VALUE as the color, so a plain text update also resets the cached
        // color without touching the view's color.
        setTextView(view, text, Integer.MIN_VALUE);
    }

    public final void setTextView(TextView view, String text, int color) {
        // Updaters are created on first use and reused after that, so text and color for one view
        // share a single cached state.
        TextViewUpdater updater = _txtViewUpdaters.get(view);
        if (updater == null) {
            updater = new TextViewUpdater(view);
            _txtViewUpdaters.put(view, updater);
            if (Game.DEBUG)
                Log.i(TAG, "Create TextViewUpdater");
        }
        updater.setText(text);
        updater.setColor(color);
    }

    public final void setTextColor(TextView view, int color) {
        TextViewUpdater updater = _txtViewUpdaters.get(view);
        if (updater == null) {
            updater = new TextViewUpdater(view);
            _txtViewUpdaters.put(view, updater);
            if (Game.DEBUG)
                Log.i(TAG, "Create TextViewUpdater");
        }
        updater.setColor(color);
    }

    public final boolean setImageViewIcon(ImageView view, int iconKey) {
        boolean changed = false;
        Integer iconVal = _imgViewValues.get(view);
        // Unboxes the cached Integer for the comparison; a null entry means this manager has never
        // set the view.
        if ((iconVal == null) || (iconVal != iconKey)) {
            view.setImageBitmap(Parent.Images.getBitmap(iconKey));
            _imgViewValues.put(view, iconKey);
            if (Game.DEBUG)
                Log.i(TAG, "Set Image View");
            changed = true;
        }
        return changed;
    }

    public final void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            if (Game.DEBUG)
                Log.i(TAG, "Set View Visiblity");
        }
    }

    public final void setViewEnabled(View view, boolean enabled) {
        if (view.isEnabled() != enabled) {
            view.setEnabled(enabled);
            if (Game.DEBUG)
                Log.i(TAG, "Set View Enabled");
        }
    }

    public final boolean setViewBackground(View view, int backgroundKey) {
        boolean changed = false;
        Integer backgroundVal = _viewBackgroundValues.get(view);
        if ((backgroundVal == null) || (backgroundVal != backgroundKey)) {
            // Integer.MIN_VALUE as a key clears the background instead of naming a resource, and
            // it is cached like any other key.
            if (backgroundKey == Integer.MIN_VALUE)
                view.setBackgroundDrawable(null);
            else
                view.setBackgroundResource(backgroundKey);
            _viewBackgroundValues.put(view, backgroundKey);
            if (Game.DEBUG)
                Log.i(TAG, "Set View Background");
            changed = true;
        }
        return changed;
    }

    /**
     * colorId goes straight to setBackgroundColor, so it is a color value, not a resource ID.
     */
    public final void setViewBackgroundColor(View view, int colorId) {
        Integer colorVal = _viewBackgroundColorValues.get(view);
        if ((colorVal == null) || (colorVal != colorId)) {
            _viewBackgroundColorValues.put(view, colorId);
            view.setBackgroundColor(colorId);
            if (Game.DEBUG)
                Log.i(TAG, "Set View Background Color");
        }
    }
}
