/*
 * Robolectric tests that drive the login module the way JS would, through a Host that builds
 * modules, installs apps and plays activity results. They check that init hands each platform its
 * keys, and that UMeng starts only when the config has a UMengKey entry and the manifest an app
 * key. They also check how Login picks and launches the platform app and answers once, how
 * WeChat's response settles a pending login, and what isInstall reports.
 */
package com.calvafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvafen.login.LoginManager;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReactLoginTest {

    /**
     * The cast passes the varargs array as Object... itself, so its strings are spread as
     * alternating keys and values instead of becoming one element.
     */
    private static ReadableMap keys(String... keysAndValues) {
        return Host.map((Object[]) keysAndValues);
    }

    /**
     * The latest invoke's argument, read as the result map the module sends.
     */
    private static ReadableMap answer(Host.JSCallback callback) {
        return (ReadableMap) callback.last();
    }

    @Test
    public void initGivesEachPlatformItsKeys() {
        ReactLoginModule login = new Host(null).module("ReactLogin");
        login.init(Host.map("QQ", keys("appKey", "qq-id", "appSecret", "qq-secret"), "Wechat", keys("appKey", "wx-id"),
                "Sina", keys("appKey", "s-key", "appSecret", "s-secret", "redirect", "r"), "AliPay", keys("appKey", "ali-id")));

        assertArrayEquals(new String[]{"qq-id", "qq-secret"}, PlatformConfig.getKeys(SHARE_MEDIA.QQ));
        // WeChat gets two keys even without an appSecret in its config; the missing secret appears
        // as an empty string.
        assertArrayEquals(new String[]{"wx-id", ""}, PlatformConfig.getKeys(SHARE_MEDIA.WEIXIN));
        assertArrayEquals(new String[]{"s-key", "s-secret", "r"}, PlatformConfig.getKeys(SHARE_MEDIA.SINA));
        // Alipay keeps only its app key.
        assertArrayEquals(new String[]{"ali-id"}, PlatformConfig.getKeys(SHARE_MEDIA.ALIPAY));
    }

    @Test
    public void umengStartsFromTheManifestOnlyWithUMengKeyAndAnAppKey() {
        Host host = new Host(null);
        ReactLoginModule login = host.module("ReactLogin");
        login.init(Host.map("UMengKey", "given"));
        // A UMengKey without a manifest app key starts nothing.
        assertNull(UMConfigure.getAppKey());

        // Gives Host a manifest app key and no manifest channel.
        host.manifest("manifest-key", null);
        login.init(Host.map());
        // The manifest key alone is not enough; the config needs a UMengKey entry.
        assertNull(UMConfigure.getAppKey());
        login.init(Host.map("UMengKey", "ignored"));
        // The key comes from the manifest; the UMengKey value passed from JS is not used.
        assertEquals("manifest-key", UMConfigure.getAppKey());
        // With no manifest channel, UMeng gets the channel "terminus".
        assertEquals("terminus", UMConfigure.getChannel());
    }

    @Test
    public void loginAuthorizesThroughTheAppAndAnswersFromTheHostActivity() {
        Host host = new Host(null);
        host.install("com.tencent.mobileqq", 0);
        ReactLoginModule login = host.module("ReactLogin");
        login.init(Host.map("QQ", keys("appKey", "qq-id", "appSecret", "qq-secret")));
        Host.JSCallback callback = new Host.JSCallback();

        // Channel 1 launches the QQ package for a result with the configured app key, and leaves
        // the callback unanswered until that result comes back.
        login.Login(Host.map("channel", 1), callback);
        ShadowActivity.IntentForResult started = host.startedForResult();
        assertEquals("com.tencent.mobileqq", started.intent.getPackage());
        assertEquals("qq-id", started.intent.getStringExtra("appKey"));
        assertTrue(callback.calls.isEmpty());
        host.answer(started, Activity.RESULT_OK, "openid", "open-1", "access_token", "token-1");

        assertTrue(answer(callback).getBoolean("success"));
        Map<?, ?> result = new Gson().fromJson(answer(callback).getString("result"), Map.class);
        assertEquals("open-1", result.get("openId"));
        assertEquals("token-1", result.get("accessToken"));
        // The QQ answer carries no code, so result has an empty code next to openId and
        // accessToken.
        assertEquals("", result.get("code"));

        login.Login(Host.map("channel", 1), callback);
        // A cancelled activity result answers with success false and the cancel message.
        host.answer(host.startedForResult(), Activity.RESULT_CANCELED);
        assertFalse(answer(callback).getBoolean("success"));
        assertEquals("取消登录", answer(callback).getString("errorMessage"));
    }

    @Test
    public void loginRefusesWrongChannelsAndMissingAppsExceptSina() {
        Host host = new Host(null);
        ReactLoginModule login = host.module("ReactLogin");
        login.init(Host.map("Wechat", keys("appKey", "wx-id"), "Sina", keys("appKey", "s-key")));
        Host.JSCallback callback = new Host.JSCallback();

        // A config with no channel and one with channel 5 both get the wrong-channel message.
        login.Login(Host.map(), callback);
        assertEquals("请检查登录渠道是否正确", answer(callback).getString("errorMessage"));
        login.Login(Host.map("channel", 5), callback);
        assertEquals("请检查登录渠道是否正确", answer(callback).getString("errorMessage"));
        // WeChat is not installed, so the login is refused before any activity starts.
        login.Login(Host.map("channel", 2), callback);
        assertEquals("请先安装app", answer(callback).getString("errorMessage"));
        assertNull(host.startedForResult());

        // Sina is launched even though its app was never installed. Nothing answers before its
        // result, so the count stays at the three refusals.
        login.Login(Host.map("channel", 4), callback);
        assertEquals(3, callback.calls.size());
        assertEquals("com.sina.weibo", host.startedForResult().intent.getPackage());
    }

    @Test
    public void wechatEntryAnswersThePendingLoginOnce() {
        Host host = new Host(null);
        host.install("com.tencent.mm", 0);
        ReactLoginModule login = host.module("ReactLogin");
        login.init(Host.map("Wechat", keys("appKey", "wx-id", "appSecret", "wx-secret")));
        Host.JSCallback callback = new Host.JSCallback();

        login.Login(Host.map("channel", 2), callback);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        LoginManager.WXLoginCallBack(resp);
        // A second WeChat response for the same login is dropped: only one answer reaches JS.
        LoginManager.WXLoginCallBack(resp);
        assertEquals(1, callback.calls.size());
        // The response's auth code is passed back as result's code.
        assertEquals("auth-code", new Gson().fromJson(answer(callback).getString("result"), Map.class).get("code"));

        login.Login(Host.map("channel", 2), callback);
        // Each errCode gets its own message: a user cancel and an auth denial answer differently.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        LoginManager.WXLoginCallBack(resp);
        assertEquals("微信登录取消", answer(callback).getString("errorMessage"));

        login.Login(Host.map("channel", 2), callback);
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        LoginManager.WXLoginCallBack(resp);
        assertEquals("微信登录被拒绝", answer(callback).getString("errorMessage"));
    }

    @Test
    public void isInstallAsksForThePlatformApp() {
        Host host = new Host(null);
        host.install("com.tencent.mobileqq", 0);
        ReactLoginModule login = host.module("ReactLogin");
        Host.JSCallback callback = new Host.JSCallback();

        // 4 answers true with just the QQ package installed; 7 answers false.
        login.isInstall(4, callback);
        assertEquals(true, callback.last());
        login.isInstall(7, callback);
        assertEquals(false, callback.last());
    }
}
