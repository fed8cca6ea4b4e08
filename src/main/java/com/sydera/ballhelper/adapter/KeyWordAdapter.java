/*
 * Lists plain strings with the item_key_word layout; setData replaces the whole list, and clear
 * and addAll let ArrayAdapter refresh the attached view.
 */
package com.sydera.ballhelper.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.sydera.ballhelper.R;

import java.util.List;

public class KeyWordAdapter extends ArrayAdapter<String> {

    public KeyWordAdapter(Context context) {
        super(context, R.layout.item_key_word);
    }

    public void setData(List<String> list) {
        clear();
        addAll(list);
    }
}
