// Stands in for AdMob's AdSize (see MobileAds).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
