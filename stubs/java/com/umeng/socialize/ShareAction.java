// Stand-in for the Umeng share SDK: shows a share board and reports the outcome (no real sharing happens).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA[] mPlatforms = new SHARE_MEDIA[0];
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mPlatforms = platforms == null ? new SHARE_MEDIA[0] : platforms.clone();
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA[] platforms = mPlatforms;
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].name();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                });
        if (config != null && config.showCancel) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    /**
     * Success is reported whenever a url is set and non-empty, onCancel is never called, and with
     * no callback nothing is done; the real SDK reports what the chosen platform app returns.
     */
    private void share(SHARE_MEDIA platform) {
        if (mListener == null) {
            return;
        }
        mListener.onStart(platform);
        if (mWeb == null || mWeb.url == null || mWeb.url.isEmpty()) {
            mListener.onError(platform, new IllegalArgumentException("no url"));
        } else {
            mListener.onResult(platform);
        }
    }
}
