/*
 * Stand-in for the phone platform's android.app.LGFragment (not in Android 15): a Fragment whose code
 * comes from another package; FragmentAO gives it that package's resources. A fragment of another
 * package answers its package's context here; null means it uses the host's.
 */
package android.app;

import android.content.Context;

public class LGFragment extends Fragment {
    public Context getPackageContext() {
        return null;
    }
}
