/*
 * Copies the attributes of the parser's current start tag into a map, so they stay readable after
 * the parser moves on. Lookups of a missing name return null or the given default.
 */
package com.lanlaza.kminternal.kinemaster.kmpackage;

import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

/**
 * The attributes of one element of a package XML file, read at the parser's current start tag.
 */
public class XmlElement {
    private final Map<String, String> attributes = new HashMap<String, String>();

    public XmlElement(XmlPullParser parser) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public String getAttribute(String name, String def) {
        String value = attributes.get(name);
        return value != null ? value : def;
    }

    /**
     * The value is trimmed before parsing. The default is returned when the value is absent or not
     * an integer, e.g. " 12 " gives 12 and "1.5" gives def.
     */
    public int getAttribute(String name, int def) {
        String value = attributes.get(name);
        try {
            return value != null ? Integer.parseInt(value.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
