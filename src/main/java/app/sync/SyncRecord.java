package app.sync;

import app.rd.FieldTypes;
import app.rd.RdStore;

import model.Task;
import model.TaskHolder;

public final
class SyncRecord extends Task
{
  public String userId;

  public String deviceName;

  /**
   * The holder must be an RdStore or the cast throws. The user id and the device name are stored
   * as strings under fixed
   * keys.
   */
  @Override
  public void bindTo(TaskHolder h)
  {
    RdStore s = (RdStore)h;
    s.setTyped(FieldTypes.STRING_TYPE, userId, "sk8s");
    s.setTyped(FieldTypes.STRING_TYPE, deviceName, "zs2l");
  }

  @Override
  public String getType()
  {
    return "f9vi";
  }

  @Override
  public SyncRecord clone()
  {
    SyncRecord t = new SyncRecord();
    // Base fields are copied first, then both id strings are shared with the copy.
    super.copyTo(t);
    t.userId = userId;
    t.deviceName = deviceName;
    return t;
  }
}
