/*
 * Home-screen and lock helpers for the agent. getCurrentHomePackage reads which package the system
 * resolves for HOME, and checkChangeHome finds a given package among the installed home
 * activities. setDefaultHome uses that lookup to make the package's activity the preferred home.
 * The class also reports whether the keyguard is up and opens the agent's starting popup.
 */
package com.lge.vragent;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;

public class VRAgentUIUtils {

    public final String TAG = "VRAgentUIUtils";
    private Context mContext;
    private PackageManager mPm;
    private final String PACKAGE_VR_LAUNCHER = "com.lge.home.vr";

    public VRAgentUIUtils(Context context) {
        mContext = context;
        mPm = mContext.getPackageManager();
    }

    public boolean isLocked() {
        Log.d(TAG, "isLock");
        KeyguardManager km = (KeyguardManager) mContext
                .getSystemService(Context.KEYGUARD_SERVICE);

        // True while the keyguard restricts input, as on a locked screen.
        final boolean isLock = km.inKeyguardRestrictedInputMode();
        Log.d(TAG, "isLock : " + isLock);
        return isLock;
    }

    // Get package name of current default home
    public String getCurrentHomePackage() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = mPm.resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // With MATCH_DEFAULT_ONLY this is the activity the system would start for HOME.
        return resolveInfo.activityInfo.packageName;
    }

    /**
     * Makes packageName the preferred home among the installed homes. Without isForce a home that
     * is already the default is left as it is.
     */
    public void setDefaultHome(String packageName, boolean isForce) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ArrayList<ResolveInfo> homeList = new ArrayList<ResolveInfo>(
                mPm.queryIntentActivities(intent, 0));
        ResolveInfo changeHome = checkChangeHome(homeList, packageName);
        if (changeHome == null) {
            Log.e(TAG, "setDefaultHome: no home in " + packageName);
            return;
        }
        // This check comes after the package lookup, so a missing package is logged even when
        // isForce is false.
        if (!isForce && packageName.equals(getCurrentHomePackage())) {
            return;
        }
        // Every installed home goes into the candidate set, so the preference covers the full list
        // the chooser would show.
        ComponentName[] set = new ComponentName[homeList.size()];
        for (int i = 0; i < homeList.size(); i++) {
            set[i] = new ComponentName(homeList.get(i).activityInfo.packageName,
                    homeList.get(i).activityInfo.name);
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Replaces any preference already held for this filter, so the previous default stops
        // applying.
        mPm.replacePreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, set,
                new ComponentName(changeHome.activityInfo.packageName, changeHome.activityInfo.name));
    }

    // Return the entry of homeList whose package matches changePackageName, or null
    public ResolveInfo checkChangeHome(ArrayList<ResolveInfo> homeList,
            String changePackageName) {
        ResolveInfo rInfo;
        ResolveInfo changeHomeResolveInfo = null;
        for (ResolveInfo rIntent : homeList) {
            rInfo = rIntent;
            // When the package has several home activities, the last one listed wins.
            if (changePackageName.equals(rInfo.activityInfo.packageName))
                changeHomeResolveInfo = rInfo;
        }
        return changeHomeResolveInfo;
    }

    public void showStartingPopup() {
        Log.i(TAG, "showStartingPopup");
        Intent intent = new Intent(mContext, VRAgentPopup.class);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
