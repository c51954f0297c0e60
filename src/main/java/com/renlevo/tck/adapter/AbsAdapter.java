/*
 * Base adapter that keeps a Context for subclasses and narrows getItem to return the element type
 * T, so callers need no cast.
 */
package com.renlevo.tck.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class AbsAdapter<T> extends BaseAdapter {

    protected Context context;

    public AbsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public abstract T getItem(int position);
}
