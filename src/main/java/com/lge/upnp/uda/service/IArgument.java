/*
 * Abstract view of one action argument: its name, value, direction and related state variable, by
 * name or as an object.
 */
package com.lge.upnp.uda.service;

public abstract class IArgument 
{
    public abstract String getArgumentName();
    public abstract String getArgumentValue();
    public abstract String getDirection();
    public abstract String getRelatedStateVariable();
    public abstract IStateVarInfo getRelStateVarInfo();
}
