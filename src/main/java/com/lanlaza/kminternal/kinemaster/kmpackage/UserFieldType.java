package com.lanlaza.kminternal.kinemaster.kmpackage;

/**
 * Kinds of user-editable fields of an effect package: text, a colour, or a choice among items.
 */
public enum UserFieldType {
    TEXT, COLOR, SELECTION
}
