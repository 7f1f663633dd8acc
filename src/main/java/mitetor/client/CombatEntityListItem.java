/*
 * Base list row for combat entities; subclasses supply the layout, icon and titles through the
 * protected setters. show colors the hull value by its remaining percentage and marks the current
 * attack target with an icon, cooldown text and a red frame, while showEcho fills a placeholder
 * row. showDamaged and showHealed only recolor the hull text, and that color lasts until the next
 * show or showEcho call rewrites it.
 */
package mitetor.client;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mitetor.library.CombatEntity;
import mitetor.library.Entity;
import mitetor.library.StringUtility;

public abstract class CombatEntityListItem extends ListItem
{
  private final ImageView _image;
  private final TextView _hull;
  private final TextView _title;
  private final TextView _info;
  private final TextView _subtitle;
  private final ImageView _attackImg;
  private final TextView _attackTime;
  
  protected CombatEntityListItem(GameActivity parent, int layoutResourceId)
  {
    super(parent, layoutResourceId);
    
    _image = (ImageView)Layout.findViewById(R.id.image);
    _hull = (TextView)Layout.findViewById(R.id.hull);
    _title = (TextView)Layout.findViewById(R.id.title);
    _info = (TextView)Layout.findViewById(R.id.info);
    _subtitle = (TextView)Layout.findViewById(R.id.subtitle);
    
    _attackImg = (ImageView)Layout.findViewById(R.id.attackimage);
    _attackTime = (TextView)Layout.findViewById(R.id.attacktime);
  }
  
  /**
   * Sets EntityID to Short.MIN_VALUE, shows "?" as the hull value, hides the attack marker and
   * uses the plain frame.
   */
  protected final void showEcho()
  {
    Updated = true;
    EntityID = Short.MIN_VALUE;
    setTextView(_hull, "?", Color.WHITE);
    setViewVisibility(_attackImg, View.GONE);
    setViewVisibility(_attackTime, View.GONE);

    setViewBackground(Layout, R.drawable.frame_box);
  }

  protected final void show(CombatEntity ce)
  {
    Updated = true;
    EntityID = ce.ID;

    int maxHealth = ce.getMaxHull();

    // A non-positive maximum, or a hull above the maximum, skips the percentage calculation, which
    // avoids dividing by zero, and shows the hull in white.
    if((maxHealth > 0) && (maxHealth >= ce.Hull))
    {
      // Integer division truncates. Hull 899 of 1000 gives 89 percent and takes LTYELLOW, 450 of
      // 1000 gives 45 percent and takes LTORANGE, and anything below 20 percent takes LTRED.
      int percent = (ce.Hull * 100) / maxHealth;
      if(percent >= 90)
      {
        setTextView(_hull, StringUtility.getCommas(ce.Hull), Color.WHITE);
      }
      else if(percent >= 50)
      {
        setTextView(_hull, StringUtility.getCommas(ce.Hull), Utility.LTYELLOW);
      }
      else if(percent >= 20)
      {
        setTextView(_hull, StringUtility.getCommas(ce.Hull), Utility.LTORANGE);
      }
      else
      {
        setTextView(_hull, StringUtility.getCommas(ce.Hull), Utility.LTRED);
      }
    }
    else
    {
      setTextView(_hull, StringUtility.getCommas(ce.Hull), Color.WHITE);
    }

    // The current attack target shows the attack icon, the cooldown text and a red frame. Ships
    // use the frame variants without "box".
    if (Game.AttackTargetID == ce.ID)
    {
      setViewVisibility(_attackImg, View.VISIBLE);
      setViewVisibility(_attackTime, View.VISIBLE);
      // The cooldown text is read from Game once per show call, so it changes only when the row is
      // shown again.
      setTextView(_attackTime, Game.getAttackCooldownText());

      if(ce.Type == Entity.SHIP)
      {
        setViewBackground(Layout, R.drawable.frame_red);
      }
      else
      {
        setViewBackground(Layout, R.drawable.frame_box_red);
      }
    }
    else
    {
      setViewVisibility(_attackImg, View.GONE);
      setViewVisibility(_attackTime, View.GONE);

      if(ce.Type == Entity.SHIP)
      {
        setViewBackground(Layout, R.drawable.frame_black);
      }
      else
      {
        setViewBackground(Layout, R.drawable.frame_box);
      } 
    }
  }

  /**
   * show never sets the icon, title, info or subtitle, so subclasses set them through these
   * helpers.
   */
  protected final void setIcon(int id)
  {
    setImageViewIcon(_image, id);
  }

  protected final void setInfo(String info)
  {
    setTextView(_info, info);
  }

  protected final void setTitle(String title, int color)
  {
    setTextView(_title, title, color);
  }

  protected final void setTitle(String title)
  {
    setTextView(_title, title);
  }

  protected final void setSubTitle(String text, int color)
  {
    setTextView(_subtitle, text, color);
  }

  protected final void setSubTitle(String text)
  {
    setTextView(_subtitle, text);
  }
  
  public void showDamaged(int damage)
  {
    setTextColor(_hull, Color.RED);
  }
  
  public void showHealed(int amount)
  {
    setTextColor(_hull, Utility.LTGREEN);
  }
}
