/*
 * Builds an editable field from parsed XML elements: the constructor reads the field's attributes,
 * then each item element is fed through startItem, any putLocalizedLabel calls and finishItem to
 * collect one option. Field and option labels are stored per lowercased locale, with the plain
 * label under the empty key, and resolved against a Context when read.
 */
package com.lanlaza.kminternal.kinemaster.kmpackage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserField {
    private boolean valid;
    private String key;
    private UserFieldType type;
    private String defaultValue;
    private int maxLines;
    private Map<String, String> labels = new HashMap<String, String>();
    private String editor;
    /**
     * If valueOf rejects the type attribute, construction stops with valid false and key, default,
     * maxLines and editor left unset.
     */
    protected UserField(XmlElement elem) {
        String label = elem.getAttribute("label");
        try {
            type = UserFieldType.valueOf(elem.getAttribute("type"));
        } catch (IllegalArgumentException e) {
            valid = false;
            return;
        }
        // For example, a type constant X with id title gives the key X:title.
        key = type.name() + ":" + elem.getAttribute("id");
        defaultValue = elem.getAttribute("default", "");
        maxLines = elem.getAttribute("maxlines", 1);
        labels.put("", label);
        editor = elem.getAttribute("editor", "");
        valid = true;
    }

    protected boolean isValid() {
        return valid;
    }

    private List<Option> items = new ArrayList<Option>();
    /**
     * Read-only view backed by items, so options added later by finishItem appear through getItems
     * while callers cannot change the list.
     */
    private List<Option> readOnlyItems = Collections.unmodifiableList(items);
    // The label goes to the option being read, if any, otherwise to the field itself.
    protected void putLocalizedLabel(XmlElement elem) {
        if (current!=null) {
            // Lowercasing with the English locale keeps the locale keys independent of the
            // device's default locale.
            current.labels.put(elem.getAttribute("locale").toLowerCase(Locale.ENGLISH),elem.getAttribute("value"));
        } else {
            labels.put(elem.getAttribute("locale").toLowerCase(Locale.ENGLISH),elem.getAttribute("value"));
        }
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public UserFieldType getType() {
        return type;
    }

    public List<Option> getItems() {
        return readOnlyItems;
    }

    public String getLabel(Context context) {
        return LocaleUtil.getLocalized(context,labels);
    }

    private Option current;

    protected void startItem(XmlElement elem) {
        // A second startItem before finishItem is ignored, so the first pending option is kept.
        if (current == null) {
            current = new Option(elem);
        }
    }

    /**
     * Clearing current sends later localized labels to the field again; without a pending option
     * this does nothing.
     */
    protected void finishItem() {
        if (current != null) {
            items.add(current);
            current = null;
        }
    }

    public static class Option {
        private String value;
        private String icon;
        private Map<String, String> labels = new HashMap<String, String>();

        protected Option(XmlElement elem) {
            value = elem.getAttribute("value");
            icon = elem.getAttribute("icon");
            labels.put("", elem.getAttribute("label"));
        }

        public String getLabel(Context context) {
            return LocaleUtil.getLocalized(context,labels);
        }

        public String getValue() {
            return value;
        }
    }
}
