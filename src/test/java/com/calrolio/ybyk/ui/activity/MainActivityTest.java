/*
 * Robolectric test of the main screen's tab bar. After setup the clinic fragment must be the one
 * shown. Tapping each tab in turn must then show exactly one fragment, of the matching class, and
 * leave that tab's view selected.
 */
package com.calrolio.ybyk.ui.activity;

import android.support.v4.app.Fragment;

import com.calrolio.ybyk.AppTest;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.ui.fragment.ClinicFragment;
import com.calrolio.ybyk.ui.fragment.CommunityFragment;
import com.calrolio.ybyk.ui.fragment.ConsultFragment;
import com.calrolio.ybyk.ui.fragment.HealthFragment;
import com.calrolio.ybyk.ui.fragment.PersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * Scans every fragment the support manager holds and returns the one that is visible, or null
     * when none is. A second visible fragment fails the test, which is how "one tab at a time" is
     * enforced.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals("one tab at a time", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void eachTabOpensWhenTapped() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof ClinicFragment);
        // The two arrays are paired by index. The clinic tab comes last, so the loop also checks
        // switching back to the tab that was showing at start.
        int[] tabs = {R.id.tv_tab_health, R.id.tv_tab_consult, R.id.tv_tab_community, R.id.tv_tab_personal, R.id.tv_tab_clinic};
        Class<?>[] fragments = {HealthFragment.class, ConsultFragment.class, CommunityFragment.class, PersonalFragment.class, ClinicFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(activity.findViewById(tabs[i]));
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(shown(activity)));
            assertTrue(activity.findViewById(tabs[i]).isSelected());
        }
    }
}
