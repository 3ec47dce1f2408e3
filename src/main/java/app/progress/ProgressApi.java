/*
 * Combines Instance and Flags and exposes the shared GroupConstants as groups.
 */
package app.progress;

import events.Flags;
import events.Instance;

public interface ProgressApi
extends Instance, Flags
{
  public static final GroupConstants groups = GroupConstants.instance;
}
