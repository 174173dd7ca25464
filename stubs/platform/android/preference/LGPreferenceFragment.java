/*
 * Stand-in for the phone platform's android.preference.LGPreferenceFragment (not in Android 15): a
 * PreferenceFragment whose code comes from another package; FragmentAO gives it that package's
 * resources. A fragment of another package answers its package's context here; null means it uses
 * the host's.
 */
package android.preference;

import android.content.Context;

public abstract class LGPreferenceFragment extends PreferenceFragment {
    public Context getPackageContext() {
        return null;
    }
}
