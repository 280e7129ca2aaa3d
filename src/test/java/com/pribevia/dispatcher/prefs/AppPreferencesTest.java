/*
 * Checks that AppPreferences keeps a separate settings store for each login uid, and that a uid of
 * 0 logs out while the last login uid is kept.
 */
package com.pribevia.dispatcher.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login state and the per-user settings that every screen reads through AppPreferences.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void eachLoggedInUserGetsHisOwnSettings() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setCurrentLoginUid(42L);
        prefs.getCurrentUserPrefs().setToken("token-of-42");

        // Switching to user 4, whose uid is part of "42", must not keep user 42's settings.
        prefs.setCurrentLoginUid(4L);
        // The settings read after the switch come from user 4's own store, so nothing set for 42
        // shows through.
        assertEquals("", prefs.getCurrentUserPrefs().getToken());
        prefs.getCurrentUserPrefs().setToken("token-of-4");

        prefs.setCurrentLoginUid(42L);
        assertEquals("token-of-42", prefs.getCurrentUserPrefs().getToken());
        // getUserPrefs reads any uid's store without changing the current login.
        assertEquals("token-of-4", prefs.getUserPrefs(4L).getToken());
    }

    @Test
    public void loggingOutKeepsTheLastLoginForTheNextLogin() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setCurrentLoginUid(42L);
        assertTrue(prefs.isLoggedIn());

        // Setting the uid to 0 is how the test logs out.
        prefs.setCurrentLoginUid(0L);

        assertFalse(prefs.isLoggedIn());
        assertEquals(42L, prefs.getLastLoginUid());
    }
}
