/*
 * A splash screen that shows the splash image stretched to fill layout_ad. init runs from
 * BaseActivity.onCreate: on a first start it sets the open-mode preference, then it schedules
 * navigation for 5000 ms later. That navigation opens GuideActivity on a first start, clearing
 * key_first, and WebActivity otherwise, each as the root of a new task. It does nothing while the
 * static adClick is true.
 */
package com.renlevo.tck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renlevo.tck.R;
import com.renlevo.tck.data.Constant;

public class SplashPicActivity extends BaseActivity {

    private final String TAG = "SplashPicActivity";
    private final int SPLASH_DISPLAY_LENGTH = 5000;

    private FrameLayout layout_ad;
    /**
     * Static, so its value lasts across instances within the process; while it is true the delayed
     * navigation is skipped and this screen stays.
     */
    public static boolean adClick = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_pic);
        layout_ad = this.findViewById(R.id.layout_ad);

        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageDrawable(this.getResources().getDrawable(R.mipmap.splash));
        layout_ad.addView(image);

    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Runs before this class's setContentView, so it touches only preferences and the timer, never
     * views.
     */
    public void init() {

        SPUtils mSPUtils = SPUtils.getInstance();
        //第一次启动
        boolean firstStart = mSPUtils.getBoolean(getString(R.string.key_first), true);
        if(firstStart) {
            mSPUtils.put(getString(R.string.key_app_open_mode), true);
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(!adClick) {
                    Intent mainIntent = null;
                    //第一次启动
                    boolean firstStart = SPUtils.getInstance().getBoolean(getString(R.string.key_first), true);
                    if(firstStart) {
                        SPUtils.getInstance().put(getString(R.string.key_first), false);
                        mainIntent = new Intent(SplashPicActivity.this, GuideActivity.class);
                    } else {
                        mainIntent = new Intent(SplashPicActivity.this, WebActivity.class);
                    }
                    // The target starts a new task with all existing activities cleared; finish
                    // then ends this screen.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    jumpToActivity(mainIntent);
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * 创建app文件夹
     */
    private void createAppDir() {
        // Failures are printed and ignored, and a throw skips the directories listed after it.
        try {
            FileUtils.createOrExistsDir(Constant.getApkPath()); //安装路径
            FileUtils.createOrExistsDir(Constant.getLogsPath());  //日志文件
            FileUtils.createOrExistsDir(Constant.getCachePath()); //文件缓存
            FileUtils.createOrExistsDir(Constant.getPicPath()); //照片缓存
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super and reports every key as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
