package com.lge.app.permission;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Interface that takes charge of providing several UI information such as alert message, dialog id,
 * name of target apps requesting to use featuer limited by the lack of some permissions. The
 * customized GuideUIProvider must be implemented by a class in the caller app's source code. and it
 * should be be set to PermissionManager in the onCreate method of top home activity in the caller
 * app. It is recommended to implement this interface via a singleton pattern.
 *
 * @hide Internal Use Only
 */
public interface GuideUiProvider extends Serializable {
    /**
     * According to the given permissions, retrieve disclosure message that will be displayed to
     * user.
     *
     * @param context the context to access resources.
     * @param permissions the permissions being requested.
     * @return string message to explain why the lack of permission limits use of corresponding
     *     feature.
     */
    CharSequence getReasonForRequestingPermissions(Context context, String[] permissions);

    /**
     * This function is to distinguish features disabled by lacking permissions when it shows the
     * features disabled by permissions in Permission Manager settings.
     *
     * @param context the context to access resources.
     * @param permissions the permissions being requested.
     * @return string message to depict message about features disabled by lacking permissions.
     */
    CharSequence getDisabledFeatures(Context context, String[] permissions);

    /**
     * Retrieve full message to explain about the lack of permissions displayed in the setting
     * alert.
     *
     * @param context the context to access resources.
     * @param permissions the permissions being requested.
     * @return string message explaining the lack of permissions.
     */
    CharSequence getFullMessageForRequestingPermissions(Context context, String[] permissions);

    /**
     * Return class name of the activity which will be started when a user approves a permission
     * guide notification.
     */
    public abstract Class<? extends RequestPermissionsActivity> getRequestPermissionsActivity();

    /**
     * Retrieve the application name which requests for the given permissions.
     *
     * @param context the context to access resources.
     * @param permissions the permissions being requested.
     * @return string name of target app
     */
    public abstract CharSequence getAppName(Context context, String[] permissions);

    /**
     * Icon of the app requesting the permissions, for use in guide UI.
     */
    public abstract Drawable getAppIcon(Context context);
}
