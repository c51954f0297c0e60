/*
 * Stand-in for the support library's AppCompatActivity, which is served only as AARs that need
 * their resources linked and an AppCompat theme. It is a plain Activity and adds nothing.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
