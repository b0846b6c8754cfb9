// Stands in for AdMob's LoadAdError (see MobileAds).
package com.google.android.gms.ads;

public class LoadAdError {
}
