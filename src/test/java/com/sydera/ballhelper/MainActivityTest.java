/*
 * Checks that tab clicks show exactly one fragment and select exactly one tab button, and that
 * recreating the activity does not add the fragments twice.
 */
package com.sydera.ballhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(R.id.content);
        int[] tabs = {R.id.tabBang, R.id.tabEgg, R.id.tabKeyWord, R.id.tabSearchName};
        // One child view per fragment, in the order they were added, so child i belongs to tab i.
        assertEquals(4, content.getChildCount());
        for (int tab = 0; tab < tabs.length; tab++) {
            activity.findViewById(tabs[tab]).performClick();
            // The show and hide transaction is committed asynchronously, so the main looper runs
            // before visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < tabs.length; i++) {
                // Hidden fragments have their views set to GONE, not INVISIBLE.
                assertEquals(i == tab ? View.VISIBLE : View.GONE, content.getChildAt(i).getVisibility());
                assertEquals(i == tab, activity.findViewById(tabs[i]).isSelected());
            }
        }
    }

    @Test
    public void recreatedActivityHoldsEachFragmentOnce() {
        // Recreation runs onCreate again with saved state; four children afterwards means no
        // fragment came back beside the newly added ones.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.content)).getChildCount());
    }
}
