/*
 * Abstract view of one state variable: its name, current and default values, data type, event
 * flag, and its allowed range or value list.
 */
package com.lge.upnp.uda.service;

public abstract class IStateVarInfo 
{
    public abstract String getStateVariableName();
    public abstract String getStateVariableValue();
    public abstract String getDataType();
    public abstract String getDefaultValue();
    public abstract boolean getSendEvents();
    public abstract IAllowedValueRange getAllowedValueRange();        
    public abstract String[] getAllowedValueList();
}
