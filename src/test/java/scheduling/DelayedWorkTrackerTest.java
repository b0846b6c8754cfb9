/*
 * Tests that the tracker schedules each work spec's launch through a RunnableScheduler. Scheduling
 * the same id again cancels the pending launch. cancel removes a launch by id. A map of pending
 * runnables plays the scheduler, and a list records what was launched.
 */
package scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.work.RunnableScheduler;
import model.WorkSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric gives the Log that the tracker writes to.
@RunWith(RobolectricTestRunner.class)
public class DelayedWorkTrackerTest {
    /**
     * Maps each pending runnable to its delay; cancel removes its entry, so the map holds only
     * launches still pending.
     */
    private final Map<Runnable, Long> scheduled = new LinkedHashMap<>();
    private final List<WorkSpec> launched = new ArrayList<>();
    /**
     * Launched work specs are added to the list, so the test sees exactly what ran.
     */
    private final DelayedWorkTracker tracker = new DelayedWorkTracker(launched::add, new RunnableScheduler() {
        @Override public void scheduleWithDelay(long delayInMillis, Runnable runnable) { scheduled.put(runnable, delayInMillis); }
        @Override public void cancel(Runnable runnable) { scheduled.remove(runnable); }
    });

    @Test
    public void delayedWorkIsLaunchedReplacedAndCancelled() {
        WorkSpec first = new WorkSpec("w", System.currentTimeMillis() + 60_000);
        tracker.schedule(first);
        long delay = scheduled.values().iterator().next();
        // The delay is the start time minus now. The lower bound leaves room for time spent
        // between building the spec and scheduling it.
        assertTrue(delay > 50_000 && delay <= 60_000);

        // Scheduling the same id again replaces the pending launch.
        WorkSpec again = new WorkSpec("w", System.currentTimeMillis() + 1_000);
        tracker.schedule(again);
        assertEquals(1, scheduled.size());
        // Runs the only pending launch directly, as the scheduler would when its delay has passed.
        scheduled.keySet().iterator().next().run();
        assertEquals(1, launched.size());
        assertEquals(again, launched.get(0));

        tracker.cancel("w");
        assertTrue(scheduled.isEmpty());
        tracker.schedule(new WorkSpec("x", 0));
        // An id with nothing scheduled is ignored; the known id's launch is still removed by the
        // next line.
        tracker.cancel("unknown");
        tracker.cancel("x");
        assertTrue(scheduled.isEmpty());
    }
}
