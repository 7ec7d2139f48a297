/*
 * Checks that AccountHelper keeps a login across a new process. newProcess clears the helper's
 * static instances field by reflection and calls init again, so the helper must load the login
 * from preferences. setUp does this before each test, so no login from another test is held in
 * memory. A login needs both a customer number and a non-empty session, and logout removes it both
 * from memory and from storage.
 */
package com.selbelix.paymd.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import com.selbelix.paymd.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    /**
     * A new process: the cached helper is gone and the app starts it again from preferences.
     */
    private static void newProcess() throws Exception {
        // The reflection depends on the static field keeping the name instances; if it is renamed,
        // every test here fails in setUp.
        Field instances = AccountHelper.class.getDeclaredField("instances");
        instances.setAccessible(true);
        instances.set(null, null);
        AccountHelper.init(RuntimeEnvironment.getApplication());
    }

    private static User user(String merCustNo, String sessionId) {
        User user = new User();
        user.setMerCustNo(merCustNo);
        user.setSessionId(sessionId);
        return user;
    }

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    @Test
    public void savedLoginSurvivesANewProcess() throws Exception {
        // Passing a user to isLogin stores it and reports whether it counts as a login.
        assertTrue(AccountHelper.isLogin(user("M001", "S001")));
        newProcess();
        assertTrue(AccountHelper.isLogin());
        assertEquals("M001", AccountHelper.getUserId());
        assertEquals("S001", AccountHelper.getCookie());
    }

    @Test
    public void loginNeedsCustomerNumberAndSession() throws Exception {
        AccountHelper.isLogin(user("M001", "S001"));
        // a profile update without a session keeps the login's session
        AccountHelper.updateUserCache(user("M002", null));
        newProcess();
        assertTrue(AccountHelper.isLogin());
        assertEquals("M002", AccountHelper.getUserId());

        // The checks work on the cached User object itself: an empty session, or a null customer
        // number with the session back, each makes isLogin false.
        AccountHelper.getUser().setSessionId("");
        assertFalse(AccountHelper.isLogin());
        AccountHelper.getUser().setSessionId("S001");
        AccountHelper.getUser().setMerCustNo(null);
        assertFalse(AccountHelper.isLogin());
    }

    @Test
    public void logoutClearsTheSavedLogin() throws Exception {
        AccountHelper.isLogin(user("M001", "S001"));
        // After logout the login is gone at once and stays gone after the helper reloads from
        // preferences.
        AccountHelper.logout();
        assertFalse(AccountHelper.isLogin());
        newProcess();
        assertFalse(AccountHelper.isLogin());
    }
}
