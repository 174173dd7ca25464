/*
 * Callbacks for RDS reports; the three value callbacks return a boolean, which RdsData sets true
 * only when the stored value changed.
 */
package com.lge.internal.hardware.fmradio;

/**
 * interface OnRdsReportedListener
 * 
 * @hide
 */
public interface OnRdsReportedListener {
    public boolean onRdsProgramServiceReported(String programService);
    public boolean onRdsProgramTypeReported(int programType);
    public boolean onRdsRadioTextReported(String radioText);
    public void onRdsInitialize();
}
