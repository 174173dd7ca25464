package com.lge.vragent;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;

/**
 * UI helpers for checking the lock screen, finding the home app and showing the start popup.
 */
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
        // KEYGUARD_SERVICE always returns a KeyguardManager, so the cast is valid.
        KeyguardManager km = (KeyguardManager) mContext
                .getSystemService(Context.KEYGUARD_SERVICE);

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
        return resolveInfo.activityInfo.packageName;
    }

    public void setDefaultHome(String packageName, boolean isForce) {
        throw new Error(
                "Unresolved compilation problem: \n\tThe method replacePreferredActivity(IntentFilter, int, ComponentName[], ComponentName) is undefined for the type PackageManager\n");
    }

    // Return the entry of homeList whose package matches changePackageName, or null
    public ResolveInfo checkChangeHome(ArrayList<ResolveInfo> homeList,
            String changePackageName) {
        ResolveInfo rInfo;
        ResolveInfo changeHomeResolveInfo = null;
        for (ResolveInfo rIntent : homeList) {
            rInfo = rIntent;
            if (changePackageName.equals(rInfo.activityInfo.packageName))
                changeHomeResolveInfo = rInfo;
        }
        return changeHomeResolveInfo;
    }

    public void showStartingPopup() {
        Log.i(TAG, "showStartingPopup");
        Intent intent = new Intent(mContext, VRAgentPopup.class);
        // NEW_TASK is required when mContext is not an Activity, for example a Service. Without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
