// Stand-in for UMeng's ShareAction (UMeng social SDK, a share service that isn't served): shows the share board
// as a plain list dialog, and shares a web link by handing it to the platform's app through UMShareAPI.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mText;
    private String mSubject;
    private UMWeb mWeb;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        mSubject = subject;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i].name();
        }
        // Shows the board as a plain list dialog of the enum names, unlike UMeng, whose share
        // board is its own panel with platform icons and labels.
        new AlertDialog.Builder(mActivity)
                .setItems(names, (dialog, which) ->
                        mBoardListener.onclick(new SnsPlatform(mDisplayList[which]), mDisplayList[which]))
                .show();
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, mText)
                .putExtra(Intent.EXTRA_SUBJECT, mSubject);
        if (mWeb != null) {
            intent.putExtra("title", mWeb.getTitle())
                    .putExtra("description", mWeb.getDescription())
                    .putExtra("url", mWeb.toUrl())
                    .putExtra("thumb", mWeb.getThumbImage() == null ? null : mWeb.getThumbImage().toUrl());
        }
        UMShareAPI.get(mActivity).share(mActivity, mPlatform, intent, mListener);
    }
}
