// Stands in for the Play Games Services SDK, a sign-in service that can't be had here (see PlayGames).
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    public static void initialize(Context context) {
    }
}
