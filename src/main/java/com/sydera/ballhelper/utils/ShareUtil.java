/*
 * Shows a bottom-anchored share sheet with four social targets, checks that the matching client
 * app is installed, and sends a web link card through the Umeng share SDK. showShareDialog stores
 * the activity, the share type and the dialog in static fields that share, the listener and
 * shareSuccess all read later, so it must run before any of them. A finished share dismisses the
 * dialog and posts the type and device info to a server endpoint, whose JSON "error" field picks
 * the toast shown.
 */
package com.sydera.ballhelper.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sydera.ballhelper.Constants;
import com.sydera.ballhelper.R;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class ShareUtil {
    /**
     * These three statics are overwritten on every showShareDialog call, so the listener and the
     * server report always act on the most recent activity, dialog and type.
     */
    private static Dialog dialog;
    private static Activity context;
    /**
     * Only the value 2 is special; any other value selects the second title and description in
     * share.
     */
    private static int type;
    public static void showShareDialog(Activity activity, int types) {
        context = activity;
        type = types;
        // A new dialog is built on each call, and the static field then points only to the newest
        // one.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.share_dialog, null);
        TextView txtWinXin = (TextView) layout.findViewById(R.id.txtWinXin); //微信
        TextView txtFriend = (TextView) layout.findViewById(R.id.txtFriend); //朋友圈
        TextView txtQQ = (TextView) layout.findViewById(R.id.txtQQ); //qq
        TextView txtZone = (TextView) layout.findViewById(R.id.txtZone); //空间
        TextView txtCancel = (TextView) layout.findViewById(R.id.txtCancel); //取消

        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full window width plus bottom gravity makes the sheet span the screen along its lower
        // edge.
        lp.width = AndroidUtil.getWindowWidth(context);
        dialogWindow.setAttributes(lp);
        dialog.show();

        txtWinXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    share(SHARE_MEDIA.WEIXIN);
                }else{
                    ToastUtil.showToast(context,"请安装微信客户端");
                }
            }
        });
        txtFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moments is checked against the WeChat install because it is shared through the
                // same client.
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                }else{
                    ToastUtil.showToast(context,"请安装微信客户端");
                }
            }
        });
        txtQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                    share(SHARE_MEDIA.QQ);
                }else{
                    ToastUtil.showToast(context,"请安装QQ客户端");
                }
            }
        });
        txtZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Qzone likewise needs the QQ client, so the QQ install is checked.
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                    share(SHARE_MEDIA.QZONE);
                }else{
                    ToastUtil.showToast(context,"请安装QQ客户端");
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });

    }

    private static void share(SHARE_MEDIA share_media) {
        String title = "";
        String content = "";
        // For example, type 2 gives the first wording, while 0, 1 or 3 all fall to the else
        // branch.
        if (type == 2) {
            title = "球球大作战棒棒糖免费领";
            content = "骑士助手可免费领取球球大作战的棒棒糖，更多精彩，登陆骑士助手";
        } else {
            title = "球球大作战龙蛋免费领";
            content = "骑士助手可免费领取球球大作战的龙蛋，更多精彩，登陆骑士助手";
        }
        String url = "http://www.app.example/game/489868.html";
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(context, R.mipmap.icon));  //缩略图
        web.setDescription(content);//描述

        // Any exception while building or launching the share is only printed; the dialog stays
        // open and no toast appears.
        try {
            new ShareAction(context).setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(mUmShareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Result and cancel both dismiss the dialog, but error leaves it open so the user can pick
     * another target.
     */
    public static UMShareListener mUmShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dialog.dismiss();
            // Only a completed share reaches the server report; cancel and error never call it.
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dialog.dismiss();
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    private static void shareSuccess( ) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The stored type goes along so the server can tell which share was made.
        map.put("type", type);
        map.put("device",DeviceUtils.getDeviceInfo(context));
       HttpUtil.Post(Constants.URL_SHARE_SUCCESS, map, new Callback.CommonCallback<String>() {
           @Override
           public void onSuccess(String result) {
               try{
                   // A reply without an "error" key gives null, which fails the check below and
                   // shows the failure toast; a reply that is not valid JSON throws and is caught
                   // with no toast.
                   String error = JSONObject.parseObject(result).getString("error"); //返回的内容
                   if ("0".equals(error)) {        //  分享成功
                       ToastUtil.showToast(context,"分享成功");
                   } else {
                       ToastUtil.showToast(context,"分享失败");
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
           }

           // Network errors, cancellation and completion are all ignored, so the user sees nothing
           // when the report cannot be sent.
           @Override
           public void onError(Throwable throwable, boolean b) {

           }

           @Override
           public void onCancelled(CancelledException e) {

           }

           @Override
           public void onFinished() {

           }
       });
    }


}
