/*
 * A Gallery whose fling moves the selection by exactly one item, or not at all at either end,
 * instead of scrolling freely.
 */
package com.renlevo.tck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 每次滑动最多翻一页的Gallery; 在最后一页继续向后滑动时通知LastFlingListener
 */
public class InflexibleGallery extends Gallery {

    public interface LastFlingListener {
        void onLastFlingOccurred();
    }

    private LastFlingListener lastFlingListener;

    public InflexibleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLastFlingListener(LastFlingListener lastFlingListener) {
        this.lastFlingListener = lastFlingListener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 手指向左滑动为向后翻页
        boolean onward = velocityX < 0;
        // Fires only for an onward fling while the last item is selected; the move below then
        // falls out of range, so the selection stays.
        if (onward && getSelectedItemPosition() == getCount() - 1 && lastFlingListener != null) {
            lastFlingListener.onLastFlingOccurred();
        }
        // Example: with 3 items and item 2 selected, an onward fling gives 3 and nothing moves; a
        // fling with velocityX 0 counts as backward.
        int position = getSelectedItemPosition() + (onward ? 1 : -1);
        if (position >= 0 && position < getCount()) {
            setSelection(position);
        }
        // Returning true consumes the fling, so the Gallery's own momentum scroll never runs.
        return true;
    }
}
