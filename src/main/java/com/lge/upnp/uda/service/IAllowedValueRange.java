/*
 * Abstract minimum, maximum and step of a value range, all returned as strings.
 */
package com.lge.upnp.uda.service;

public abstract class IAllowedValueRange 
{
    public abstract String getMinValue();

    public abstract String getMaxValue();

    public abstract String getStepValue();
}
