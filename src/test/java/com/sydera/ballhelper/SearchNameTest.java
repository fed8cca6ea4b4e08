/*
 * Exercises the colour-name screen. Its palette has 240 colours with the third one preselected.
 * Tapping a cell moves the check mark and updates both preview texts, and the copy button puts the
 * bracketed code on the clipboard. A second test rebuilds the fragment's view and checks that the
 * palette and selection are not doubled. A last test pins ColorUtil's conversions to known values.
 */
package com.sydera.ballhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.GridView;
import android.widget.TextView;

import com.sydera.ballhelper.utils.ColorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchNameTest {

    /**
     * Builds a fresh cell from the adapter instead of reading the grid's children, so no layout is
     * needed; the text is either the check mark or empty.
     */
    private static String cell(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString();
    }

    @Test
    public void tapSelectsColourAndCopyPutsItsCodeOnClipboard() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tabSearchName).performClick();
        GridView grid = activity.findViewById(R.id.gridView);
        TextView txtColor = activity.findViewById(R.id.txtColor);
        TextView txtColorName = activity.findViewById(R.id.txtColorName);
        // Position 2 starts selected, and the preview shows its code in brackets before the sample
        // name.
        assertEquals(240, grid.getAdapter().getCount());
        assertEquals("✓", cell(grid, 2));
        assertEquals("[" + grid.getAdapter().getItem(2) + "]我的昵称", txtColor.getText().toString());

        // performItemClick calls the item click listener with position and id 37, as a tap would.
        grid.performItemClick(null, 37, 37);
        String code = (String) grid.getAdapter().getItem(37);
        // The mark moves: the old cell clears, the new one shows it, and the sample name is drawn
        // in the picked colour.
        assertEquals("", cell(grid, 2));
        assertEquals("✓", cell(grid, 37));
        assertEquals("[" + code + "]我的昵称", txtColor.getText().toString());
        assertEquals("我的昵称", txtColorName.getText().toString());
        assertEquals(Color.parseColor("#" + code), txtColorName.getCurrentTextColor());

        activity.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[" + code + "]", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreatedViewShowsThePaletteOnceWithOneSelection() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FragmentManager manager = activity.getSupportFragmentManager();
        // findFragmentById searches the added fragments from the last one, so this is the
        // colour-name screen.
        Fragment fragment = manager.findFragmentById(R.id.content);
        // Detach destroys the fragment's view and attach builds it again;
        // executePendingTransactions runs each at once, so the grid read below is the new one.
        manager.beginTransaction().detach(fragment).commit();
        manager.executePendingTransactions();
        manager.beginTransaction().attach(fragment).commit();
        manager.executePendingTransactions();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(240, grid.getAdapter().getCount());
        // Still 240 cells with one mark at position 2, so rebuilding the view neither appends the
        // palette again nor adds a second selection.
        assertEquals("✓", cell(grid, 2));
    }

    @Test
    public void colorUtilConvertsKnownColours() {
        // Hue 0 is red and 240 is blue. With saturation 0 the hue has no effect, and brightness
        // 0.5 of 255 is 127.5, which is expected as 128.
        assertArrayEquals(new int[]{255, 0, 0}, ColorUtil.hsb2rgb(0, 1, 1));
        assertArrayEquals(new int[]{0, 0, 255}, ColorUtil.hsb2rgb(240, 1, 1));
        assertArrayEquals(new int[]{128, 128, 128}, ColorUtil.hsb2rgb(200, 0, 0.5f));
        // Color.rgb sets alpha to FF, so the hex starts with FF and each channel takes two digits,
        // 10 as 0A.
        assertEquals("FFFF0000", ColorUtil.toHexEncoding(Color.rgb(255, 0, 0)));
        assertEquals("FF0A0B0C", ColorUtil.toHexEncoding(Color.rgb(10, 11, 12)));
    }
}
