/*
 * Holds a ValueMap root and exposes it through the ValueReader and ValueWriter interfaces by
 * delegating to two RdStore objects that are built lazily over that root. Every typed getter and
 * setter funnels into getTyped or setTyped with the matching FieldTypes constant, so reads and
 * writes of one kind share one accessor. setRoot swaps the map and pushes it into any reader or
 * writer already built, which keeps all three on the same map. copy builds a new store whose root
 * holds the same value objects under the same keys.
 */
package app.rd;

import android.net.Uri;

import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.job.ArgsBuilder;

import timer2.RDReader;

import registry.Registry;

import app.helpers.AppUtilsKt;

import util.Checks;

import registry.EnumRegistry;

public final class ConfigStore implements ValueReader, ValueWriter {
    public static final Registry ARRAY_ADAPTER = new Registry(12);
    public static final RDReader DEFAULT_OPTIONS = new RDReader(10, 0);
    public ValueMap root;
    public ValueReader reader;
    public ValueWriter writer;

    public ConfigStore() {
        root = new ValueMap();
    }

    /**
     * Leaves root, reader and writer all null, so setRoot has to supply a root before getReader,
     * getWriter or containsKey use it.
     */
    public ConfigStore(int i) {}

    @Override
    public final Map getMap(String key, EnumRegistry enumRegistry, ValueAccessor valueAccessor) {
        return getReader().getMap(key, enumRegistry, valueAccessor);
    }

    @Override
    public final void setBoolean(String key, Boolean value) {
        setTyped(FieldTypes.BOOLEAN_TYPE, value, key);
    }

    @Override
    public final void setTyped(ValueAccessor valueAccessor, Object value, String key) {
        getWriter().setTyped(valueAccessor, value, key);
    }

    @Override
    public final void setInteger(String key, Integer value) {
        setTyped(FieldTypes.INT_TYPE, value, key);
    }

    @Override
    public final void setUri(Uri uri, String key) {
        setTyped(FieldTypes.URI_TYPE, uri, key);
    }

    @Override
    public final Uri getUri(String key) {
        return (Uri) getTyped(key, FieldTypes.URI_TYPE);
    }

    @Override
    public final void setCollection(String key, Collection collection) {
        // The collection is stored as a list whose elements go through the string accessor.
        setList(key, collection, FieldTypes.STRING_TYPE);
    }

    @Override
    public final Object getTyped(String key, ValueAccessor valueAccessor) {
        // Every single-value getter here ends in this method and casts whatever the reader returns
        // to its own type.
        Checks.requireNotNull(key, "key");
        return getReader().getTyped(key, valueAccessor);
    }

    public final ConfigStore copy() {
        ConfigStore copy = new ConfigStore();
        // The new store gets its own map but the same RDObject instances, so a value changed in
        // place, such as a ValueList, shows up in both stores; its reader and writer are built
        // fresh on first use.
        for (String key : (Set<String>) root.keySet()) {
            copy.root.put(key, root.get(key));
        }
        return copy;
    }

    // The writer is created lazily over the current root map.
    public final ValueWriter getWriter() {
        ValueWriter writer = this.writer;
        if (writer == null) {
            ValueMap root = this.root;
            Checks.requireNotNull(root, "rootValue");
            writer = new RdStore((RDObject) root);
        }
        // Once stored, the same writer is reused, and it learns of a new root only through
        // setRoot.
        if (this.writer == null) {
            this.writer = writer;
        }
        return writer;
    }

    // The reader is created lazily over the current root map.
    public final ValueReader getReader() {
        // Reader and writer are separate RdStore instances over the same root, so a later read
        // sees a write only through that shared map.
        ValueReader reader = this.reader;
        if (reader == null) {
            reader = new RdStore(this.root);
        }
        if (this.reader == null) {
            this.reader = reader;
        }
        return reader;
    }

    @Override
    public final void setMap(HashMap map) {
        getWriter().setMap(map);
    }

