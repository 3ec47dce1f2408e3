/*
 * Shared Token constants. Three group tokens come from Sentinels and three are created here; the
 * timer key aliases reuse these same token objects.
 */
package app.progress;

import events.Sentinels;
import events.Token;

public final
class GroupConstants
{
  public static final GroupConstants instance = new GroupConstants();

  public static final Token primaryGroup = Sentinels.FIRST_TOKEN;
  public static final Token secondaryGroup = Sentinels.SECOND_TOKEN;
  public static final Token tertiaryGroup = Sentinels.THIRD_TOKEN;

  public static final Token emptyGroup = new Token();
  public static final Token pendingGroup = new Token();
  public static final Token doneGroup = new Token();

  /** The quick timer's fields under the names its controller reads them by. */
  public static final Token colorKey = primaryGroup;
  /**
   * nameKey and iconKey are the very tokens secondaryGroup and tertiaryGroup.
   */
  public static final Token nameKey = secondaryGroup;
  public static final Token iconKey = tertiaryGroup;
  /**
   * ringtoneKey is the same token as pendingGroup.
   */
  public static final Token ringtoneKey = pendingGroup;
}
