/*
 * Asserts, under Robolectric, that UserCache reports a login after a token with a positive
 * lifetime is stored, and not at the start or after a negative lifetime or an empty token.
 */
package com.renlevo.tck.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

    @Test
    public void loggedInOnlyWhileTheKeptTokenIsValid() {
        SPUtils.getInstance().clear();
        assertFalse(UserCache.isLogin());
        UserCache.updateToken("token", 3600);
        assertTrue(UserCache.isLogin());
        // The same non-empty token with lifetime -1 must read as logged out.
        UserCache.updateToken("token", -1);
        assertFalse(UserCache.isLogin());
        // An empty token must fail even with a positive lifetime.
        UserCache.updateToken("", 3600);
        assertFalse(UserCache.isLogin());
    }
}
