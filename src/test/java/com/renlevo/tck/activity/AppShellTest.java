/*
 * Checks the app shell under Robolectric: the two splash screens and where they lead,
 * WebActivity's URL choice and script bridges, the quit and waiting dialogs, the navigation
 * helpers of BaseActivity, permission requests and the status bar. Each test starts activities
 * through start and reads the intents they launched through started, while idle advances the main
 * looper's clock to fire delayed work. SPUtils preferences and MyApp.activities are cleared before
 * every test, so each one runs as a first launch.
 */
package com.renlevo.tck.activity;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renlevo.tck.AppJavaScript;
import com.renlevo.tck.MyApp;
import com.renlevo.tck.R;
import com.renlevo.tck.data.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    @Before
    public void clearState() {
        // Without this, an open mode saved by one test would change where a later
        // SplashPicActivity goes.
        SPUtils.getInstance().clear();
        // Keeps activities from earlier tests out of the shared static list.
        MyApp.activities.clear();
    }

    private static void idle(long seconds) {
        // Moves the paused main looper's clock forward and runs every task that falls due; a
        // 5-second delay needs idle(5), or calls that add up to 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static <T extends BaseActivity> T start(Class<T> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // A null url leaves the extra absent, so the activity falls back to its default page.
        return Robolectric.buildActivity(type, url == null ? intent : intent.putExtra("url", url)).setup().get();
    }

    private static Intent started(BaseActivity activity, Class<?> expected) {
        // Pops the next started intent, so each call consumes one launch and a second call sees
        // the one after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launchShowsVersionStoresOpenModeCreatesFoldersAndOpensWeb() {
        SplashActivity splash = start(SplashActivity.class, null);
        String label = ((TextView) splash.findViewById(R.id.tv_ver)).getText().toString();
        assertEquals("程序版本：V1.0", label);
        assertTrue(SPUtils.getInstance().getBoolean(splash.getString(R.string.key_app_open_mode)));
        // Each of the four folders from Constant must exist as a directory after launch, not just
        // be named.
        for (String dir : new String[]{Constant.getApkPath(), Constant.getLogsPath(), Constant.getCachePath(), Constant.getPicPath()}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        started(splash, WebActivity.class);
        // The splash finishes after handing over to WebActivity.
        assertTrue(splash.isFinishing());
        System.out.println("SplashActivity shows \"" + label + "\" and starts WebActivity");
    }

    @Test
    public void pictureSplashOpensGuideOnFirstStartWebLaterAndStaysAfterAdClick() {
        SplashPicActivity first = start(SplashPicActivity.class, null);
        // The ad layout holds exactly one child view after setup.
        assertEquals(1, ((android.view.ViewGroup) first.findViewById(R.id.layout_ad)).getChildCount());
        assertTrue(SPUtils.getInstance().getBoolean(first.getString(R.string.key_app_open_mode)));
        // At 4 seconds nothing has started yet; the extra second below crosses the 5-second delay.
        idle(4);
        assertNull(shadowOf(first).getNextStartedActivity());
        idle(1);
        // The first start opens the guide in a new, cleared task, so the splash is gone from the
        // back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(first, GuideActivity.class).getFlags());
        assertTrue(first.isFinishing());

        // With the open mode stored by the first start, a later start goes to WebActivity instead
        // of the guide.
        SplashPicActivity later = start(SplashPicActivity.class, null);
        idle(5);
        started(later, WebActivity.class);

        // adClick is static, so it is reset in finally to keep it from leaking into other tests.
        SplashPicActivity.adClick = true;
        try {
            SplashPicActivity clicked = start(SplashPicActivity.class, null);
            idle(5);
            // With the flag set, the timer starts nothing and the splash stays open.
            assertNull(shadowOf(clicked).getNextStartedActivity());
            assertFalse(clicked.isFinishing());
        } finally {
            SplashPicActivity.adClick = false;
        }
    }

    @Test
    public void webScreenLoadsUrlExtraElseHomePageAndBridgeOpensWebOnUrl() {
        WebView webView = start(WebActivity.class, "http://localhost/page").findViewById(R.id.webView);
        assertEquals("http://localhost/page", shadowOf(webView).getLastLoadedUrl());
        // The registered bridge must be the AppJavaScript singleton instance itself.
        assertEquals(AppJavaScript.getInstance(), shadowOf(webView).getJavascriptInterface("AppJavaScript"));

        WebActivity home = start(WebActivity.class, null);
        WebView homeView = home.findViewById(R.id.webView);
        assertEquals(home.getString(R.string.home_url), shadowOf(homeView).getLastLoadedUrl());
        ((BaseActivity.AndroidtoJs) shadowOf(homeView).getJavascriptInterface("android")).openWebActivity("http://localhost/a");
        // The android bridge is called directly as a page script would; the WebActivity it starts
        // must carry the given url.
        assertEquals("http://localhost/a", started(home, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void appJavaScriptToastsNotifiesAndAsksToQuit() {
        WebActivity activity = start(WebActivity.class, null);
        // Reflection checks that each script-callable method carries @JavascriptInterface, without
        // which a page script cannot reach it on current Android.
        for (Method method : AppJavaScript.class.getDeclaredMethods()) {
            if (method.getName().matches("isClient|openUrlByBrowser|showToast|showNotification|quitApp|share")) {
                assertNotNull(method.getName(), method.getAnnotation(JavascriptInterface.class));
            }
        }
        AppJavaScript js = AppJavaScript.getInstance();
        assertTrue(js.isClient());
        js.showToast("hi");
        // The toast and the notification are checked only after idle(0), because they appear
        // through work posted to the main thread.
        js.showNotification("topic", "text", 1, "p");
        idle(0);
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // Takes the first notification from the shadow NotificationManager, which records every
        // one posted.
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("topic", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("text", notification.extras.getString(Notification.EXTRA_TEXT));

        js.quitApp();
        idle(0);
        // The quit prompt uses a custom title view, so its text is read from that view and not
        // from the dialog title.
        assertEquals("您要退出程序吗？", ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getCustomTitleView()).getText().toString());
    }

    @Test
    public void quitClosesEveryActivityAndCancelOnlyTheDialog() {
        WebActivity first = start(WebActivity.class, null);
        WebActivity second = start(WebActivity.class, null);
        // Quitting from the second activity first shows a confirmation dialog; nothing closes yet.
        second.quitApp();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button dismisses the dialog and leaves the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEUTRAL).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(second.isFinishing());

        second.quitApp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        // Confirming finishes the first activity too, not only the one that asked.
        assertTrue(first.isFinishing() && second.isFinishing());
    }

    @Test
    public void waitingDialogShowsMessageOrItsOwnWordAndHides() {
        WebActivity activity = start(WebActivity.class, null);
        Dialog dialog = activity.showWaitingDialog("请稍候");
        assertEquals("请稍候", ((TextView) dialog.findViewById(R.id.tvTip)).getText().toString());
        // Showing a second waiting dialog hides the first, and an empty message falls back to the
        // default text.
        Dialog plain = activity.showWaitingDialog("");
        assertFalse(dialog.isShowing());
        assertTrue(plain.isShowing());
        assertEquals("加载中…", ((TextView) plain.findViewById(R.id.tvTip)).getText().toString());
        activity.hideWaitingDialog();
        assertFalse(plain.isShowing());
    }

    @Test
    public void navigationHelpersStartTheirTargets() {
        WebActivity activity = start(WebActivity.class, null);
        activity.jumpToActivity(new Intent(activity, GuideActivity.class));
        started(activity, GuideActivity.class);
        activity.jumpToActivity(GuideActivity.class);
        started(activity, GuideActivity.class);
        activity.jumpToActivityAndClearTop(GuideActivity.class);
        // Clear-top starts carry only FLAG_ACTIVITY_CLEAR_TOP, checked by exact equality.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(activity, GuideActivity.class).getFlags());
        activity.jumpToWebViewActivity("http://localhost/b");
        assertEquals("http://localhost/b", started(activity, WebActivity.class).getStringExtra("url"));
        activity.toActivity(new Intent(activity, GuideActivity.class));
        started(activity, GuideActivity.class);
        // toActivity with no extra arguments plays the right_push_in enter animation.
        assertEquals(R.anim.right_push_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        // With request code 7 and false, the target starts for a result and plays the null
        // animation.
        activity.toActivity(new Intent(activity, GuideActivity.class), 7, false);
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(R.anim.null_anim, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        activity.jumpToActivityAndClearTask(GuideActivity.class);
        // Clear-task starts use NEW_TASK together with CLEAR_TASK and finish the current activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(activity, GuideActivity.class).getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionAsksWithRationaleOnlyWhenAndroidWantsOne() {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        WebActivity direct = start(WebActivity.class, null);
        // With no rationale flag, the permission is requested at once and no dialog appears.
        direct.requestPermission(permission, "why", 3);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(permission, shadowOf(direct).getLastRequestedPermission().requestedPermissions[0]);

        WebActivity asked = start(WebActivity.class, null);
        // When Android asks for a rationale, an explanation dialog must come first and the request
        // is held back.
        shadowOf(asked.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        asked.requestPermission(permission, "why", 4);
        assertEquals(asked.getString(R.string.permission_title_rationale),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(asked).getLastRequestedPermission());
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        // The request goes out only after the positive button, with the caller's request code 4.
        assertEquals(4, shadowOf(asked).getLastRequestedPermission().requestCode);
    }

    @Test
    public void homeFinishesAndStatusBarIsWhiteWithDarkIcons() {
        WebActivity activity = start(WebActivity.class, null);
        // The status bar must be white, with the light-status-bar flag set so its icons draw dark.
        assertEquals(activity.getColor(R.color.white), activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // Selecting android.R.id.home finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
