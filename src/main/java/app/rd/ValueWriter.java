/*
 * Write side of a value store, mirroring ValueReader. Argument order varies: setTyped takes
 * accessor, value, key, and setUri takes the value before the key, while most setters put the key
 * first. setUrl and setMap take no key.
 */
package app.rd;

import android.net.Uri;

import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public interface ValueWriter extends ValueContainer {
   void setBoolean(String key, Boolean value);

   void setCollection(String key, Collection<?> values);

   void setDate(String key, Date value);

   void setDouble(String key, Double value);

   void setInteger(String key, Integer value);

   void setList(String key, Collection<?> values, ValueAccessor accessor);

   void setLong(String key, Long value);

   void setMap(HashMap<?, ?> map);

   void setModel(String model);

   void setString(String key, String value);

   void setTyped(ValueAccessor accessor, Object value, String key);

   void setUri(Uri uri, String key);

   void setUrl(URL url);
}
