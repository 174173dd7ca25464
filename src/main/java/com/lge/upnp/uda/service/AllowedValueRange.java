/*
 * Immutable holder for the maximum, minimum and step of an allowed value range, stored as strings,
 * with int accessors that parse those strings.
 */
package com.lge.upnp.uda.service;

public class AllowedValueRange extends IAllowedValueRange {
	private String mMaxValue;
    private String mMinValue;
    private String mStepValue;

    public AllowedValueRange(String maxValue, String minValue, String stepValue) {
    	mMaxValue = maxValue;
    	mMinValue = minValue;
    	mStepValue = stepValue;
    }
    
    /*-----------------------------------------------------------
     Public Member Functions	
    -----------------------------------------------------------*/
    /*Maximum value */
    public String getMaxValue() {
    	return mMaxValue;
    } 
    
    /**
     * Returns 0 when the string is not a decimal int, for example "10.5" or a value beyond int
     * range; a null field also gives 0 because Integer.parseInt throws NumberFormatException for
     * null, so 0 cannot be told apart from a real 0.
     */
    public int getMaxValueInt() {
    	int value = 0;
    	try {
    		value = Integer.parseInt(mMaxValue);
    	}
    	catch(NumberFormatException e) {
    	}
    	return value;
    }
    
     /*Minimum value */
    public String getMinValue() {
    	return mMinValue;
    }
 
    /**
     * Same parse-or-0 fallback as getMaxValueInt.
     */
    public int getMinValueInt() {
    	int value = 0;
    	try {
    		value = Integer.parseInt(mMinValue);
    	}
    	catch(NumberFormatException e) {
    	}
    	return value;
    }

    
    /* Step value*/
    public String getStepValue() {
    	return mStepValue;
    }

    /**
     * Same parse-or-0 fallback; a step of "abc" yields 0.
     */
    public int getStepValueInt() {
    	int value = 0;
    	try {
    		value = Integer.parseInt(mStepValue);
    	}
    	catch(NumberFormatException e) {
    	}
    	return value;
    }
    
}
