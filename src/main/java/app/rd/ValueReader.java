/*
 * Read side of a value store. It offers boxed getters by key, a few keyless getters that
 * ConfigStore maps to fixed keys, and variants with defaults. getTyped and getListTyped are the
 * generic paths that take a ValueAccessor.
 */
package app.rd;

import android.net.Uri;

import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

import registry.EnumRegistry;

public interface ValueReader extends ValueContainer {
   Boolean getBoolean(String key);

   byte[] getBytes();

   Date getDate(String key);

   Double getDouble(String key);

   int getIntOrDefault(String key, int defaultValue);

   Integer getInteger(String key);

   List getList(String key);

   List getListTyped(String key, ValueAccessor accessor);

   Long getLong(String key);

   long getLongOrZero();

   Map getMap(String key, EnumRegistry keyType, ValueAccessor accessor);

   String getName();

   String getString(String key);

   String getStringOrDefault(String key, String defaultValue);

   Object getTyped(String key, ValueAccessor accessor);

   Uri getUri(String key);

   URL getUrl();

   boolean hasValue(String key);
}
