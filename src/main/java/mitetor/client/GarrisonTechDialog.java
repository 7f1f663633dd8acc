/*
 * Shows or hides a garrison tech panel layout. update only makes the layout visible and does not
 * read its player or garrison arguments.
 */
package mitetor.client;

import android.view.View;

import mitetor.library.Garrison;

public class GarrisonTechDialog extends ViewManager
{
	private final View _layout;
	
	public GarrisonTechDialog(GameActivity parent, View layout)
	{
		super(parent);
		_layout = layout;
	}
	
	public final void hide()
	{
		setViewVisibility(_layout, View.GONE);
	}
	
	public final void update(ClientPlayer myPlayer, Garrison garrison)
	{
		setViewVisibility(_layout, View.VISIBLE);
	}
}
