/*
 * Robolectric checks that the app runs under its own Application class, that MainActivity shows
 * one drawer entry per NavDrawerSection and opens on Stores when given no section, and that a
 * requested section opens with its title.
 */
package com.mirotra.customer.core.main;

import android.view.ViewGroup;

import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.NavDrawerSection;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsOnMainActivityWithItsSections() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        MainActivity activity = TestSupport.launch(null);
        ViewGroup sections = activity.findViewById(R.id.nav_sections);
        // Exactly one drawer child per enum value, so a section without its entry fails this
        // check.
        assertEquals(NavDrawerSection.values().length, sections.getChildCount());
        assertEquals("Stores", activity.getTitle().toString());
    }

    @Test
    public void extraShowProfileOpensThatSection() {
        // Sets an auth token before launching these sections, as for a signed-in user.
        AuthSession.setAuthToken("token");
        assertEquals("Messages", TestSupport.launch(NavDrawerSection.MESSAGES).getTitle().toString());
        assertEquals("History", TestSupport.launch(NavDrawerSection.HISTORY).getTitle().toString());
    }
}
