/*
 * A Dialog built with the given theme that shows the passed view as its whole content.
 */
package com.renlevo.tck.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View view, int themeResId) {
        super(context, themeResId);
        setContentView(view);
    }
}
