package android.nfc.cardemulation;

/**
 * Holds the meta-data name of the NXP secure element extensions of an
 * off-host APDU service.
 */
public abstract class OffHostApduServiceEx {

    /**
     * Has the same value as the tag in ApduServiceInfoEx, so filtering on it shows both classes.
     * The meta-data named below is read by ApduServiceInfoNxp only for off-host services.
     */
    static final String TAG = "ApduServiceInfoEx";

    /**
     * <p>Name of the meta-data that holds the SE extensions of a service:
     * <pre>
     * &lt;extensions&gt;
     *     &lt;nxp-se-ext-group&gt;
     *         &lt;se-id name="UICC"/&gt;
     *         &lt;!--power-state can be one or more of the
     *            following: SwitchOn, SwitchOff, BatteryOff--&gt;
     *         &lt;se-power-state name="SwitchOn" value="true"/&gt;
     *         &lt;se-power-state name="SwitchOff" value="false"/&gt;
     *         &lt;se-power-state name="BatteryOff" value="false"/&gt;
     *     &lt;/nxp-se-ext-group&gt;
     * &lt;/extensions&gt;
     * </pre>
     *
     * <p>Below table provides detail list of supported SE and their power states:
     * <table>
     * <tr><td>SE</td><td>SwitchOn</td><td>SwitchOff</td><td>BatteryOff</td></tr>
     * <tr><td>UICC</td><td>Yes/No</td><td>Yes/No</td><td>Yes/No</td></tr>
     * <tr><td>eSE</td><td>Yes/No</td><td>Yes/No</td><td>Yes/No</td></tr>
     * </table>
     * @hide
     */

    public static final String NXP_NFC_EXT_META_DATA = "com.nxp.nfc.extensions";

}
