/*
 * Shows the titles from the keyword_title string array in a MyListView through KeyWordAdapter. The
 * layout is inflated once and reused. Each onActivityCreated rebuilds the adapter from the
 * resource.
 */
package com.sydera.ballhelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydera.ballhelper.R;
import com.sydera.ballhelper.adapter.KeyWordAdapter;
import com.sydera.ballhelper.view.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyWordFragment extends Fragment {

    private MyListView myListView;
    private KeyWordAdapter keyWordAdapter;
    /**
     * Replaced in initData by Arrays.asList, which returns a fixed-size list, so adding or
     * removing entries would throw UnsupportedOperationException.
     */
    private List<String> listTitle = new ArrayList<>();
    private View keyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (keyView == null){
            keyView = inflater.inflate(R.layout.fragment_key_word,container,false);
        }
        // A reused view may still sit in its former container; since a view can have only one
        // parent, it is detached first.
        ViewGroup parent = (ViewGroup) keyView.getParent();
        if (parent != null){
            parent.removeView(keyView);
        }
        return keyView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView(){
        myListView = (MyListView) keyView.findViewById(R.id.listView);
        initData();
    }

    private void initData(){
        listTitle = Arrays.asList(getResources().getStringArray(R.array.keyword_title));
        // A new adapter is made on every initData call and given the resource titles as its data.
        keyWordAdapter = new KeyWordAdapter(getActivity());
        keyWordAdapter.setData(listTitle);
        myListView.setAdapter(keyWordAdapter);
    }
}
