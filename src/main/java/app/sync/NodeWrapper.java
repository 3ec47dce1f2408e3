/*
 * Wraps a Task as a TransactionalEntity that reports a record id.
 */
package app.sync;

import app.helpers.AppUtilsKt;

import model.Task;
import model.TransactionalEntity;

import records.RecordId;
import records.RecordIdHolder;

public final
class NodeWrapper extends TransactionalEntity implements RecordIdHolder
{
  public NodeWrapper(Task entity) {
    super(entity);
  }

  @Override
  public Object clone()
  {
    // Cloning goes through SyncRecord.clone, so the wrapped entity must be a SyncRecord or the
    // cast throws; the copy carries the base fields, userId and deviceName.
    return new NodeWrapper(((SyncRecord)this.entity).clone());
  }

  @Override
  public RecordId getRecordId()
  {
    return AppUtilsKt.recordIdOf(this);
  }

  @Override
  public String toString()
  {
    return NodeWrapper.class.getSimpleName() + 
      "(id: " + AppUtilsKt.recordIdOf(this) + ")";
  }
}
