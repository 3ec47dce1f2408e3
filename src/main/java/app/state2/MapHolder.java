/*
 * Holds a mutable HashMap of entries along with the EntryListener passed to the constructor.
 */
package app.state2;

import listeners.EntryListener;

import android.content.Context;

import java.util.HashMap;

public final
class MapHolder
{
  public final HashMap entries = new HashMap();
  public final EntryListener listener;

  public MapHolder(Context ctx, EntryListener l)
  {
    listener = l;
  }
}
