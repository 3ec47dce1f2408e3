/*
 * Holds two unrelated services: reading a DurationFormat from a Bundle of extras for the editor
 * kind, and turning an XML element subtree into nested maps. fromBundle depends only on kind.
 * readNode is static and recursive, and it leaves the parser on the element's own end tag, so a
 * caller can carry on reading after it.
 */
package app.editor3;

import android.os.Bundle;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.duration.DurationFormat;
import registry.EnumRegistry;

/**
 * The companion of the entry editors, picked by kind: 7 the count-up entry editor (EntryActivity),
 * 8 the interval entry editor (MTIntervalTimerEntryActivity). Each reads the duration format its
 * list passed in the extras, under the key of its kind ("gxp5" for 7, "y3rc" for the others).
 * The static readNode reads an XML element into the map a ConfigNode wraps.
 */
public final class IntervalEditorConfig {
    public final int kind;

    public IntervalEditorConfig(int kind, int unused) {
        this.kind = kind;
    }

    /** The format stored in the extras; null without extras, without the key or for an unknown key. */
    public final DurationFormat fromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        // Any kind other than 7 uses the second key, so kind 8 and any other kind read the same
        // key.
        String key = extras.getString(this.kind == 7 ? "gxp5" : "y3rc");
        return key != null ? EnumRegistry.parse(key) : null;
    }

    public final DurationFormat readDurationFormat(Bundle extras) {
        return fromBundle(extras);
    }

    /**
     * Reads the element the parser stands on (a start tag) up to its end tag: each attribute goes
     * under "a" + its name, the child elements under "v" + their tag name as an array in document
     * order, and the text of an element without children under "t".
     */
    public static Map<String, Object> readNode(XmlPullParser parser) throws XmlPullParserException, IOException {
        // require throws XmlPullParserException unless the parser stands on a start tag, so
        // reading never begins in the middle of an element.
        parser.require(XmlPullParser.START_TAG, null, null);
        HashMap<String, Object> node = new HashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            node.put("a" + parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        HashMap<String, ArrayList<Object>> children = new HashMap<>();
        StringBuilder text = new StringBuilder();
        // The loop ends at this element's own END_TAG, because each nested start tag is consumed
        // whole by the recursive call, which returns on the child's end tag.
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                ArrayList<Object> list = children.get(name);
                if (list == null) {
                    list = new ArrayList<>();
                    children.put(name, list);
                }
                list.add(readNode(parser));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                // next() keeps returning END_DOCUMENT once there, so without this throw a
                // truncated document would loop here forever.
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
            event = parser.next();
        }
        // Text is kept only for leaf elements. For <r x="1">hi<c/></r> the result is {ax=1,
        // vc=[{}]}, and hi is dropped.
        if (children.isEmpty()) {
            if (text.length() > 0) {
                node.put("t", text.toString());
            }
        } else {
            for (Map.Entry<String, ArrayList<Object>> entry : children.entrySet()) {
                // Each child list becomes an Object[] in document order, while the order of the
                // keys themselves follows the HashMap.
                node.put("v" + entry.getKey(), entry.getValue().toArray());
            }
        }
        return node;
    }
}
