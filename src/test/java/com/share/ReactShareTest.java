/*
 * Robolectric tests of the share module. They cover init setting up platforms and UMeng,
 * setShareChannels choosing the board, and a pick from the board launching the chosen app with a
 * web link. They also cover the answers from an activity result and from the WeChat entry
 * callback, the toast for null params, and isInstall.
 */
package com.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.share.share.ShareManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReactShareTest {
    /**
     * With useContentTitle true, Moments takes the content as its title while WeChat keeps the
     * title.
     */
    private static final ReadableMap PARAMS = Host.map("title", "Title", "content", "Content", "url", "https://example.com",
            "image", "https://example.com/a.png", "useContentTitle", true);

    /**
     * Picks the item by its label, so the tests do not depend on where it sits on the board.
     */
    private static void pick(String channel) {
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(items).indexOf(channel));
    }

    private static void assertAnswer(Host.JSCallback callback, boolean success, String message) {
        assertEquals(success, ((ReadableMap) callback.last()).getBoolean("success"));
        assertEquals(message, ((ReadableMap) callback.last()).getString("message"));
    }

    @Test
    public void initAddsEachPlatformOnceInOrderAndStartsUMengFromTheManifest() {
        Host host = new Host(null);
        host.manifest("manifest-key", "store");
        ReactShareModule share = host.module("ReactShare");
        // An empty UMengKey still counts: UMeng starts with the manifest key and the manifest
        // channel "store".
        ReadableMap config = Host.map("UMengKey", "", "Wechat", Host.map("appKey", "wx-id", "appSecret", "wx-secret"),
                "QQ", Host.map("appKey", "qq-id"), "Sina", Host.map("appKey", "s-key", "redirect", "r"),
                "AliPay", Host.map("appKey", "ali-id"));
        // Running init twice with the same config still lists each platform once.
        share.init(config);
        share.init(config);

        // The board order is Alipay, WeChat, QQ, Sina, which is not the order of the config map.
        assertEquals(Arrays.asList(SHARE_MEDIA.ALIPAY, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA),
                ShareConfig.getShareChannels());
        // WeChat's keys also serve Moments.
        assertArrayEquals(new String[]{"wx-id", "wx-secret"}, PlatformConfig.getKeys(SHARE_MEDIA.WEIXIN_CIRCLE));
        // Sina without an appSecret gets an empty secret in the middle slot.
        assertArrayEquals(new String[]{"s-key", "", "r"}, PlatformConfig.getKeys(SHARE_MEDIA.SINA));
        assertEquals("manifest-key", UMConfigure.getAppKey());
        assertEquals("store", UMConfigure.getChannel());
    }

    @Test
    public void setShareChannelsReplacesTheBoardAndDropsUnknownTags() {
        Host host = new Host(null);
        ReactShareModule share = host.module("ReactShare");
        share.init(Host.map("QQ", Host.map("appKey", "qq-id")));

        // Tags 3, 4 and 7 give WeChat, Moments and Sina. The unknown tag 9 is dropped, and the QQ
        // board from init is replaced.
        share.setShareChannels(Arguments.makeNativeArray(Arrays.asList(3, 4, 9, 7)));
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA),
                ShareConfig.getShareChannels());
        share.share(PARAMS, new Host.JSCallback());
        // The board labels are the SHARE_MEDIA names, in the order the tags were set.
        assertArrayEquals(new CharSequence[]{"WEIXIN", "WEIXIN_CIRCLE", "SINA"},
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void aPickSharesTheWebLinkAndTheHostActivityAnswers() {
        Host host = new Host(null);
        host.install("com.tencent.mm", 0);
        ReactShareModule share = host.module("ReactShare");
        // There is no init here: setShareChannels alone fills the board.
        share.setShareChannels(Arguments.makeNativeArray(Arrays.asList(3, 4, 7)));
        Host.JSCallback callback = new Host.JSCallback();

        share.share(PARAMS, callback);
        // For Moments, title and description both take the content, url and image go as url and
        // thumb, and the title travels as EXTRA_TEXT.
        pick("WEIXIN_CIRCLE");
        ShadowActivity.IntentForResult started = host.startedForResult();
        assertEquals("com.tencent.mm", started.intent.getPackage());
        assertEquals("Content", started.intent.getStringExtra("title"));
        assertEquals("Content", started.intent.getStringExtra("description"));
        assertEquals("https://example.com", started.intent.getStringExtra("url"));
        assertEquals("https://example.com/a.png", started.intent.getStringExtra("thumb"));
        assertEquals("Title", started.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(callback.calls.isEmpty());
        // RESULT_OK answers success with an empty message.
        host.answer(started, Activity.RESULT_OK);
        assertAnswer(callback, true, "");

        share.share(PARAMS, callback);
        pick("WEIXIN");
        started = host.startedForResult();
        assertEquals("Title", started.intent.getStringExtra("title"));
        // A cancelled result answers with failure and the cancel message.
        host.answer(started, Activity.RESULT_CANCELED);
        assertAnswer(callback, false, "取消分享");

        share.share(PARAMS, callback);
        // Sina is not installed, so nothing starts; the third answer is a failure.
        pick("SINA");
        assertNull(host.startedForResult());
        assertEquals(3, callback.calls.size());
        assertFalse(((ReadableMap) callback.last()).getBoolean("success"));
    }

    @Test
    public void wechatEntryAnswersTheShare() {
        Host host = new Host(null);
        host.install("com.tencent.mm", 0);
        ReactShareModule share = host.module("ReactShare");
        share.setShareChannels(Arguments.makeNativeArray(Arrays.asList(3)));
        Host.JSCallback callback = new Host.JSCallback();
        // A response typed as a send-message command, passed straight to ShareManager.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
            }
        };

        share.share(PARAMS, callback);
        pick("WEIXIN");
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The same pending share is answered three times, and each errCode reaches JS: cancel,
        // denied, then success with an empty message.
        ShareManager.WXShareCallBack(resp);
        assertAnswer(callback, false, "微信分享取消");
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        ShareManager.WXShareCallBack(resp);
        assertAnswer(callback, false, "微信分享被拒绝");
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        ShareManager.WXShareCallBack(resp);
        assertAnswer(callback, true, "");
    }

    @Test
    public void nullParamsShowAToast() {
        ReactShareModule share = new Host(null).module("ReactShare");
        Host.JSCallback callback = new Host.JSCallback();

        // Null params show a toast and leave the callback unanswered.
        share.share(null, callback);
        assertEquals("分享参数异常", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.calls.isEmpty());
    }

    @Test
    public void isInstallAsksForThePlatformApp() {
        Host host = new Host(null);
        host.install("com.eg.android.AlipayGphone", 0);
        ReactShareModule share = host.module("ReactShare");
        Host.JSCallback callback = new Host.JSCallback();

        // 7 answers true with just Alipay installed; 0 answers false.
        share.isInstall(7, callback);
        assertEquals(true, callback.last());
        share.isInstall(0, callback);
        assertEquals(false, callback.last());
    }
}
