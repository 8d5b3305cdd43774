package com.google.android.gms.internal;

import android.content.Intent;

/**
 * Stand-in for com.google.android.gms.internal.zzcpv of Google Play services, which no served
 * play-services artifact holds. unnamed.IntentWrapperCreator reads it from a parcel: two ints and
 * an Intent, kept here as given.
 */
public class zzcpv {
    public final int first;
    public final int second;
    public final Intent intent;

    public zzcpv(int first, int second, Intent intent) {
        this.first = first;
        this.second = second;
        this.intent = intent;
    }
}
