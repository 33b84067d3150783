/*
 * Runs AdStartActivity and AdExitActivity against an AppGridServer fed from a file of
 * tab-separated name, package and icon-URL lines, and checks what their app grids show and do.
 * serve writes the lines into a temporary folder and starts the server, and stopServer stops it
 * after each test. Screens.grid waits for the screens' background tasks before the adapter is
 * read, and Screens.tap sends a touch down and up to an item's centre.
 */
package com.jalromex.bassequalizer.activities;

import static com.jalromex.bassequalizer.activities.Screens.drainTasks;
import static com.jalromex.bassequalizer.activities.Screens.grid;
import static com.jalromex.bassequalizer.activities.Screens.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalromex.bassequalizer.R;
import com.onesignal.af;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import appgrid.AppGridServer;

/** Start and exit screens against the stand-in app grid server. */
@RunWith(RobolectricTestRunner.class)
public class AppGridTest {
    /**
     * The app's own package. The grids are expected to leave it out, and the server counts
     * installs under it.
     */
    static final String OWN = "com.jalromex.bassequalizer";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppGridServer server;

    private void serve(String... apps) throws Exception {
        Path data = folder.getRoot().toPath().resolve("apps.tsv");
        Files.write(data, Arrays.asList(apps));
        server = new AppGridServer(data).start();
    }

    @After
    public void stopServer() {
        // The field is null when the test never called serve, as in the server-down case.
        if (server != null) {
            server.stop();
        }
    }

    private static String name(RecyclerView grid, int position) {
        // Reads the name from the laid-out child view, so the check covers what the screen shows
        // rather than the adapter's data.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.appName1)).getText().toString();
    }

    @Test
    public void startScreenShowsTheServersAppsAndStartsPush() throws Exception {
        serve("Drums\tcom.example.drums\thttp://appgrid.example/d.png",
                "Own\t" + OWN + "\thttp://appgrid.example/o.png",
                "Radio\tcom.example.radio\thttp://appgrid.example/r.png");
        // Reset first so the final assertion proves this launch set the flag.
        af.started = false;
        AdStartActivity activity = Robolectric.setupActivity(AdStartActivity.class);
        RecyclerView grid = grid(activity, R.id.recycle_view_start);

        // Three served apps minus the own package leave two, in the order served, laid out three
        // to a row.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Drums", name(grid, 0));
        assertEquals("Radio", name(grid, 1));
        assertEquals("( Privacy Policy )",
                ((TextView) activity.findViewById(R.id.txt_start_privacy)).getText().toString().trim());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(af.started);
    }

    @Test
    public void gridTapOpensMarketElseThePlayStorePage() throws Exception {
        serve("Drums\tcom.example.drums\thttp://appgrid.example/d.png");
        AdStartActivity activity = Robolectric.setupActivity(AdStartActivity.class);
        RecyclerView grid = grid(activity, R.id.recycle_view_start);
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, startActivity throws ActivityNotFoundException for intents
        // nothing resolves. Registering only the web URL makes the market intent fail, so the
        // first tap must fall back to the Play Store page.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.example.drums";
        handles(web);

        tap(grid, 0);
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());

        // Once a market: intent also resolves, the same tap is expected to open it directly.
        handles("market://details?id=com.example.drums");
        tap(grid, 0);
        assertEquals(Uri.parse("market://details?id=com.example.drums"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    private static void handles(String uri) {
        // Registers a store activity for a VIEW intent on uri, so the package manager resolves
        // that intent while checkActivities is on.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.store";
        info.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void installIsCountedOnTheFirstLaunchOnly() throws Exception {
        serve("Drums\tcom.example.drums\thttp://appgrid.example/d.png");
        Robolectric.setupActivity(AdStartActivity.class);
        // drainTasks lets the launch's background request reach the server before the count is
        // read.
        drainTasks();
        assertEquals(1, server.count(OWN));

        // A second launch against the same server is expected to leave the count for OWN at 1, so
        // only the first launch reports.
        Robolectric.setupActivity(AdStartActivity.class);
        drainTasks();
        assertEquals(1, server.count(OWN));
    }

    @Test
    public void exitScreenShowsTheServersAppsAndOpensTheirListing() throws Exception {
        serve("Own\t" + OWN + "\thttp://appgrid.example/o.png",
                "Radio\tcom.example.radio\thttp://appgrid.example/r.png");
        Activity activity = Robolectric.setupActivity(AdExitActivity.class);
        RecyclerView grid = grid(activity, R.id.recycle_view_exit);

        // Two served apps minus the own one leave only Radio.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Radio", name(grid, 0));
        View window = activity.getWindow().getDecorView();
        // Each button's visible rectangle must exist and lie inside the window, so the grid may
        // not push yes or no off screen.
        for (int id : new int[] {R.id.btn_yes, R.id.btn_no}) {
            Rect button = new Rect();
            assertTrue(activity.findViewById(id).getGlobalVisibleRect(button));
            assertTrue(new Rect(0, 0, window.getWidth(), window.getHeight()).contains(button));
        }
        // Here checkActivities is off, so the market intent is expected to start without any
        // resolver being registered.
        tap(grid, 0);
        assertEquals(Uri.parse("market://details?id=com.example.radio"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void serverDownLeavesBothGridsEmpty() throws Exception {
        // No serve call, so nothing answers. Both grids must still get an adapter, but with zero
        // items.
        Activity start = Robolectric.setupActivity(AdStartActivity.class);
        assertEquals(0, grid(start, R.id.recycle_view_start).getAdapter().getItemCount());
        Activity exit = Robolectric.setupActivity(AdExitActivity.class);
        assertEquals(0, grid(exit, R.id.recycle_view_exit).getAdapter().getItemCount());
    }

    @Test
    public void anEntryWithoutIconEndsTheGridBeforeIt() throws Exception {
        // The middle line has no icon column. Both screens are expected to stop their grid there,
        // keeping Drums and dropping Radio too.
        serve("Drums\tcom.example.drums\thttp://appgrid.example/d.png",
                "Bare\tcom.example.bare",
                "Radio\tcom.example.radio\thttp://appgrid.example/r.png");
        Activity start = Robolectric.setupActivity(AdStartActivity.class);
        RecyclerView grid = grid(start, R.id.recycle_view_start);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Drums", name(grid, 0));
        Activity exit = Robolectric.setupActivity(AdExitActivity.class);
        assertEquals(1, grid(exit, R.id.recycle_view_exit).getAdapter().getItemCount());
    }
}
