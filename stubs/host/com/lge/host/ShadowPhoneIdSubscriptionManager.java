/*
 * Stand-in for the phone's subscription service as SubscriptionManager.getPhoneId(subId) reaches it:
 * Robolectric answers that call from ShadowSubscriptionManager.putPhoneId only up to Android 9; this
 * shadow answers it the same way on later versions (the SIM slot of a subscription, -1 when unknown).
 */
package com.lge.host;

import android.telephony.SubscriptionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSubscriptionManager;

@Implements(value = SubscriptionManager.class, isInAndroidSdk = false)
public class ShadowPhoneIdSubscriptionManager extends ShadowSubscriptionManager {
    @Implementation(minSdk = 29)
    protected static int getPhoneId(int subId) {
        return ShadowSubscriptionManager.getPhoneId(subId);
    }
}
