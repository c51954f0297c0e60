/*
 * Keeps a static list of Activities; exit() finishes each one and then empties the list.
 */
package com.renlevo.tck;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    /** 所有打开的Activity */
    public static List<Activity> activities = new ArrayList<>();

    /** 关闭所有Activity */
    public static void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // The list is cleared after the loop rather than inside it, so it is never changed while
        // being iterated.
        activities.clear();
    }
}
