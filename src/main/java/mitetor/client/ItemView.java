/*
 * Shows the details of one inventory item: image, name colored per item, subtitle, EP cost,
 * durability, optional description, pros and cons, and an optional money line. clear blanks every
 * field and makes the panel INVISIBLE, so it keeps its space. update makes the panel VISIBLE and
 * sets the money line. The detail fields are filled only for EquipmentItem instances, so other
 * item kinds change only the money line.
 */
package mitetor.client;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mitetor.library.EquipmentItem;
import mitetor.library.InventoryItem;

public class ItemView extends ViewManager
{
	private final View _layout;
	private final ImageView _image;
	private final TextView _name;
	private final TextView _subTitle;
	private final TextView _epCost;
	private final TextView _durability;
	private final TextView _description;
	private final TextView _pros;
	private final TextView _cons;
	private final TextView _value;
	
	public ItemView(GameActivity parent, View inventoryItemView)
	{
		super(parent);
		_layout = inventoryItemView;	
		_image = (ImageView)_layout.findViewById(R.id.image);
		_name = (TextView)_layout.findViewById(R.id.name);
		_subTitle = (TextView)_layout.findViewById(R.id.subtitle);
		_epCost = (TextView)_layout.findViewById(R.id.epcost);
		_durability = (TextView)_layout.findViewById(R.id.durability);
		_description = (TextView)_layout.findViewById(R.id.description);
		_pros = (TextView)_layout.findViewById(R.id.pros);
		_cons = (TextView)_layout.findViewById(R.id.cons);
		_value = (TextView)_layout.findViewById(R.id.value);
		clear();
	}
	
	public final void clear()
	{
		setImageViewIcon(_image, Integer.MIN_VALUE);
		setTextView(_name, "");
		setTextView(_subTitle, "");
		setTextView(_epCost, "");
		setTextView(_durability, "");
		setTextView(_description, "");
		setTextView(_pros, "");
		setTextView(_cons, "");
		setTextView(_value, "");
		setViewVisibility(_description, View.GONE);
		setViewVisibility(_pros, View.GONE);
		setViewVisibility(_cons, View.GONE);
		setViewVisibility(_layout, View.INVISIBLE);
	}
	
	public final void update(InventoryItem item, String moneyValue)
	{
		// A null or empty value hides the money line entirely (GONE), so a caller can pass an
		// empty string to drop the price.
		if (moneyValue != null && moneyValue.length() != 0)
		{
			setViewVisibility(_value, View.VISIBLE);
			setTextView(_value, moneyValue);
		}
		else
		{
			setViewVisibility(_value, View.GONE);
			setTextView(_value, "");
		}
		
		setViewVisibility(_layout, View.VISIBLE);
		
		if (item instanceof EquipmentItem)
			update((EquipmentItem)item);
	}
	
	private final void update(EquipmentItem item)
	{
		setImageViewIcon(_image, Media.getItemIconId(item));
		setTextView(_name, item.getName(), Utility.getItemColor(item));
		setTextView(_subTitle, item.getSubTitle());
		setTextView(_epCost, Integer.toString(item.getEPCost()));
		// Durability is shown as a raw number with a percent sign; for example, 75 becomes "75%".
		setTextView(_durability, item.Durability + "%");
		StringBuilder desc = new StringBuilder(50);
		StringBuilder pros = new StringBuilder(50);
		StringBuilder cons = new StringBuilder(50);
		// Description, pros and cons are built into separate builders. Each section is shown only
		// if its builder ends up non-empty and is otherwise set to GONE, so an empty section
		// leaves no blank gap.
		item.appendProsAndCons(pros, cons);
		item.appendDescription(desc);
		
		if (desc.length() > 0)
		{
			setTextView(_description, desc.toString());
			setViewVisibility(_description, View.VISIBLE);
		}
		else
			setViewVisibility(_description, View.GONE);
		
		
		if (pros.length() > 0)
		{
			setTextView(_pros, pros.toString());
			setViewVisibility(_pros, View.VISIBLE);
		}
		else
			setViewVisibility(_pros, View.GONE);
		
		if (cons.length() > 0)
		{
			setTextView(_cons, cons.toString());
			setViewVisibility(_cons, View.VISIBLE);
		}
		else
			setViewVisibility(_cons, View.GONE);
	}
}
