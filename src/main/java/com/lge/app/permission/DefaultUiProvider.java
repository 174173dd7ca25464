package com.lge.app.permission;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lge.internal.R;

import java.util.Set;
import java.util.TreeSet;

/**
 * The guide UI used when the caller gives none: the app's own name and icon, the permission groups
 * as the reason, and RequestPermissionsActivity as the request screen.
 */
public class DefaultUiProvider implements AppWidgetUiProvider {
    private static final long serialVersionUID = 1L;

    public DefaultUiProvider() {
    }

    @Override
    public CharSequence getReasonForRequestingPermissions(Context context, String[] permissions) {
        return getGroupNames(context, permissions);
    }

    @Override
    public CharSequence getDisabledFeatures(Context context, String[] permissions) {
        return getGroupNames(context, permissions);
    }

    /** Null lets the request screen build its message from the reason. */
    @Override
    public CharSequence getFullMessageForRequestingPermissions(Context context,
            String[] permissions) {
        return null;
    }

    @Override
    public Class<? extends RequestPermissionsActivity> getRequestPermissionsActivity() {
        return RequestPermissionsActivity.class;
    }

    @Override
    public CharSequence getAppName(Context context, String[] permissions) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
    }

    @Override
    public Drawable getAppIcon(Context context) {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    @Override
    public CharSequence getGuideMessageForAppWidget(Context context, String[] permissions) {
        return context.getString(R.string.reason_for_permission, getAppName(context, permissions),
                getReasonForRequestingPermissions(context, permissions));
    }

    /** The guide message in the framework's widget layout; a tap on it sends the pending intent. */
    @Override
    public RemoteViews getRemoteViews(Context context, String[] permissions,
            PendingIntent pendingIntent, CharSequence message) {
        RemoteViews views = new RemoteViews("com.lge", R.layout.permission_appwidget);
        views.setTextViewText(R.id.permission_appwidget_message, message);
        views.setOnClickPendingIntent(R.id.permission_appwidget_message, pendingIntent);
        return views;
    }

    /** Sorted names of the permissions' groups; a permission with no known group by its name. */
    private static CharSequence getGroupNames(Context context, String[] permissions) {
        Set<String> names = new TreeSet<String>();
        for (String p : permissions) {
            try {
                names.add(RequestPermissionsHelper.getPermissionGroupName(context, p).toString());
            } catch (IllegalArgumentException e) {
                names.add(p);
            }
        }
        return TextUtils.join(", ", names);
    }
}
