/*
 * Opens the keyword tab and checks that its list shows every title from keyword_title, in order.
 * The list is measured and laid out by hand over a phone-sized area so that ListView creates its
 * rows; without layout it has no children to count.
 */
package com.sydera.ballhelper;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyWordTest {

    @Test
    public void listShowsEveryTitleInOrder() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tabKeyWord).performClick();
        ListView list = activity.findViewById(R.id.listView);
        String[] titles = activity.getResources().getStringArray(R.array.keyword_title);
        // measure(0, 0) passes UNSPECIFIED specs. The layout area must fit every row, or rows past
        // the bottom are not created and the count check fails.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
    }
}
