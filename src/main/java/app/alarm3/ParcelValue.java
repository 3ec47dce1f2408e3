package app.alarm3;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;

import lang.LangUtils;

public final
class ParcelValue implements Parcelable
{
  public final String value;

  public ParcelValue(String rawValue)
  {
    this.value = rawValue;
  }

  @Override
  public String toString()
  {
    return this.value;
  }

  /**
   * Equal only to another ParcelValue whose value is equal. A null value is compared through
   * areEqual.
   */
  @Override
  public boolean equals(Object other)
  {
    boolean r = false;
    if(other != null && other instanceof ParcelValue)
    {
      r = LangUtils.areEqual(value,
        ((ParcelValue)other).value);
    }
    return r;
  }

  @Override
  public int hashCode()
  {
    return this.value.hashCode();
  }

  /*
    Parcelable
  */

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The parcel form is just the one string, with nothing else written.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.value);
  }

  /**
   * The notification key for a notice key (a prefix such as "mn5d;" and a record id): the whole
   * notice key is the tag and the id is 0, in the "tag:id" form TimerNotifier reads.
   */
  public static ParcelValue decode(String key)
  {
    return new ParcelValue(key + ":0");
  }

  public static final Creator<ParcelValue> CREATOR = 
    new SwitchingParcelCreator(26);
}
