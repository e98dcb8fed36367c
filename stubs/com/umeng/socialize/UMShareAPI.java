// Stand-in for UMeng's UMShareAPI (UMeng social SDK, a sign-in and share service that isn't served).
// It hands an authorization or a share to the platform's app, keeps the listener, and gives it the answer
// that the host activity forwards from onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final String ACTION_AUTHORIZE = "com.umeng.socialize.action.AUTHORIZE";
    public static final int AUTH_REQUEST_CODE = 5650;
    public static final int SHARE_REQUEST_CODE = 5651;
    private static final int ACTION_AUTHORIZE_CODE = 0;

    private static UMShareAPI sInstance;

    private SHARE_MEDIA mAuthMedia;
    private UMAuthListener mAuthListener;
    private SHARE_MEDIA mShareMedia;
    private UMShareListener mShareListener;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            activity.getPackageManager().getPackageInfo(media.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Ignores the activity and the listener and never calls the listener back, unlike UMeng, whose
     * deleteOauth reports its result through the UMAuthListener. This stub only forgets a pending
     * authorization of the same platform, so its later result is dropped.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (media == mAuthMedia) {
            mAuthMedia = null;
            mAuthListener = null;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        String[] keys = PlatformConfig.getKeys(media);
        if (keys == null) {
            listener.onError(media, ACTION_AUTHORIZE_CODE, new Throwable("no keys configured for " + media));
            return;
        }
        listener.onStart(media);
        Intent intent = new Intent(ACTION_AUTHORIZE).setPackage(media.getAppPackage()).putExtra("appKey", keys[0]);
        try {
            activity.startActivityForResult(intent, AUTH_REQUEST_CODE);
            mAuthMedia = media;
            mAuthListener = listener;
        } catch (ActivityNotFoundException e) {
            listener.onError(media, ACTION_AUTHORIZE_CODE, e);
        }
    }

    void share(Activity activity, SHARE_MEDIA media, Intent intent, UMShareListener listener) {
        if (!isInstall(activity, media)) {
            listener.onError(media, new Throwable(media + " app is not installed"));
            return;
        }
        listener.onStart(media);
        activity.startActivityForResult(intent.setPackage(media.getAppPackage()), SHARE_REQUEST_CODE);
        mShareMedia = media;
        mShareListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AUTH_REQUEST_CODE && mAuthListener != null) {
            UMAuthListener listener = mAuthListener;
            SHARE_MEDIA media = mAuthMedia;
            mAuthListener = null;
            mAuthMedia = null;
            if (resultCode == Activity.RESULT_OK) {
                listener.onComplete(media, ACTION_AUTHORIZE_CODE, stringExtras(data));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel(media, ACTION_AUTHORIZE_CODE);
            } else {
                listener.onError(media, ACTION_AUTHORIZE_CODE, new Throwable("authorization failed: " + resultCode));
            }
        } else if (requestCode == SHARE_REQUEST_CODE && mShareListener != null) {
            UMShareListener listener = mShareListener;
            SHARE_MEDIA media = mShareMedia;
            mShareListener = null;
            mShareMedia = null;
            if (resultCode == Activity.RESULT_OK) {
                listener.onResult(media);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel(media);
            } else {
                listener.onError(media, new Throwable("share failed: " + resultCode));
            }
        }
    }

    private static Map<String, String> stringExtras(Intent data) {
        Map<String, String> values = new HashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) {
                    values.put(key, extras.getString(key));
                }
            }
        }
        return values;
    }
}
