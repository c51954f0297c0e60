/*
 * Shows a WebView with JavaScript enabled and two script bridges. It loads the intent's url extra,
 * or the home page resource when the extra is empty. The AppJavaScript bridge gets this activity's
 * handler, which turns incoming messages into a system notification (what 2) or the quit flow
 * (what 3). On Android 8 and later, showNotification creates the notification channel before it
 * builds the notification.
 */
package com.renlevo.tck.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlevo.tck.AppJavaScript;
import com.renlevo.tck.R;

public class WebActivity extends BaseActivity {

    private static final String CHANNEL_ID = "tck";
    private WebView webView;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread even when a bridge call posts from another thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Reads the topic and text strings from the message's data bundle; a missing
                    // key gives a null title or text.
                    showNotification(msg.getData().getString("topic"), msg.getData().getString("text"));
                    break;
                case 3:
                    quitApp();
                    break;
            }
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AndroidtoJs(), "android");
        // init runs before the bridge is registered, so the singleton already holds this activity,
        // the WebView and the handler when a page first calls it.
        AppJavaScript.getInstance().init(this, webView, handler);
        webView.addJavascriptInterface(AppJavaScript.getInstance(), "AppJavaScript");

        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty treats both null and an empty string as missing.
        webView.loadUrl(TextUtils.isEmpty(url) ? getString(R.string.home_url) : url);
    }

    /** 发送通知 */
    private void showNotification(String topic, String text) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no effect, so this can run on every
            // notification.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(topic)
                .setContentText(text)
                .setAutoCancel(true);
        // A fixed id means each new notification replaces the previous one rather than stacking.
        manager.notify(2, builder.build());
    }
}
