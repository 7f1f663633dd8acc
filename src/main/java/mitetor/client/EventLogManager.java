/*
 * Keeps the five most recent game events for the on-screen log and writes them to five text views,
 * with slot 0 the newest. append shifts the events down and marks the display dirty. refresh,
 * called separately, ages every event's Shticky counter and redraws only after an append.
 */
package mitetor.client;

import android.widget.TextView;

public class EventLogManager {
  private final GameEvent[] _events = new GameEvent[5];
  private final TextView[] _txts = new TextView[5];
  
  private boolean _requireRefresh = false;
  
  public EventLogManager(final GameActivity parent) {
    this._txts[0] = (TextView)parent.findViewById(R.id.log0);
    this._txts[1] = (TextView)parent.findViewById(R.id.log1);
    this._txts[2] = (TextView)parent.findViewById(R.id.log2);
    this._txts[3] = (TextView)parent.findViewById(R.id.log3);
    this._txts[4] = (TextView)parent.findViewById(R.id.log4);
    this._events[0] = new GameEvent("", ChatEventType.NONE);
    this._events[1] = new GameEvent("", ChatEventType.NONE);
    this._events[2] = new GameEvent("", ChatEventType.NONE);
    this._events[3] = new GameEvent("", ChatEventType.NONE);
    this._events[4] = new GameEvent("Welcome to The Infinite Black!", ChatEventType.NONE);
  }
  
  /**
   * When slot 4 keeps its event, slot 3's old event is dropped.
   */
  public final void append(final GameEvent event) {
    this._requireRefresh = true;
    // the last slot keeps a sticky event unless the one before it is sticky too or it has expired
    if (this._events[3].Shticky >= 0 || this._events[4].Shticky < 0) {
      this._events[4] = this._events[3];
    }
    this._events[3] = this._events[2];
    this._events[2] = this._events[1];
    this._events[1] = this._events[0];
    this._events[0] = event;
  }
  
  /**
   * Counters age on every call, even with nothing to redraw. For example, a held slot-4 event with
   * Shticky 1 becomes replaceable after two calls.
   */
  public final void refresh() {
    for (int i = 0; i < this._events.length; ++i) {
      this._events[i].Shticky--;
    }
    if (!this._requireRefresh) {
      return;
    }
    this._requireRefresh = false;
    for (int i = 0; i < this._events.length; ++i) {
      this._txts[i].setText(this._events[i].Span);
    }
  }
}
