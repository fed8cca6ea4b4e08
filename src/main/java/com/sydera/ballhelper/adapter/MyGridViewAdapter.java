/*
 * Fills a grid with colour cells from a list of hex codes, painting each cell from its code and
 * marking it from a parallel list of flags that setSelectList swaps in.
 */
package com.sydera.ballhelper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydera.ballhelper.R;

import java.util.List;

/**
 * Shows each colour (RRGGBB) as a cell; the cell whose flag is 1 carries a check mark.
 */
public class MyGridViewAdapter extends ArrayAdapter<String> {

    /**
     * One flag per item position; it must be set, with at least as many flags as items, before the
     * grid asks for any view.
     */
    private List<Integer> selectList;

    public MyGridViewAdapter(Context context) {
        super(context, R.layout.item_color);
    }

    public void setData(List<String> list) {
        clear();
        addAll(list);
    }

    public void setSelectList(List<Integer> selectList) {
        this.selectList = selectList;
        // Redraws the cells so that a moved check mark shows at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates item_color and binds the item's text, so that layout's root must
        // be a TextView; the background and text are then overwritten.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Codes carry no '#', so one is added: FF8800 becomes #FF8800. A malformed code makes
        // parseColor throw.
        view.setBackgroundColor(Color.parseColor("#" + getItem(position)));
        view.setText(selectList.get(position) == 1 ? "✓" : "");
        return view;
    }
}
