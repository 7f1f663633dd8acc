/*
 * Keeps a row of item icons in step with an inventory list, tracks the selected entry and feeds it
 * to an ItemView. Owners push a fresh list through an update method or setCustomItemList, and
 * setTextViews redraws the row from it. setTextViews grows the icon pool as needed and never
 * shrinks it, hides surplus icons and clamps the selected index into the list. A tap only records
 * an index, and the highlight and selected item follow on the next list push.
 */
package mitetor.client;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.library.InventoryItem;
import mitetor.library.StringUtility;

public class ItemSelector extends ViewManager
{	
	/**
	 * Shared by every icon: wrap-content size with 2-pixel side margins.
	 */
	private final static LinearLayout.LayoutParams _params;
	
	static
	{
		_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		_params.setMargins(2, 0, 2, 0);
	}
	
	private final ArrayList<TextView> _itemIcons = new ArrayList<TextView>();
	private final LinearLayout _itemList;
	private final ItemView _itemInfo;
	
	private InventoryItem _selectedItem;
	private final int _standardGravity = Gravity.RIGHT | Gravity.BOTTOM;
	private final int _focusGravity = Gravity.CENTER;
	private int _selectedIndex;
	
	public ItemSelector(GameActivity parent, LinearLayout itemList, ItemView itemInfo)
	{
		super(parent);
		_itemList = itemList;
		_itemInfo = itemInfo;
		clear();
	}
	
	public final void clearItemInfo()
	{
		_itemInfo.clear();
	}
	
	public final void clear()
	{
		clearItemInfo();
		_selectedItem = null;
		// -1 means nothing is selected; the next non-empty list moves the selection to index 0.
		_selectedIndex = -1;
		
		for (TextView icon : _itemIcons)
		{
			setViewBackground(icon, Integer.MIN_VALUE);
			setTextView(icon, "", Color.WHITE);
			setViewVisibility(icon, View.GONE);
		}
	}
	
	public final InventoryItem getSelectedItem()
	{
		return _selectedItem;
	}
	
	public final int getSelectedIndex()
	{
		return _selectedIndex;
	}
	
	/**
	 * Both update methods redraw the icons, then show the selected item's price; they differ only
	 * in which value is shown, the star port sell value here and the actual credit value below.
	 */
	public final void updateStarPortValue(ArrayList<InventoryItem> items)
	{
		if (items != null)
		{
			setTextViews(items);
			
			// Update the selected item's sell value
			if (_selectedItem != null)
				_itemInfo.update(_selectedItem, "$" + StringUtility.getCommas(_selectedItem.getStarPortSellValue()));
			else _itemInfo.clear();
		}
		else clear();
	}
	
	public final void updateActualCreditValue(ArrayList<InventoryItem> items)
	{
		if (items != null)
		{
			setTextViews(items);
			
			// Update the selected item's credit value
			if (_selectedItem != null)
				_itemInfo.update(_selectedItem, "$" + StringUtility.getCommas(_selectedItem.getActualCreditValue()));
			else _itemInfo.clear();
		}
		else clear();
	}
	
	public final void setCustomItemList(ArrayList<InventoryItem> items)
	{
		if (items != null)
			setTextViews(items);
		else clear();
	}
	
	public final void setCustomSelectedItemValue(String value)
	{
		if (_selectedItem != null)
			_itemInfo.update(_selectedItem, value);
		else _itemInfo.clear();
	}
	
	private final void setTextViews(ArrayList<InventoryItem> items)
	{
		// Icons are created only when the list outgrows the pool. Each one is tagged with its
		// position, so the click handler can recover the index from the view.
		while (items.size() > _itemIcons.size())
		{
			TextView icon = new TextView(Parent);
			icon.setLayoutParams(_params);
			icon.setTag(new Integer(_itemIcons.size()));
			icon.setGravity(_standardGravity);
			icon.setTextSize(14);
			icon.setTypeface(null, Typeface.BOLD);
			_itemIcons.add(icon);
			_itemList.addView(icon);
				
			icon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{			
						// Store the selected index
						_selectedIndex = (Integer)v.getTag();
						Sound.beep();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
		
		// Clamp examples: with 3 items and a stored index of 5, the selection becomes 2. With an
		// empty list, any index of 0 or more becomes -1. With items and an index of -1, the
		// selection becomes 0.
		if (_selectedIndex >= items.size())
			_selectedIndex = items.size() - 1;
		else if (items.size() > 0 && _selectedIndex < 0)
			_selectedIndex = 0;
		
		_selectedItem = null;
		
		int index;
		int textColor;
		
		for (index = 0; index < items.size(); index++)
		{
			InventoryItem item = items.get(index);
			TextView itemIcon = _itemIcons.get(index);
			setViewBackground(itemIcon, Media.getItemIconId(item));
			setViewVisibility(itemIcon, View.VISIBLE);
			
			// The selected icon shows a green "[  ]" centered at 24 sp, and the others show their
			// icon tag in white at 14 sp. Gravity is checked first, so the size is reset only when
			// an icon changes state.
			if (index == _selectedIndex)
			{
				_selectedItem = item;
				textColor = Color.GREEN;
				setTextView(itemIcon, "[  ]", textColor);
				
				if (itemIcon.getGravity() != _focusGravity)
				{
					itemIcon.setGravity(_focusGravity);
					itemIcon.setTextSize(24);
				}
			}
			else
			{
				textColor = Color.WHITE;
				setTextView(itemIcon, item.getIconTag(), textColor);
			
				if (itemIcon.getGravity() != _standardGravity)
				{
					itemIcon.setGravity(_standardGravity);
					itemIcon.setTextSize(14);
				}
			}
		}
		
		// Icons past the list length are blanked and hidden but kept for reuse.
		for (; index < _itemIcons.size(); index++)
		{
			TextView icon = _itemIcons.get(index);
			setViewBackground(icon, Integer.MIN_VALUE);
			setTextView(icon, "", Color.WHITE);
			setViewVisibility(icon, View.GONE);
		}
		
		// After clamping, a non-empty list always yields a selected item, so this resets the index
		// to -1 only for an empty list.
		if (_selectedItem == null)
			_selectedIndex = -1;
	}
}
