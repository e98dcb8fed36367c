/*
 * Opens the UMeng share board over ShareConfig's channel list and, when the user picks a platform,
 * shares a web link card with title, description and thumbnail to it. Results come back through
 * the listener passed to share. That listener is also stored in the static mlistener so
 * WXShareCallBack, fed a WeChat response, reports to the most recent share request.
 */
package com.share.share;

import android.app.Activity;
import android.util.Log;

import com.share.ShareConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareManager {
    /**
     * Overwritten on every share call; WXShareCallBack uses it without a null check, so share must
     * have run first.
     */
    public static ShareListener mlistener = null;
    public static void share(final Activity mContext,final ShareContent content, final ShareListener listener){
        mlistener = listener;

        // Copies the channel list into an array when the board opens, so later list changes do not
        // alter a board already shown.
        SHARE_MEDIA[] ShareMedias = ShareConfig.getShareChannels().toArray(new SHARE_MEDIA[ShareConfig.getShareChannels().size()]);
        new ShareAction(mContext).setDisplayList(ShareMedias)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        String shareTitle = content.title;
                        // For WeChat Moments with useContentTitle set, the content text replaces
                        // the title: title "A" and content "B" give a card titled "B". Other
                        // platforms use title.
                        if (content.useContentTitle && share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            shareTitle = content.content;
                        }

                        // The link card is rebuilt on each pick from the same content, with the
                        // image string as its scaled thumbnail.
                        UMWeb web = new UMWeb(content.url);
                        UMImage thumb =  new UMImage(mContext, content.image);
                        thumb.compressStyle = UMImage.CompressStyle.SCALE;
                        web.setDescription(content.content);
                        web.setTitle(shareTitle);
                        web.setThumb(thumb);  //缩略图
                        // A second ShareAction targets only the chosen platform; its callback maps
                        // UMeng outcomes onto the listener.
                        new ShareAction(mContext).setPlatform(share_media).setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Success always carries an empty message and no throwable.
                                listener.onResult(true,"",null);
                            }
                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                listener.onResult(false,throwable.getMessage(),throwable);
                            }
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                // Cancellation is reported as a failure, with a fresh Throwable
                                // holding the cancel text.
                                Throwable throwable = new Throwable("取消分享");
                                listener.onResult(false,"取消分享",throwable);
                            }
                        }).withText(content.title) //分享文字
                                .withSubject(content.content)
                                .withMedia(web)
                                .share();
                    }

                }).open();
    }
    
    /**
     * Takes a WeChat SDK BaseResp passed as Object and handles only send-message responses; of
     * those, only the cancel, denied and ok codes reach the listener, and any other code produces
     * no result.
     */
    public static void WXShareCallBack(Object baseRespObj){
        BaseResp baseResp = (BaseResp)baseRespObj;
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Log.i("wechat","微信分享操作.....");
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    mlistener.onResult(false,"微信分享取消",null);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    mlistener.onResult(false,"微信分享被拒绝",null);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    mlistener.onResult(true,"",null);
            }
        }

    }

}
