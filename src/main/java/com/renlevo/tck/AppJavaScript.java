/*
 * A singleton bridge whose methods are exposed to page script in a WebView through
 * @JavascriptInterface. Before showToast, showNotification or quitApp can run, init must store a
 * context and a Handler, because those methods use both. showToast posts a Runnable to that
 * Handler. showNotification and quitApp send Messages to it, with what codes 2 and 3, and the
 * Handler's owner acts on them. The private msgHandler reacts only to what 0, and in that case
 * handlerMsg just writes a log line.
 */
package com.renlevo.tck;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;

/**
 * APP提供给html使用的API
 */
public class AppJavaScript {
    public static final String LOGTAG = "AppJavaScript";
    /**
     * Created on the first getInstance call and then returned to every caller, so init and
     * setAutoReconnect act on one shared object.
     */
    private static AppJavaScript instance = null;
    /**
     * Set by setAutoReconnect and reset to false by quitApp.
     */
    private boolean isAutoReconnect = false;
    private Context context;
    private WebView webview;
    private Handler handler;

    public static AppJavaScript getInstance() {
        if (instance == null)
            instance = new AppJavaScript();
        return instance;
    }

    /**
     * Stores the references that the bridge methods use later, so call it before any page script
     * can reach them.
     */
    public void init(Context context, WebView webview, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.webview = webview;
    }

    public void setAutoReconnect(boolean isAutoReconnect) {
        this.isAutoReconnect = isAutoReconnect;
    }

    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handlerMsg();
                    break;
            }
        }
    };

    private void handlerMsg() {
        try {
            Log.i(LOGTAG, "APPJavaScript 把消息转给Html");
        } catch (Exception e) {
            Log.e(LOGTAG, "Html api error!");
        }
    }

    /**
     * Returns true every time, so a page can use it to tell whether this interface is present.
     */
    @JavascriptInterface
    public boolean isClient() {
        LogUtils.e(LOGTAG, "---------------->Html check is in the Client!");
        return true;
    }

    /**
     * 打开手机自带浏览器访问
     *
     * @param url
     */
    @JavascriptInterface
    public void openUrlByBrowser(String url) {
        LogUtils.e(LOGTAG, "---------------->Html -> openUrlByBrowser！");
        LogUtils.e(LOGTAG, "url:" + url);
    }

    /**
     * 可以在子线程中弹toast的方法showToast。
     *
     * @param strTip
     */
    @JavascriptInterface
    public void showToast(final String strTip) {
        // Interface methods are called on a WebView background thread, so the toast is posted to
        // the Handler from init and is built on that Handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, strTip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void showNotification(String topic, String text, int type, String param) {
        LogUtils.i(LOGTAG, "showNotification-----------");
        // Message code 2 carries the arguments in a Bundle under the keys topic, text, type and
        // param, and the receiving Handler must read those same keys.
        Message msg = new Message();
        msg.what = 2;
        Bundle b = new Bundle();
        b.putString("topic", topic);
        b.putString("text", text);
        b.putInt("type", type);
        b.putString("param", param);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 退出app
     */
    @JavascriptInterface
    public void quitApp() {
        LogUtils.i(LOGTAG, "quitApp-----------");
        // The reconnect flag is cleared before the Handler receives the quit request (code 3).
        isAutoReconnect = false;
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void share() {
        LogUtils.i(LOGTAG, "share-----------");
    }
}
