/*
 * Checks WorkConstraintsTracker against battery broadcasts and connectivity state. Each test
 * builds WorkSpecs with a constraint, hands them over with replaceWorkSpecs and asks isEligible
 * for each id. The callback records every met and not-met report as a string, so the latest one
 * can be compared. The executor is Runnable::run, so work the tracker hands to it runs on the
 * calling thread. Each broadcast is followed by idling the main looper so the receivers have run
 * before the assertions.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.WorkSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> reports = new ArrayList<>();
    /**
     * Built per test instance, so every test gets a fresh tracker and report list; the id list is
     * formatted by toString, e.g. "met [charging]".
     */
    private final WorkConstraintsTracker tracker = new WorkConstraintsTracker(context, Runnable::run,
            new WorkConstraintsCallback() {
                @Override public void onConstraintsMet(List ids) { reports.add("met " + ids); }
                @Override public void onConstraintsNotMet(List ids) { reports.add("not met " + ids); }
            });

    private void broadcast(Intent intent, boolean sticky) {
        if (sticky) {
            // Battery status is sent sticky, so a receiver registered later still gets the last
            // status when it registers; connectivity changes go out as plain broadcasts.
            context.sendStickyBroadcast(intent);
        } else {
            context.sendBroadcast(intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void battery(int status) {
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status), true);
    }

    private String lastReport() {
        // Throws if nothing has been reported yet; the tests call it only after a step that must
        // report.
        return reports.get(reports.size() - 1);
    }

    @Test
    public void workWaitsForChargingAndRunsOnceTheDeviceCharges() {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        WorkSpec charging = new WorkSpec("charging", 0);
        charging.requiresCharging = true;
        tracker.replaceWorkSpecs(Arrays.asList(charging, new WorkSpec("free", 0)));
        // The looper is idled again so anything the tracker posted while taking the specs has run
        // before eligibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.isEligible("charging"));
        assertTrue(tracker.isEligible("free"));
        // Only the spec with an unmet constraint is reported; "free" has none and appears in no
        // report.
        assertEquals("not met [charging]", lastReport());

        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(tracker.isEligible("charging"));
        assertEquals("met [charging]", lastReport());
    }

    @Test
    public void unmeteredWorkWaitsOnAMobileNetworkAndRunsOnWifi() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        WorkSpec upload = new WorkSpec("upload", 0);
        upload.requiredNetworkType = WorkSpec.NetworkType.UNMETERED;
        tracker.replaceWorkSpecs(Arrays.asList(upload));
        // Ineligible straight after replaceWorkSpecs, with no broadcast sent yet, while only a
        // mobile network is active.
        assertFalse(tracker.isEligible("upload"));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Changing the shadow's active network alone informs no receiver; the CONNECTIVITY_ACTION
        // broadcast is what makes the tracker react and report "met".
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), false);
        assertTrue(tracker.isEligible("upload"));
        assertEquals("met [upload]", lastReport());

        // Once reset, no checker holds the work back any more.
        shadowOf(manager).setActiveNetworkInfo(null);
        tracker.resetTrackers();
        assertTrue(tracker.isEligible("upload"));
    }
}
