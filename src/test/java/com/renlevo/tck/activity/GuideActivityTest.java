/*
 * Checks GuideActivity's three-page InflexibleGallery. Only the last page shows an enter button,
 * and it opens WebActivity. Each onward fling moves one page, and a fling past the last page opens
 * WebActivity. After enter has been tapped, a further fling opens nothing.
 */
package com.renlevo.tck.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;

import com.renlevo.tck.R;
import com.renlevo.tck.view.InflexibleGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
    private final InflexibleGallery gallery = guide.findViewById(R.id.gallery);

    private View page(int position) {
        // Builds a fresh page view from the adapter, independent of what the gallery has laid out.
        return gallery.getAdapter().getView(position, null, gallery);
    }

    private void flingOnward() {
        // A negative velocityX is an onward fling, and the motion events can be null because
        // onFling never reads them; the 5-second idle lets any delayed work fire.
        gallery.onFling(null, null, -3000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void onlyLastPageShowsEnterWhichOpensWeb() {
        Adapter adapter = gallery.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals(View.GONE, page(0).findViewById(R.id.btn_enter).getVisibility());
        assertEquals(View.GONE, page(1).findViewById(R.id.btn_enter).getVisibility());
        View enter = page(2).findViewById(R.id.btn_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void flingMovesOnePageAndPastTheLastOpensWebUnlessEnterWasTapped() {
        flingOnward();
        assertEquals(1, gallery.getSelectedItemPosition());
        assertNull(shadowOf(guide).getNextStartedActivity());
        flingOnward();
        assertEquals(2, gallery.getSelectedItemPosition());
        assertNull(shadowOf(guide).getNextStartedActivity());
        // This third fling happens on the last page and must open WebActivity.
        flingOnward();
        assertEquals(WebActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flingPastTheLastAfterEnterOpensNothingMore() {
        // Jumps straight to the last page.
        gallery.setSelection(2);
        page(2).findViewById(R.id.btn_enter).performClick();
        // Drains the launch made by the enter tap, so the assertion below sees only what the fling
        // starts.
        shadowOf(guide).getNextStartedActivity();
        flingOnward();
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
