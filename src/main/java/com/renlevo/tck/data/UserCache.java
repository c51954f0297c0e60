/*
 * Keeps the login token and its absolute expiry time in SPUtils preferences; login state depends
 * on both values.
 */
package com.renlevo.tck.data;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

public class UserCache {

    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_TOKEN_EXPIRE = "key_token_expire";

    /**
     * 保存token
     *
     * @param tokenExpire token有效的秒数
     */
    public static void updateToken(String token, int tokenExpire) {
        SPUtils.getInstance().put(KEY_TOKEN, token);
        // The 1000L literal makes the product a long, so 7200 seconds adds 7,200,000 ms with no
        // int overflow; a negative value stores a time already past.
        SPUtils.getInstance().put(KEY_TOKEN_EXPIRE, System.currentTimeMillis() + tokenExpire * 1000L);
    }

    /** 已保存的token未过期即为已登录 */
    public static boolean isLogin() {
        // A missing or empty token, or an expiry at or before now, counts as logged out.
        return !StringUtils.isEmpty(SPUtils.getInstance().getString(KEY_TOKEN))
                && System.currentTimeMillis() < SPUtils.getInstance().getLong(KEY_TOKEN_EXPIRE);
    }
}
