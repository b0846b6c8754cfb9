/*
 * Replaces AndroidGraphics.checkGL20 under Robolectric so the launcher's setup sees GL ES 2.0 as
 * supported.
 */
package com.welnorio.wordpuzzle.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side stand-in for the device's GL check: Robolectric has no EGL, so AndroidGraphics is told
 * GL ES 2.0 is there and AndroidLauncher.onCreate runs.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    /**
     * Answers true every time, whatever the host has.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
