/*
 * A base activity for the app's screens. onCreate adds the activity to MyApp.activities, runs the
 * hooks init, initView, initData and initListener in that order, then colours the status bar. The
 * hooks are empty here and meant to be overridden. The class also provides navigation helpers with
 * task flags and optional animation, a single waiting dialog, permission requests that can show a
 * rationale first, and an exit confirmation. Its inner AndroidtoJs class can be attached to a
 * WebView.
 */
package com.renlevo.tck.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.renlevo.tck.MyApp;
import com.renlevo.tck.R;
import com.renlevo.tck.view.widget.CustomDialog;

public abstract class BaseActivity extends AppCompatActivity {

    private AlertDialog mAlertDialog;
    /**
     * Holds at most one waiting dialog; showWaitingDialog dismisses any earlier one before storing
     * the new one.
     */
    private CustomDialog mDialogWaiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        MyApp.activities.add(this);
        // The hooks run straight after super.onCreate, so a subclass that calls setContentView
        // after super.onCreate has no layout yet while its hooks run.
        init();
        initView();
        initData();
        initListener();
        // 设置状态栏颜色等信息
        setStatusBar();
    }

    private void setupAppBarAndToolbar() {
    }

    /**
     * The toolbar home (up) item finishes the activity; the super call still runs, so other items
     * get the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void init() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initView() {
    }

    public void jumpToWebViewActivity(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    protected void setStatusBar() {
        // Light status bar icons need API 23 (M). LIGHT_STATUS_BAR draws dark icons so they stay
        // readable on the white bar, and LAYOUT_FULLSCREEN lets content extend under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 在UI线程中运行
     */
    public final void runUiThread(Runnable r) {
        runOnUiThread(r);
    }

    /**
     * 跳转Activity
     */
    public void jumpToActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * 跳转Activity
     */
    public void jumpToActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 跳转Activity,并清理掉之前所有的Activity(任务清空)
     */
    public void jumpToActivityAndClearTask(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // The target becomes the root of a new task and every existing activity in the task is
        // removed; the finish call then ends this activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转Activity,清理掉此Activity上面所有的Activity(回退栈中clazz以上的Activity全销毁掉)
     */
    public void jumpToActivityAndClearTop(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // If clazz is already in the back stack, the activities above it are destroyed instead of
        // a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 跳转动画
     */
    public void toActivity(final Intent intent) {
        toActivity(intent, true);
    }

    /**
     * 跳转动画
     */
    public void toActivity(final Intent intent, boolean isStartAnim) {
        // -1 selects the plain startActivity branch below, so no result comes back to this
        // activity.
        toActivity(intent, -1, isStartAnim);
    }

    /**
     * 跳转动画
     */
    public void toActivity(final Intent intent, int requestCode) {
        toActivity(intent, requestCode, true);
    }

    /**
     * 跳转动画
     */
    public void toActivity(final Intent intent, final int requestCode, final boolean isStartAnim) {
        // Runs through runOnUiThread so any thread can call it. overridePendingTransition is
        // called after the start call so it applies to that transition. For example, toActivity(i,
        // 5) calls startActivityForResult(i, 5) with the right_push_in and hold animations.
        runUiThread(new Runnable() {
            public void run() {
                if (intent == null) {
                    LogUtils.w("toActivity  intent == null >> return;");
                    return;
                }
                // Any negative requestCode starts the activity without a result; 0 or higher asks
                // for a result with that code.
                if (requestCode < 0)
                    startActivity(intent);
                else
                    startActivityForResult(intent, requestCode);
                if (isStartAnim)
                    overridePendingTransition(R.anim.right_push_in, R.anim.hold);
                else
                    overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
            }
        });
    }

    /**
     * 加载进度条
     */
    public Dialog showWaitingDialog(String message) {
        // Any earlier dialog is dismissed first. A null or empty message keeps the tip text from
        // the layout.
        hideWaitingDialog();
        View view = View.inflate(this, R.layout.dialog_waiting, null);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) view.findViewById(R.id.tvTip)).setText(message);
        }
        mDialogWaiting = new CustomDialog(this, view, R.style.MyDialog);
        mDialogWaiting.show();
        // Not cancelable, so neither the back key nor an outside tap closes it; only
        // hideWaitingDialog does.
        mDialogWaiting.setCancelable(false);
        return mDialogWaiting;
    }

    /**
     * 隐藏加载进度条
     */
    public void hideWaitingDialog() {
        // Does nothing when no dialog is stored; clearing the field lets the next show start from
        // a clean state.
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            mDialogWaiting = null;
        }
    }

    /**
     * Methods page script can call once an instance is added to a WebView. openWebActivity starts
     * WebActivity with the same url extra that jumpToWebViewActivity uses; the other methods only
     * print.
     */
    protected class AndroidtoJs {

        @JavascriptInterface
        public void hello(String msg) {
            System.out.println("JS调用了Android的hello方法");
        }

        /**
         * 打开WebView
         */
        @JavascriptInterface
        public void openWebActivity(String url) {
            System.out.println("JS调用了Android的openWebActivity方法");
            Intent intent = new Intent(BaseActivity.this, WebActivity.class);
            intent.putExtra("url", url);
            BaseActivity.this.startActivity(intent);
        }

        /**
         * 点击登录页面
         */
        @JavascriptInterface
        public void openLogin(String param) {
            System.out.println("openLogin");
        }

        /**
         * 修改状态栏颜色
         */
        @JavascriptInterface
        public void setStatusBarColor(String param) {
            System.out.println("setStatusBarColor");
        }

    }
    /** 退出app */
    public void exitApp() {
        // Ends the current process; System.exit follows in case execution continues after the kill
        // call.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // This is true when the user has denied the permission before without choosing never to
        // ask again. In that case the OK button of the rationale dialog makes the request, and
        // Cancel, with a null listener, only closes the dialog. On both paths the result comes
        // back with the same requestCode.
        if (shouldShowRequestPermissionRationale(permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[] {permission}, requestCode);
                        }
                    }, getString(R.string.ok), null, getString(R.string.cancel));
        } else {
            requestPermissions(new String[] {permission}, requestCode);
        }
    }
    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   String positiveText,
                                   DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        // show both creates and displays the dialog; a button whose listener is null just closes
        // it.
        mAlertDialog = builder.show();
    }

    /**
     * Asks for confirmation before exiting. The dialog cannot be cancelled with back or an outside
     * tap, so only Exit (which calls MyApp.exit) or the neutral Cancel button closes it.
     */
    public void quitApp() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        TextView title = new TextView(this);
        title.setAutoLinkMask(Linkify.ALL);
        title.setPadding(30, 30, 30, 30);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(params);
        title.setGravity(Gravity.CENTER);
        title.setText("您要退出程序吗？");

        dialog.setCustomTitle(title).setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyApp.exit();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // Button views exist only once the dialog has been shown, which is why the colours are set
        // after show.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gray4));
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.gray2));
    }

}
