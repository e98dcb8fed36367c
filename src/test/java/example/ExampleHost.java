/*
 * Runs one scripted pass over the login, pay, share and environment-switch code as a host app and
 * JS would, printing each answer JS gets. Host installs the platform apps, builds the modules and
 * plays activity results. The print helper wraps a callback so that every invoke is both recorded
 * and shown. Each Login, Pay or share call is answered before the next one starts. The switch
 * dialog is read after the app is marked debuggable, the environments are set and the activity is
 * resumed four times.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;

import com.calvafen.ReactLoginModule;
import com.calvafen.login.LoginManager;
import com.facebook.react.bridge.Arguments;
import com.galbeto.ReactPayModule;
import com.galbeto.pay.PayManager;
import com.share.ReactShareModule;
import com.share.share.ShareManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import io.terminus.envswitch.EnvSwitchConfig;
import io.terminus.envswitch.model.EnvComponent;

import java.util.Arrays;

/**
 * The example host: it starts the app as a host would, reaches the four libraries' modules through
 * their packages, makes one pass of calls as JS would, plays the platform apps' and WeChat entry
 * activities' answers (payments unpaid), and prints what JS gets. Run: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws InterruptedException {
        Host host = new Host("example-umeng-key");
        host.install("com.tencent.mobileqq", 0);
        host.install("com.tencent.mm", 0x27000D00);
        host.install("com.eg.android.AlipayGphone", 0);
        host.install("com.unionpay.uppay", 0);
        // Prints the names under which the packages' modules were registered.
        System.out.println("modules: " + host.modules.keySet());

        ReactLoginModule login = host.module("ReactLogin");
        // An empty UMengKey is still present, which asks init to start UMeng; the next line prints
        // the key and channel it used.
        login.init(Host.map("UMengKey", "", "QQ", Host.map("appKey", "qq-id", "appSecret", "qq-secret"),
                "Wechat", Host.map("appKey", "wx-id", "appSecret", "wx-secret"),
                "Sina", Host.map("appKey", "sina-key", "appSecret", "sina-secret", "redirect", "https://example.com/cb"),
                "AliPay", Host.map("appKey", "ali-id")));
        System.out.println("UMeng started: appKey=" + UMConfigure.getAppKey() + " channel=" + UMConfigure.getChannel());
        login.Login(Host.map("channel", 1), print("ReactLogin.Login QQ"));
        // QQ's activity answers with an openid and a token, which come back in the result JSON.
        host.answer(host.startedForResult(), Activity.RESULT_OK, "openid", "qq-open-id", "access_token", "qq-token");
        login.Login(Host.map("channel", 2), print("ReactLogin.Login WeChat"));
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-auth-code";
        // Plays WeChat's auth response; its code answers the pending WeChat login.
        LoginManager.WXLoginCallBack(auth);
        // Channel 9 is refused with the wrong-channel message.
        login.Login(Host.map("channel", 9), print("ReactLogin.Login channel 9"));
        login.isInstall(4, print("ReactLogin.isInstall QQ"));
        login.isInstall(0, print("ReactLogin.isInstall Sina"));

        ReactPayModule pay = host.module("ReactPay");
        // Each pay channel is set up by its own init call: WeChat needs its appId, and UnionPay is
        // given mode 01.
        pay.init("1", Host.map());
        pay.init("2", Host.map("appId", "wx-id"));
        pay.init("3", Host.map("mode", "01"));
        Host.JSCallback alipay = print("ReactPay.Pay Alipay");
        pay.Pay(Host.map("channel", "1", "sign", "ali-order"), alipay);
        // Alipay answers after Pay returns, so the run waits for it. Left unset, the answer is an
        // unpaid failure.
        host.awaitAnswer(alipay);
        pay.Pay(Host.map("channel", "2", "appId", "wx-id", "partnerId", "p1", "prepayId", "wx-prepay",
                "package", "Sign=WXPay", "nonceStr", "n1", "timeStamp", "1700000000", "sign", "wx-sign"),
                print("ReactPay.Pay WeChat"));
        // Shows the order extras in the intent sent to WeChat.
        System.out.println("  WeChat got: " + shadowOf(host.activity).getNextStartedActivity().getExtras());
        // Settles the pending WeChat payment as cancelled.
        PayManager.getInstance().payResultCallBack(false, "pay.cancel", "支付取消");
        pay.Pay(Host.map("channel", "3", "sign", "union-tn"), print("ReactPay.Pay UnionPay"));
        // The UnionPay plugin reports cancel through its activity result.
        host.answer(host.startedForResult(), Activity.RESULT_OK, "pay_result", "cancel");
        pay.Pay(Host.map("channel", "4"), print("ReactPay.Pay channel 4"));
        pay.isInstall(1, print("ReactPay.isInstall WeChat"));
        pay.isInstall(7, print("ReactPay.isInstall Alipay"));

        ReactShareModule share = host.module("ReactShare");
        share.init(Host.map("UMengKey", "", "Wechat", Host.map("appKey", "wx-id", "appSecret", "wx-secret"),
                "QQ", Host.map("appKey", "qq-id", "appSecret", "qq-secret")));
        // Tags 3 and 4 put WeChat at item 0 and Moments at item 1, which the clicks below rely on.
        share.setShareChannels(Arguments.makeNativeArray(Arrays.asList(3, 4, 1)));
        share.share(Host.map("title", "Title", "content", "Content", "url", "https://example.com",
                "image", "https://example.com/a.png", "useContentTitle", true), print("ReactShare.share Moments"));
        // Picks Moments, whose launched intent is then answered with RESULT_OK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult moments = host.startedForResult();
        System.out.println("  WeChat got: " + moments.intent.getExtras());
        host.answer(moments, Activity.RESULT_OK);
        share.share(Host.map("title", "Title", "url", "https://example.com"), print("ReactShare.share WeChat"));
        // Picks WeChat; this share is then answered through the entry callback as a user cancel.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShareManager.WXShareCallBack(new BaseResp() {
            {
                errCode = ErrCode.ERR_USER_CANCEL;
            }

            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
            }
        });
        share.isInstall(7, print("ReactShare.isInstall Alipay"));

        // Marks the app debuggable before the environments are set and the activity is resumed.
        host.activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        EnvSwitchConfig.shareInstance().setConfigs(Arrays.asList(new EnvComponent("dev", "Development", false),
                new EnvComponent("staging", "Staging", true), new EnvComponent("prod", "Production", false)));
        // Four pause and resume cycles of the host activity; afterwards the dialog is read as the
        // latest AlertDialog.
        for (int i = 0; i < 4; i++) {
            host.controller.pause().resume();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("switch dialog shown: " + (dialog != null && dialog.isShowing()));
        // Picks the third environment, "prod". The JS calls recorded by the context are printed
        // next.
        shadowOf(dialog).clickOnItem(2);
        System.out.println("JS events: " + host.reactContext.getJSCalls());
    }

    /**
     * Each invoke is stored by the superclass first, so last() and calls still work, and then
     * printed with the call's label.
     */
    private static Host.JSCallback print(String call) {
        return new Host.JSCallback() {
            @Override
            public void invoke(Object... args) {
                super.invoke(args);
                System.out.println(call + " -> " + Arrays.toString(args));
            }
        };
    }
}
