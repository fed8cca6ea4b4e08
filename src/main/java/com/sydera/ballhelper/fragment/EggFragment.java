/*
 * Same submit-and-confirm flow as BangFragment, but it sends type 3 and uses the egg hint strings.
 * A short link typed by the user is checked, URL-encoded and posted with device info. A success
 * reply opens a dialog that either shares or downloads and installs an APK, depending on whether
 * the companion package is present. The share image opens the share dialog straight away, and all
 * wiring happens in onActivityCreated.
 */
package com.sydera.ballhelper.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sydera.ballhelper.Constants;
import com.sydera.ballhelper.R;
import com.sydera.ballhelper.utils.AndroidUtil;
import com.sydera.ballhelper.utils.DeviceUtils;
import com.sydera.ballhelper.utils.HttpUtil;
import com.sydera.ballhelper.utils.ShareUtil;
import com.sydera.ballhelper.utils.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class EggFragment extends Fragment implements View.OnClickListener {

    /**
     * Fixed download address used by downApp when the companion package is not installed.
     */
    private String URL = "https://appdown.baidu.com/data/wisegame/9f7dba740e2f97d2/qishizhushou_620.apk?from=1017206v";
    private EditText editUrl;
    private View view;
    private View viewTop;
    /**
     * Goes into the "type" field of every submission and into ShareUtil.showShareDialog;
     * BangFragment uses 2 here.
     */
    private int type = 3;
    private final int REQUEST_CODE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached in a field, so a recreated fragment view gets the same
        // widgets back instead of fresh ones.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_egg,container,false);
        }
        // A view can belong to only one parent. A cached view still attached to its old container
        // is removed first, or adding it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null){
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs every time the view is handed out, so lookups and listeners are set again on the
        // cached view.
        initView();
    }

    private void initView(){
        editUrl = (EditText) view.findViewById(R.id.editUrl);
        viewTop = view.findViewById(R.id.viewTop);
        view.findViewById(R.id.btnConfirm).setOnClickListener(this);
        view.findViewById(R.id.imgShare).setOnClickListener(this);
        // viewTop is visible only on devices AndroidUtil reports as having a navigation bar;
        // otherwise it is GONE and takes no space.
        if (AndroidUtil.checkDeviceHasNavigationBar(getActivity())){
            viewTop.setVisibility(View.VISIBLE);
        }else{
            viewTop.setVisibility(View.GONE);
        }
    }

    private void initData(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnConfirm:
                String url = editUrl.getText().toString();
                // Text must be longer than 12 characters and start with the 12-character
                // short-link prefix. The prefix alone, shorter text or any other host triggers the
                // error toast.
                if (url.length()>12&&url.substring(0,12).equals("http://t.cn/")){
                    try {
                        // Percent-encodes the entire link, so ':' turns into %3A and '/' into %2F.
                        // UTF-8 support is required on every Java platform, so the catch is not
                        // expected to run; if it did, the unencoded text would be submitted.
                        url = URLEncoder.encode(url,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    submitUrl(url);
                }else{
                    ToastUtil.showToast(getActivity(),"请输入正确的url链接");
                }
                break;
            case R.id.imgShare:
                ShareUtil.showShareDialog(getActivity(),type);
                break;
            default:
                break;
        }
    }

    /**
     * Created fresh after each successful submit. The hint and the button label depend on whether
     * the companion package is installed right now.
     */
    public void showConfirmDialog(){
        final Dialog mDialog = new Dialog(getActivity(),R.style.dialog_style);
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm,null);
        ImageView imgClose = (ImageView) mView.findViewById(R.id.imgClose);
        Button btnDownLoad = (Button) mView.findViewById(R.id.btnDownLoad);
        TextView txtHint = (TextView) mView.findViewById(R.id.txtHint);
        if (AndroidUtil.isAppInstall(getActivity().getPackageManager(),"com.sydera.iphoneassess")){
            txtHint.setText(R.string.txt_egg_success_share);
            btnDownLoad.setText("分享好友");
        }else{
            txtHint.setText(R.string.txt_egg_success);
            btnDownLoad.setText(R.string.txt_download);
        }
        mDialog.setContentView(mView);

        // Window width is set after setContentView and before show, so the dialog spans the width
        // returned by AndroidUtil.getWindowWidth.
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = AndroidUtil.getWindowWidth(getActivity());
        window.setAttributes(layoutParams);
        mDialog.show();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        btnDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, then re-checks installation at click time instead of relying
                // on the check made while building it.
                mDialog.dismiss();
                if (AndroidUtil.isAppInstall(getActivity().getPackageManager(),"com.sydera.iphoneassess")){
                    ShareUtil.showShareDialog(getActivity(),type);
                }else{
                    downApp(URL);
                }
            }
        });
    }

    /**
     * Posts type, the encoded url and device info; the outcome arrives later in the callback.
     */
    private void submitUrl(String url){
        Map<String,Object> param = new HashMap<>();
        param.put("type",type);
        param.put("url",url);
        param.put("device",DeviceUtils.getDeviceInfo(getActivity()));
        Log.i("device",DeviceUtils.getDeviceInfo(getActivity()));
        HttpUtil.Post(Constants.URL_SUBMIT,param,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // Only an error field equal to "0" counts as success and opens the dialog.
                    // Otherwise the server's msg is toasted. Parse failures fall into the catch.
                    if ("0".equals(jsonObject.getString("error"))){
                        showConfirmDialog();
                    }else{
                        ToastUtil.showToast(getActivity(),jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Guards the toast because the reply may come back after the fragment is
                    // detached, when getActivity() is null.
                    if (getActivity() != null){
                        ToastUtil.showToast(getActivity(),"提交失败");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(getActivity(),"提交失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void downApp(String url){
        // Does nothing for an empty url.
        if (url.length()>0){
            // The target name never changes, so each download is written to the same path under
            // FILE_SAVE_PATH.
            HttpUtil.DownLoadFile(url,Constants.FILE_SAVE_PATH+"app-release.apk",new Callback.CommonCallback<File>(){

                @Override
                public void onSuccess(File result) {
                    installApp(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtil.showToast(getActivity(),"下载失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void installApp(File file){
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
