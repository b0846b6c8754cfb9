/*
 * Runs the launcher's game in a window until the window is closed. After each frame it prints any
 * new dialog, toast or started intent from the Android side. While a MessageDialog is showing, the
 * keys Y, N and M click its buttons. Dialogs and toasts are remembered between frames so that each
 * one is printed only once.
 */
package com.welnorio.wordpuzzle.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.games.MessageDialog;
import app.games.ViewIds;

/**
 * Starts the program: README's start command runs this alone. The launcher's game shows in a
 * window; Android's dialogs, toasts and started intents are printed as they appear, and the keys
 * Y, N and M press the showing dialog's ok, negative and neutral buttons. Escape is Back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    /**
     * The dialog showing at the last frame, or null; a dialog is printed only when it differs from
     * this one.
     */
    private Dialog shownDialog;
    /**
     * How many of the application's shown toasts have been printed already; used as a read cursor
     * into that list.
     */
    private int toastCount;

    @Test
    public void start() throws Throwable {
        GameWindow window = new GameWindow(GameWindow.buildLauncher());
        // Runs on the render thread after each frame, once the main looper is idle, so anything
        // the frame posted is visible.
        window.frameHook = () -> showAndroidSide(window.launcher);
        // No script, so this returns only when the window closes or the activity finishes.
        window.open(null);
    }

    private void showAndroidSide(AndroidLauncher launcher) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            System.out.println("[dialog] " + describe(dialog));
        }
        // Cleared once the dialog is dismissed, so a dialog shown again later is printed again.
        shownDialog = dialog != null && dialog.isShowing() ? dialog : null;
        if (shownDialog instanceof MessageDialog) {
            MessageDialog message = (MessageDialog) shownDialog;
            // Key presses are read through Gdx.input, so they reach the dialog only through this
            // check.
            press(Input.Keys.Y, message.okButton);
            press(Input.Keys.N, message.negativeButton);
            press(Input.Keys.M, message.neutralButton);
        }
        List<Toast> toasts = shadowOf(launcher.getApplication()).getShownToasts();
        // Only the toasts added since the last frame are printed.
        for (; toastCount < toasts.size(); toastCount++) {
            Toast toast = toasts.get(toastCount);
            // The default is the latest toast's text. A toast with its own view whose text view
            // uses ViewIds.toastTextId shows that view's text instead.
            String text = ShadowToast.getTextOfLatestToast();
            if (toast.getView() != null && toast.getView().findViewById(ViewIds.toastTextId) != null) {
                text = ((TextView) toast.getView().findViewById(ViewIds.toastTextId)).getText().toString();
            }
            System.out.println("[toast] " + text);
        }
        Intent intent;
        // Drains the queue of started activities, so each intent is printed once.
        while ((intent = shadowOf(launcher).getNextStartedActivity()) != null) {
            System.out.println("[intent] " + intent.getAction() + " " + intent.getDataString()
                    + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        }
    }

    private static void press(int key, View button) {
        // isKeyJustPressed holds only in the frame the key went down, so holding a key clicks
        // once. A button without a parent is not shown and is skipped.
        if (Gdx.input.isKeyJustPressed(key) && button != null && button.getParent() != null) {
            button.performClick();
        }
    }

    private static String describe(Dialog dialog) {
        if (dialog instanceof ProgressDialog) {
            return "progress: " + ((ShadowProgressDialog) shadowOf(dialog)).getMessage();
        }
        StringBuilder text = new StringBuilder();
        // The ids are checked in this order, which fixes the order of the printed parts.
        for (int id : new int[] {ViewIds.titleTextId, ViewIds.messageTextId, ViewIds.okButtonId,
                ViewIds.negativeButtonId, ViewIds.neutralButtonId}) {
            View view = dialog.findViewById(id);
            if (view instanceof TextView && view.getParent() != null) {
                // A dialog titled "Hi" with message "Go" and an ok button "Yes" is printed as "Hi
                // | Go [Y: Yes]".
                text.append(id == ViewIds.okButtonId ? " [Y: " : id == ViewIds.negativeButtonId ? " [N: "
                        : id == ViewIds.neutralButtonId ? " [M: " : id == ViewIds.messageTextId ? " | " : "");
                text.append(((TextView) view).getText());
                text.append(view instanceof android.widget.Button ? "]" : "");
            }
        }
        return text.toString();
    }
}
