/*
 * Hosts four tabbed screens in one container. onCreate adds every fragment once in a single
 * transaction and hooks each tab button to onClick, and showTab then shows the chosen fragment,
 * hides the rest and marks only its tab button as selected. fragments and tabs are parallel
 * arrays, so index i in one must name the same screen as index i in the other. onClick maps the
 * clicked view's id back to that index.
 */
package com.sydera.ballhelper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sydera.ballhelper.fragment.BangFragment;
import com.sydera.ballhelper.fragment.EggFragment;
import com.sydera.ballhelper.fragment.KeyWordFragment;
import com.sydera.ballhelper.fragment.SearchNameFragment;

import org.xutils.x;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Same order as tabs: 0 and 1 are the two claim screens, 3 the colour-name screen.
     */
    private final Fragment[] fragments = {new BangFragment(), new EggFragment(), new KeyWordFragment(), new SearchNameFragment()};
    private final int[] tabs = {R.id.tabBang, R.id.tabEgg, R.id.tabKeyWord, R.id.tabSearchName};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are added anew below, so none is restored beside them.
        super.onCreate(null);
        // xUtils has to be set up before any fragment sends a request through HttpUtil.
        x.Ext.init(getApplication());
        setContentView(R.layout.activity_main);
        // Each fragment is added once and then only shown or hidden.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.content, fragments[i]);
            findViewById(tabs[i]).setOnClickListener(this);
        }
        transaction.commit();
        // Committed transactions run in order, so this one hides the fragments that the add
        // transaction queued just before it.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // A view id that is not in tabs matches nothing and leaves the screen as it was.
            if (tabs[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            findViewById(tabs[i]).setSelected(i == index);
        }
        transaction.commit();
    }
}
