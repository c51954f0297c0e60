/*
 * Checks mobile numbers of eleven digits that start with 1 and have 3 to 9 as the second digit:
 * 13912345678 passes, 12912345678 fails, and null gives false.
 */
package com.quavenia.utils;

import java.util.regex.Pattern;

public class ValidatorUtil {

    /** 中国大陆11位手机号 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
