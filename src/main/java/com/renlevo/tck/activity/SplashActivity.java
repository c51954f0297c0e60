/*
 * The launch screen. onCreate shows the app version, runs initApp (on a first start it sets the
 * open-mode preference, then creates the app directories), then starts WebActivity and finishes
 * with no delay. toHome, reached through the handler with what 2, sends a first start to
 * GuideActivity and clears the first-start flag. autoLogin reads the stored phone and password and
 * posts them with JsonObjectPostRequest.
 */
package com.renlevo.tck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renlevo.tck.R;
import com.renlevo.tck.data.Constant;
import com.renlevo.tck.data.UserCache;
import com.renlevo.tck.http.JsonObjectPostRequest;
import com.quavenia.utils.ValidatorUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    private TextView tv_ver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tv_ver = this.findViewById(R.id.tv_ver);

        tv_ver.setText("程序版本：V" + AppUtils.getAppVersionName());

        initApp();
        startActivity(new Intent(this, WebActivity.class));
        finish();
    }

    //初始化APP
    private void initApp() {
        //第一次启动
        boolean firstStart = SPUtils.getInstance().getBoolean(getString(R.string.key_first), true);
        // initApp only reads key_first, while toHome writes it, so until toHome runs each launch
        // sets the open-mode preference again.
        if (firstStart) {
            SPUtils.getInstance().put(getString(R.string.key_app_open_mode),true);
        }
        //创建文件夹
        createAppDir();
    }

    /**
     * Reacts only to message code 2 and ignores other codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    toHome();
                    break;
            }
        }
    };

    private void toHome() {
        //第一次启动
        boolean firstStart = SPUtils.getInstance().getBoolean(getString(R.string.key_first), true);
        // The flag is written false before the guide starts, so later launches skip the guide.
        // Both branches of the else start WebActivity.
        if (firstStart) {
            SPUtils.getInstance().put(getString(R.string.key_first), false);
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            if (UserCache.isLogin() && SPUtils.getInstance().getInt("key_user_status", 0)==1) {
                startActivity(new Intent(this, WebActivity.class));
            } else {
                startActivity(new Intent(this, WebActivity.class));
            }
        }
        finish();
    }

    /**
     * 创建app文件夹
     */
    private void createAppDir() {
        // The results of createOrExistsDir are not checked. If something throws, the stack trace
        // is printed and the remaining directories in the block are skipped, but startup carries
        // on.
        try {
            //安装包
            FileUtils.createOrExistsDir(Constant.getApkPath());
            //日志文件
            FileUtils.createOrExistsDir(Constant.getLogsPath());
            //文件缓存
            FileUtils.createOrExistsDir(Constant.getCachePath());
            //照片缓存
            FileUtils.createOrExistsDir(Constant.getPicPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without a request when the stored phone is empty, fails ValidatorUtil.isMobile, or
     * the password is empty.
     */
    private void autoLogin() {
        final String phone = SPUtils.getInstance().getString("key_login_phone");
        final String password = SPUtils.getInstance().getString("key_login_password");
        // check phone

        if (StringUtils.isEmpty(phone)) {
            return;
        }
        if (!ValidatorUtil.isMobile(phone)) {
            return;
        }
        // check password
        if (StringUtils.isEmpty(password)) {
           return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        new JsonObjectPostRequest(this, "", new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // errorcode 0 stores token and token_expire through UserCache.updateToken; any
                // other code shows errormessage as a long toast. A missing key throws
                // JSONException, which is printed and ignored. The error listener below is empty,
                // so a network failure changes nothing.
                if (jsonObject != null && jsonObject.optString("errorcode") != null) {
                    try {
                        int errorcode = jsonObject.getInt("errorcode");
                        String errormessage = jsonObject.getString("errormessage");
                        if (errorcode == 0) {
                            UserCache.updateToken(jsonObject.getString("token"), jsonObject.getInt("token_expire"));
                        } else {
                            ToastUtils.showLong(errormessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }).execute();


    }

    /**
     * Does not call super and reports every key as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
