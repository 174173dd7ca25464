/*
 * Stand-in (test only) for the Qualcomm FM receiver class of the vendor's FM jar, which DeviceVariation reaches
 * by reflection. It keeps the audio path that setAnalogMode selects; the device itself is not rebuilt.
 */
package qcom.fmradio;

public class FmReceiver {
    public boolean analogMode;

    public boolean setAnalogMode(boolean analog) {
        analogMode = analog;
        return true;
    }
}
