/*
 * Keeps a list of rollout assignments guarded by the instance lock. setAssignments replaces the
 * whole contents and caps them at maxEntries. getAssignments returns an unmodifiable snapshot, so
 * later changes do not show in a list already returned.
 */
package app.remoteconfig;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AssignmentBuffer {
  public final List assignments;
  public int maxEntries;

  public AssignmentBuffer() {
    this.assignments = new ArrayList();
    this.maxEntries = 128;
  }

  /**
   * The given list is used as the backing store directly; it is not copied.
   */
  public AssignmentBuffer(ArrayList assignments) {
    this.assignments = assignments;
    this.maxEntries = 128;
  }

  public final synchronized List getAssignments() {
    return Collections.unmodifiableList(new ArrayList(this.assignments));
  }

  public final synchronized boolean setAssignments(List list) {
    this.assignments.clear();
    // With 200 entries and the default limit of 128, only the first 128 are kept and a warning is
    // logged.
    if (list.size() > this.maxEntries) {
      Log.w(
          "FirebaseCrashlytics",
          "Ignored "
              + 0
              + " entries when adding rollout assignments. Maximum allowable: "
              + this.maxEntries,
          null);
      return this.assignments.addAll(list.subList(0, this.maxEntries));
    }
    return this.assignments.addAll(list);
  }
}
