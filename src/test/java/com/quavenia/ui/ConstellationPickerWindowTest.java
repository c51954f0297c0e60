/*
 * Drives ConstellationPickerWindow under Robolectric and checks the constellation grid, the
 * results of the forward and return buttons, and that going back to a tab keeps its pick. Each
 * test calls settle first, so the window's worker threads finish and their UI posts run before
 * anything is read.
 */
package com.quavenia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renlevo.tck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConstellationPickerWindowTest {

    /**
     * setup() takes the activity through create, start and resume, so onCreate has filled the
     * bottom window before any test runs.
     */
    private final ConstellationPickerWindow window = Robolectric.buildActivity(ConstellationPickerWindow.class,
            ConstellationPickerWindow.createIntent(RuntimeEnvironment.getApplication(), "tck")).setup().get();
    private final GridView grid = window.findViewById(R.id.gvGridPickerView);

    /** Waits for the window's worker threads, then runs what they handed to the UI thread. */
    private static void settle() throws InterruptedException {
        // Only live threads appear here, so a thread that already ended is skipped; join blocks
        // until each running thread ends.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("ConstellationPickerWindow")) {
                thread.join();
            }
        }
        // Runs what the worker threads posted to the main looper, so work handed over with
        // runUiThread takes effect before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String item(int position) {
        // Builds a fresh cell with no recycled view, so its text comes straight from the adapter's
        // current entries.
        return ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString();
    }

    private void pick(int position) throws InterruptedException {
        // A null view still reaches the grid's item click listener, which moves the highlight and
        // reports the pick.
        grid.performItemClick(null, position, position);
        settle();
    }

    @Test
    public void gridShowsTheTwelveConstellationsUnderTheTitle() throws InterruptedException {
        settle();
        assertEquals("选择星座", ((TextView) window.findViewById(R.id.tvBaseTitle)).getText().toString());
        String names = "";
        for (int i = 0; i < 12; i++) {
            // Joining the twelve cell texts lets a single assertion check both the names and their
            // order.
            names += item(i);
        }
        assertEquals("白羊座金牛座双子座巨蟹座狮子座处女座天秤座天蝎座射手座摩羯座水瓶座双鱼座", names);
    }

    @Test
    public void forwardReturnsThePickedName() throws InterruptedException {
        settle();
        // Index 3 is the fourth constellation, and the forward result must return it as a one-item
        // list.
        pick(3);
        window.findViewById(R.id.tvBaseViewBottomWindowForward).performClick();
        assertTrue(window.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(window).getResultCode());
        assertEquals(Arrays.asList("巨蟹座"),
                shadowOf(window).getResultIntent().getStringArrayListExtra(ConstellationPickerWindow.RESULT_CONS_LIST));
    }

    @Test
    public void returnButtonReturnsNothing() throws InterruptedException {
        settle();
        window.findViewById(R.id.tvBaseViewBottomWindowReturn).performClick();
        assertTrue(window.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(window).getResultCode());
        // Finishing without setResult leaves the result canceled and the data intent null.
        assertNull(shadowOf(window).getResultIntent());
    }

    @Test
    public void tappingTheTabKeepsItsPick() throws InterruptedException {
        settle();
        // Item 5 is picked before the tab is tapped, and after the tap it must still be the
        // highlighted name.
        pick(5);
        ((ViewGroup) window.findViewById(R.id.llGridPickerViewTabs)).getChildAt(0).performClick();
        settle();
        GridPickerView picker = (GridPickerView) grid.getParent();
        assertEquals(0, picker.getCurrentTabPosition());
        assertEquals("处女座", picker.getCurrentSelectedItemName());
    }
}