    @Override
    public final URL getUrl() {
        // The URL lives under a fixed key shared with setUrl, so the two must keep using the same
        // string.
        return (URL) getTyped("t6jo", FieldTypes.URL_TYPE);
    }

    @Override
    public final Boolean getBoolean(String key) {
        return (Boolean) getTyped(key, FieldTypes.BOOLEAN_TYPE);
    }

    @Override
    public final boolean hasValue(String key) {
        return ArgsBuilder.hasValue(this, key);
    }

    @Override
    public final int getIntOrDefault(String key, int default_) {
        // A missing entry falls back to the default: with no integer under the key,
        // getIntOrDefault(key, 5) returns 5.
        Integer value = getInteger(key);
        return value != null ? value : default_;
    }

    @Override
    public final void setString(String key, String value) {
        AppUtilsKt.logEvent(this, key, value);
    }

    @Override
    public final byte[] getBytes() {
        // Like getUrl, this reads from a fixed key rather than from a key the caller supplies.
        return (byte[]) getTyped("vzd7", FieldTypes.BYTES_TYPE);
    }

    @Override
    public final void setRoot(RDObject rdObject) {
        Checks.requireNotNull(rdObject, "value");
        // Because of this cast, the given object must be a ValueMap, even though the parameter
        // accepts any RDObject.
        this.root = (ValueMap) rdObject;
        ValueContainer valueContainer = this.reader;
        // A reader or writer that is not built yet needs no update, since the lazy getters build
        // it over the new root.
        if (valueContainer != null) {
            valueContainer.setRoot(rdObject);
        }
        ValueContainer writerContainer = this.writer;
        if (writerContainer != null) {
            writerContainer.setRoot(rdObject);
        }
    }

    @Override
    public final void setDate(String key, Date value) {
        setTyped(FieldTypes.DATE_TYPE, value, key);
    }

    @Override
    public final String getName() {
        return getReader().getName();
    }

    @Override
    public final Integer getInteger(String key) {
        return (Integer) getTyped(key, FieldTypes.INT_TYPE);
    }

    @Override
    public final void setModel(String value) {
        Checks.requireNotNull(value, "model");
        getWriter().setModel(value);
    }

    @Override
    public final void setList(String key, Collection collection, ValueAccessor valueAccessor) {
        getWriter().setList(key, collection, valueAccessor);
    }

    @Override
    public final void setUrl(URL url) {
        setTyped(FieldTypes.URL_TYPE, url, "t6jo");
    }

    @Override
    public final Double getDouble(String key) {
        return (Double) getTyped(key, FieldTypes.DOUBLE_TYPE);
    }

    @Override
    public final Long getLong(String key) {
        return (Long) getTyped(key, FieldTypes.LONG_TYPE);
    }

    @Override
    public final List getList(String key) {
        return getListTyped(key, FieldTypes.STRING_TYPE);
    }

    @Override
    public final String getStringOrDefault(String key, String default_) {
        return ArgsBuilder.getStringOrDefault(this, key, default_);
    }

    @Override
    public final List getListTyped(String key, ValueAccessor valueAccessor) {
        return getReader().getListTyped(key, valueAccessor);
    }

    @Override
    public final RDObject getRoot() {
        return this.root;
    }

    @Override
    public final String getString(String key) {
        return (String) getTyped(key, FieldTypes.STRING_TYPE);
    }

    @Override
    public final void setDouble(String key, Double value) {
        setTyped(FieldTypes.DOUBLE_TYPE, value, key);
    }

    @Override
    public final Date getDate(String key) {
        return (Date) getTyped(key, FieldTypes.DATE_TYPE);
    }

    @Override
    public final void setLong(String key, Long value) {
        setTyped(FieldTypes.LONG_TYPE, value, key);
    }

    @Override
    public final boolean containsKey(String key) {
        // Checks the root map directly instead of going through the reader.
        return this.root.containsKey(key);
    }

    @Override
    public final long getLongOrZero() {
        // Reads a fixed key; an absent value yields 0.
        Long value = getLong("gzc7");
        return value != null ? value : 0;
    }
}
