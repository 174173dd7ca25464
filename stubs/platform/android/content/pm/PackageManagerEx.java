/*
 * Stand-in for the phone platform's package-manager extension, which Android 15's PackageManager
 * lacks: the disclosure app list, the packages per user whose user has accepted the disclosure of
 * the permissions granted to them at install time. It keeps the list for this process.
 */
package android.content.pm;

import android.util.ArraySet;
import android.util.SparseArray;

public class PackageManagerEx {
    private static final SparseArray<ArraySet<String>> sDisclosureApps =
            new SparseArray<ArraySet<String>>();

    public static boolean isInDisclosureAppList(int userId, String packageName) {
        synchronized (sDisclosureApps) {
            ArraySet<String> packages = sDisclosureApps.get(userId);
            return packages != null && packages.contains(packageName);
        }
    }

    public static void setDisclosureAppList(int userId, String packageName, boolean accepted) {
        synchronized (sDisclosureApps) {
            ArraySet<String> packages = sDisclosureApps.get(userId);
            if (packages == null) {
                packages = new ArraySet<String>();
                sDisclosureApps.put(userId, packages);
            }
            if (accepted) {
                packages.add(packageName);
            } else {
                packages.remove(packageName);
            }
        }
    }
}
