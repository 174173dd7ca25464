package com.lge.app.permission;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * Interface that takes charge of providing several UI information such as alert message, dialog id,
 * name of target apps requesting to use featuer limited by the lack of some permissions. The
 * customized AppWidgetUIProvider must be implemented by a class in the caller app's source code.
 * and it should be be set to PermissionManager in the onCreate method of top home activity in the
 * caller app. It is recommended to implement this interface via a singleton pattern.
 *
 * @hide Internal Use Only
 */
public interface AppWidgetUiProvider extends GuideUiProvider {
    /**
     * According to the given permissions, retrieve disclosure message that will be displayed to
     * user for the AppWidget.
     *
     * @param context the context to access resources.
     * @param permissions the permissions that the AppWidget needs.
     * @return string message to explain why the lack of permission limits use of corresponding
     *     feature.
     */
    CharSequence getGuideMessageForAppWidget(Context context, String[] permissions);

    /**
     * Return a RemoteViews object corresponding to the AppWidget which requires the given
     * permissions. When updating the AppWidget, the Permission Manager framework will call this
     * method to get the RemoteViews.
     *
     * @param context the context to access drawable resource of the icon to be displayed on the
     *     AppWidget.
     * @param permissions is the permissions that the AppWidget needs.
     * @param pendingIntent PendingIntent that will be registered to a button within the AppWidget.
     *     When a user clicks the button, what is declared in onClickPendingIntent will be executed
     *     by the Permission Manager framework.
     * @param message the message to be displayed on the AppWidget.
     */
    RemoteViews getRemoteViews(
            Context context, String[] permissions, PendingIntent pendingIntent, CharSequence message);
}
