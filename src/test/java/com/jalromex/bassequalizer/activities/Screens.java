package com.jalromex.bassequalizer.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Test helpers: wait for the screens' background tasks, tap grid items, read private fields. */
final class Screens {
    private Screens() {
    }

    /** Waits until the AsyncTasks queued so far have run, then runs what they posted. */
    static void drainTasks() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the grid's adapter and lets the window lay the screen out. */
    static RecyclerView grid(Activity root, int id) throws Exception {
        drainTasks();
        RecyclerView grid = root.findViewById(id);
        assertNotNull(grid.getAdapter());
        return grid;
    }

    /** Taps the grid's item at position, as a finger would. */
    static void tap(RecyclerView grid, int position) {
        View item = grid.getChildAt(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
