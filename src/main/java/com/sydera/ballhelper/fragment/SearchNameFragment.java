/*
 * Builds a palette of hex colours from HSB values, shows it in a grid, and previews a sample
 * nickname in the tapped colour. initData fills list with six-digit hex strings and selectList
 * with one parallel 0/1 flag per cell, and the adapter reads both. A tap moves the single 1 flag
 * to that cell and refreshes the preview. The copy button puts the bracketed hex code on the
 * clipboard.
 */
package com.sydera.ballhelper.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydera.ballhelper.R;
import com.sydera.ballhelper.adapter.MyGridViewAdapter;
import com.sydera.ballhelper.utils.ColorUtil;
import com.sydera.ballhelper.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchNameFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{

    private View nameView;
    private ImageView imgTop;
    private GridView gridView;
    private ImageView imgCopy;
    private TextView txtColor;
    private TextView txtColorName;
    private MyGridViewAdapter myGridViewAdapter;
    private List<String> list = new ArrayList<>();
    /**
     * Same length and order as list, and exactly one entry is 1, marking the selected cell.
     */
    private List<Integer> selectList = new ArrayList<>();
    /**
     * Holds "[" + hex + "]" from the latest setColorContent call; the copy button puts this on the
     * clipboard.
     */
    private String color;
    /**
     * Shared HSB triple. Index 0 is the hue, set per cell; indexes 1 and 2 are saturation and
     * brightness, set per row by setFirstData.
     */
    private float[] hsbColor = new float[3];
    /**
     * Row counter shared by the loop in initData and by setFirstData, which reads it and may
     * advance it.
     */
    int i = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (nameView == null){
            nameView = inflater.inflate(R.layout.fragment_search_name,container,false);
        }
        ViewGroup parent = (ViewGroup) nameView.getParent();
        if (parent != null){
            parent.removeView(nameView);
        }
        return nameView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView(){
        // Data is built before the adapter exists, because the adapter is handed list and
        // selectList below.
        initData();
        txtColorName = (TextView) nameView.findViewById(R.id.txtColorName);
        imgTop = (ImageView) nameView.findViewById(R.id.imgTop);
        imgCopy = (ImageView) nameView.findViewById(R.id.imgCopy);
        txtColor = (TextView) nameView.findViewById(R.id.txtColor);
        gridView = (GridView) nameView.findViewById(R.id.gridView);
        imgTop.setImageResource(R.drawable.bg_top);
        myGridViewAdapter = new MyGridViewAdapter(getActivity());
        myGridViewAdapter.setData(list);
        myGridViewAdapter.setSelectList(selectList);
        gridView.setAdapter(myGridViewAdapter);

        gridView.setOnItemClickListener(this);
        imgCopy.setOnClickListener(this);
        // Starts on cell 2, the index initData flagged, and fills color so copying works before
        // any tap.
        setColorContent(2);

    }

    private void initData(){
        // onActivityCreated can run again on the cached view; clearing first stops a second
        // palette from being appended.
        list.clear();
        selectList.clear();
        // setFirstData may advance i itself to skip some saturation/brightness rows
        for (i = 0;i<14;i++){
            // Trace: i goes 0, 1, 2, 3, 4. There setFirstData bumps it to 5 and the loop moves on
            // to 6. Likewise 9 becomes 10 and the next row is 11. That gives 12 rows of 20 cells,
            // 240 colours.
            setFirstData();
            int j = -12;
            for (int j2 = 0;j2<20;j2++){
                // Hue starts at -12 and steps by 17, so a row's 20 cells use hues 5, 22, 39 up to
                // 328.
                j += 17;
                hsbColor[0] = j;
                int col[] =  ColorUtil.hsb2rgb(hsbColor[0],hsbColor[1],hsbColor[2]);
                String color = ColorUtil.toHexEncoding(Color.rgb(col[0],col[1],col[2]));
                // Keeps characters 2 to 7 of the hex string; these six digits later get a "#"
                // prefix for Color.parseColor.
                Log.i("color2",color.substring(2,8));
                list.add(color.substring(2,8));
            }
        }

        for (int j = 0;j<list.size();j++){
            // Only index 2 starts flagged, matching the setColorContent(2) call in initView.
            if (j == 2){
                selectList.add(1);
            }else{
                selectList.add(0);
            }
        }
    }

    /**
     * Leaves exactly one flag at 1. A position outside the list leaves all flags at 0.
     */
    private void setSelectType(int position){
        for (int j = 0;j<selectList.size();j++){
            if (j == position){
                selectList.set(j,1);
            }else{
                selectList.set(j,0);
            }
        }
    }

    /**
     * Sets saturation and brightness for row i. Both drop as i grows, from 1.0/1.0 in row 0 to
     * 0.23/0.57 in row 13.
     */
    private void setFirstData(){
        switch (i){
            case 0:
                hsbColor[1]=1.0f;
                hsbColor[2]=1.0f;
                break;
            case 1:
                hsbColor[1]=0.96f;
                hsbColor[2]=0.97f;
                break;
            case 2:
                hsbColor[1]=0.93f;
                hsbColor[2]=0.93f;
                break;
            case 3:
                hsbColor[1]=0.89f;
                hsbColor[2]=0.9f;
                break;
            case 4:
                hsbColor[1]=0.85f;
                hsbColor[2]=0.87f;
                // Advancing i here makes the loop's own increment land on 6, so no row uses the
                // case 5 values.
                i++;
                break;
            case 5:
                hsbColor[1]=0.8f;
                hsbColor[2]=0.84f;
                break;
            case 6:
                hsbColor[1]=0.75f;
                hsbColor[2]=0.8f;
                break;
            case 7:
                hsbColor[1]=0.69f;
                hsbColor[2]=0.77f;
                break;
            case 8:
                hsbColor[1]=0.64f;
                hsbColor[2]=0.73f;
                break;
            case 9:
                hsbColor[1]=0.57f;
                hsbColor[2]=0.7f;
                i++;
                break;
            case 10:
                hsbColor[1]=0.5f;
                hsbColor[2]=0.67f;
                break;
            case 11:
                hsbColor[1]=0.42f;
                hsbColor[2]=0.64f;
                break;
            case 12:
                hsbColor[1]=0.33f;
                hsbColor[2]=0.6f;
                break;
            case 13:
                hsbColor[1]=0.23f;
                hsbColor[2]=0.57f;
                break;
            case 14:
                hsbColor[1]=0.12f;
                hsbColor[2]=0.53f;
                break;
            case 15:
                hsbColor[1]=0.0f;
                hsbColor[2]=0.5f;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgCopy:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies color, the bracketed code last set by setColorContent, not the bare hex
                // digits.
                ClipData mClipData = ClipData.newPlainText("Label", color);
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast(getActivity(),"复制成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Updates the shared selectList in place, passes it to the adapter again, then shows the
        // tapped colour.
        setSelectType(position);
        myGridViewAdapter.setSelectList(selectList);
        setColorContent(position);
    }

    private void setColorContent(int position){
        String content = "我的昵称";
        // txtColor shows the bracketed code followed by the sample text, while txtColorName draws
        // the text alone in bold, coloured by "#" plus the six digits.
        color = "["+list.get(position)+"]";
        txtColor.setText(color+content);
        txtColorName.getPaint().setFakeBoldText(true);
        txtColorName.setText(content);
        txtColorName.setTextColor(Color.parseColor("#"+list.get(position)));
    }
}
