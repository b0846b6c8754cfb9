/*
 * Runs the launcher's game in a desktop LWJGL3 window so a test can drive it. Robolectric builds
 * the launcher, which supplies the file and network back ends. The window's loop calls the game on
 * every frame and then idles Android's main looper. An optional script runs on its own thread and
 * hands work to the render thread through a task queue. Each queued task runs once, just after a
 * frame has been drawn.
 */
package com.welnorio.wordpuzzle.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ScreenUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.assets.ScreenManager;

/**
 * Stands in for the phone's screen: the launcher, built by Robolectric, keeps Gdx.files and
 * Gdx.net, while its own GameApp is drawn in a 540x960 LWJGL3 window. The window's loop runs on
 * the calling thread, Robolectric's main thread, so runOnUiThread runs at once and the main looper
 * is idled after every frame. A script runs on a thread of its own and reaches the game through
 * run, call and waitFor, which execute on the render thread between frames.
 */
public class GameWindow implements ApplicationListener {
    /**
     * A scripted session; any exception it throws is stored and rethrown by open.
     */
    public interface Script {
        void run(GameWindow window) throws Exception;
    }

    /**
     * Built and set up by Robolectric; it owns the Android side (files, network, dialogs, intents)
     * that the game talks to.
     */
    public final AndroidLauncher launcher;
    /**
     * The launcher's own application listener, so the game drawn here is the same object the
     * launcher created.
     */
    public final ScreenManager game;
    /** Runs after every frame on the render thread; may be null. */
    public Runnable frameHook;
    /**
     * Filled by call on the script thread and drained by render on the render thread, so it needs
     * a concurrent queue.
     */
    private final ConcurrentLinkedQueue<FutureTask<?>> tasks = new ConcurrentLinkedQueue<>();
    private Script script;
    /**
     * Written on the script thread and read by open after the loop ends; volatile makes the write
     * visible there.
     */
    private volatile Throwable failure;

    public GameWindow(AndroidLauncher launcher) {
        this.launcher = launcher;
        this.game = (ScreenManager) launcher.getApplicationListener();
    }

    public static AndroidLauncher buildLauncher() {
        // setup drives the activity through create, start and resume, so the launcher has built
        // its game by the time this returns.
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    /**
     * Opens the window and returns when it closes, the game exits, or the script (null for none)
     * ends; a script's failure is thrown here.
     */
    public void open(Script script) throws Throwable {
        // Stored before the application starts, because create runs inside the Lwjgl3Application
        // constructor and reads it there.
        this.script = script;
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(launcher.getString(app.games.R.string.app_name));
        config.setWindowedMode(540, 960);
        config.setResizable(false);
        config.setForegroundFPS(60);
        config.disableAudio(true);
        // The constructor runs the whole render loop on this thread and returns only once the
        // application has exited.
        new Lwjgl3Application(this, config);
        if (failure != null) {
            throw failure;
        }
    }

    @Override
    public void create() {
        Files files = launcher.getFiles();
        Net net = launcher.getNet();
        // Both are set before game.create, so the game loads and fetches through the launcher's
        // back ends instead of the desktop ones LWJGL3 installed.
        Gdx.files = files;
        Gdx.net = net;
        game.create();
        if (script != null) {
            Thread thread = new Thread(() -> {
                try {
                    script.run(this);
                } catch (Throwable e) {
                    failure = e;
                }
                // Exits on success and on failure alike, so open always returns once the script
                // ends and then rethrows any failure.
                Gdx.app.exit();
            }, "script");
            // A daemon thread, so a script still blocked in call cannot keep the JVM alive after
            // the window closes.
            thread.setDaemon(true);
            thread.start();
        }
    }

    @Override
    public void render() {
        game.render();
        // Only the tasks queued before this frame: a script's next call waits for the next frame.
        for (int n = tasks.size(); n > 0; n--) {
            tasks.poll().run();
        }
        // Runs the messages posted to the main looper during this frame, such as dialogs and
        // toasts the game asked the launcher for.
        shadowOf(Looper.getMainLooper()).idle();
        if (frameHook != null) {
            frameHook.run();
        }
        // When the activity finishes, for example after Back, the window closes as well.
        if (launcher.isFinishing()) {
            Gdx.app.exit();
        }
    }

    @Override
    public void resize(int width, int height) {
        game.resize(width, height);
    }

    @Override
    public void pause() {
        game.pause();
    }

    @Override
    public void resume() {
        game.resume();
    }

    @Override
    public void dispose() {
        game.dispose();
    }

    /** Calls on the render thread after the next frame and returns its result. */
    public <T> T call(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        tasks.add(task);
        // Blocks the script thread until render has run the task. It throws a TimeoutException
        // after 60 seconds, and the callable's own exception comes back wrapped in an
        // ExecutionException.
        return task.get(60, TimeUnit.SECONDS);
    }

    public void run(Runnable runnable) throws Exception {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    /** Waits, frame by frame, until the condition holds on the render thread. */
    public void waitFor(String what, double seconds, BooleanSupplier condition) throws Exception {
        // Deadline in nanoseconds; for seconds = 2.5 it lies 2,500,000,000 ns ahead.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        // Each check is its own call, so the condition is tested once per frame. The deadline is
        // looked at only after a false result, so one check that blocks can run past it.
        while (!call(condition::getAsBoolean)) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
        }
    }

    /**
     * Drags a finger from the first actor's centre through the others' centres, a few frames
     * between each, through the input processor the screen has set.
     */
    public void drag(Actor... actors) throws Exception {
        Vector2[] points = new Vector2[actors.length];
        for (int i = 0; i < actors.length; i++) {
            Actor actor = actors[i];
            // Worked out on the render thread, since the stage and actor are owned there. The
            // centre is converted from local to stage to screen coordinates, whose y axis points
            // down.
            points[i] = call(() -> actor.getStage().stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
        }
        // Pointer 0 with button 0, the left or primary button.
        run(() -> Gdx.input.getInputProcessor().touchDown((int) points[0].x, (int) points[0].y, 0, 0));
        for (int i = 1; i < points.length; i++) {
            for (int step = 1; step <= 4; step++) {
                // Four evenly spaced moves per leg, the last one on the target. From (100, 200) to
                // (180, 240), step 1 gives (120, 210) and step 4 gives (180, 240).
                float x = points[i - 1].x + (points[i].x - points[i - 1].x) * step / 4;
                float y = points[i - 1].y + (points[i].y - points[i - 1].y) * step / 4;
                run(() -> Gdx.input.getInputProcessor().touchDragged((int) x, (int) y, 0));
            }
        }
        Vector2 last = points[points.length - 1];
        // With a single actor the loop above does nothing, so this ends a touch that went down and
        // up at one point; tap relies on that.
        run(() -> Gdx.input.getInputProcessor().touchUp((int) last.x, (int) last.y, 0, 0));
    }

    /** Taps the actor's centre. */
    public void tap(Actor actor) throws Exception {
        drag(actor);
    }

    /** Writes what the window shows now to a PNG file. */
    public void screenshot(File file) throws Exception {
        run(() -> {
            // Reads the whole back buffer on the render thread, where the GL context is current.
            Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
            // -1 selects the default deflate level. true flips the rows, because GL returns them
            // bottom row first.
            PixmapIO.writePNG(Gdx.files.absolute(file.getAbsolutePath()), pixmap, -1, true);
            pixmap.dispose();
        });
    }
}
