/*
 * Robolectric tests of the pay module's three channels and its refusals, each run through a Host
 * that installs apps, builds the module and answers activities. Alipay answers after Pay returns
 * and is awaited. WeChat sends the order to the WeChat package and is settled through PayManager's
 * result callback. UnionPay starts its plugin for a result. PayTaskAnswer sets what Alipay
 * answers.
 */
package com.galbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTaskAnswer;
import com.facebook.react.bridge.ReadableMap;
import com.galbeto.pay.PayManager;

import example.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReactPayTest {

    /**
     * The Alipay answer lives in a static, so without this reset one test's paid status would
     * carry into the next.
     */
    @After
    public void unpaid() {
        PayTaskAnswer.reset();
    }

    /**
     * Checks the latest answer's three keys, the shape PayResult.toWritableMap produces.
     */
    private static void assertAnswer(Host.JSCallback callback, boolean success, String code, String message) {
        ReadableMap answer = (ReadableMap) callback.last();
        assertEquals(success, answer.getBoolean("success"));
        assertEquals(code, answer.getString("code"));
        assertEquals(message, answer.getString("message"));
    }

    @Test
    public void alipayPaysOnAWorkerAndAnswersOnTheInitThread() throws InterruptedException {
        Host host = new Host(null);
        ReactPayModule pay = host.module("ReactPay");
        pay.init("1", Host.map());
        Host.JSCallback callback = new Host.JSCallback();

        pay.Pay(Host.map("channel", "1", "sign", "order"), callback);
        // With a sign but no Alipay app, the answer is alipay.not.install.
        assertAnswer(callback, false, "alipay.not.install", "未安装支付宝客户端");
        host.install("com.eg.android.AlipayGphone", 0);
        // Once Alipay is installed, a missing sign answers the parse error.
        pay.Pay(Host.map("channel", "1"), callback);
        assertAnswer(callback, false, "pay.error", "参数解析失败");

        // Cleared so the answer checked next belongs to this payment.
        callback.calls.clear();
        pay.Pay(Host.map("channel", "1", "sign", "order"), callback);
        host.awaitAnswer(callback);
        // Left unset, the Alipay answer is unpaid, so this payment fails.
        assertAnswer(callback, false, "pay.error", "支付失败");
        // Both 9000 and 8000 count as paid. The callback is still empty right after Pay because
        // the answer comes later.
        for (String paid : new String[]{"9000", "8000"}) {
            PayTaskAnswer.set(paid);
            callback.calls.clear();
            pay.Pay(Host.map("channel", "1", "sign", "order"), callback);
            assertTrue(callback.calls.isEmpty());
            host.awaitAnswer(callback);
            assertTrue(((ReadableMap) callback.last()).getBoolean("success"));
        }
    }

    @Test
    public void wechatSendsThePayReqAndTheEntryActivityAnswersOnce() {
        Host host = new Host(null);
        ReactPayModule pay = host.module("ReactPay");
        Host.JSCallback callback = new Host.JSCallback();
        ReadableMap order = Host.map("channel", "2", "appId", "wx-id", "partnerId", "p", "prepayId", "prepay-1",
                "package", "Sign=WXPay", "nonceStr", "n", "timeStamp", "1", "sign", "s");

        // Without an appId from init, WeChat pay answers the init failure.
        pay.init("2", Host.map());
        pay.Pay(order, callback);
        assertAnswer(callback, false, "pay.error", "支付初始化失败");
        // With an appId but no WeChat app installed, the answer is wechat.not.install.
        pay.init("2", Host.map("appId", "wx-id"));
        pay.Pay(order, callback);
        assertAnswer(callback, false, "wechat.not.install", "未安装微信客户端");

        host.install("com.tencent.mm", 0x27000D00);
        callback.calls.clear();
        pay.Pay(order, callback);
        // The order reaches the WeChat package as intent extras; the order's "package" field
        // travels as packageValue.
        Intent sent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("prepay-1", sent.getStringExtra("prepayId"));
        assertEquals("Sign=WXPay", sent.getStringExtra("packageValue"));
        assertTrue(callback.calls.isEmpty());
        // Only the first result callback reaches JS; the later cancel is dropped. The success
        // answer has null code and message.
        PayManager.getInstance().payResultCallBack(true, null, null);
        PayManager.getInstance().payResultCallBack(false, "pay.cancel", "支付取消");
        assertEquals(1, callback.calls.size());
        assertAnswer(callback, true, null, null);
    }

    @Test
    public void unionPayGoesToThePluginAndAnswersFromTheHostActivity() {
        Host host = new Host(null);
        host.install("com.unionpay.uppay", 0);
        ReactPayModule pay = host.module("ReactPay");
        pay.init("3", Host.map());
        Host.JSCallback callback = new Host.JSCallback();

        pay.Pay(Host.map("channel", "3"), callback);
        assertAnswer(callback, false, "pay.error", "参数解析失败");
        // Each row holds the plugin's pay_result, then the expected code and message; a null code
        // means success.
        String[][] answers = {{"success", null, null}, {"Cancel", "pay.cancel", "支付取消"}, {"fail", "pay.error", "支付失败"}};
        for (String[] answer : answers) {
            pay.Pay(Host.map("channel", "3", "sign", "tn-1"), callback);
            ShadowActivity.IntentForResult started = host.startedForResult();
            assertEquals("tn-1", started.intent.getStringExtra("tn"));
            // With no mode given at init, the plugin is started in mode "00".
            assertEquals("00", started.intent.getStringExtra("mode"));
            host.answer(started, Activity.RESULT_OK, "pay_result", answer[0]);
            assertAnswer(callback, answer[1] == null, answer[1], answer[2]);
        }
    }

    @Test
    public void unionPayWithoutThePluginOffersToInstallIt() {
        Host host = new Host(null);
        ReactPayModule pay = host.module("ReactPay");
        // Mode "01" is set and the UnionPay plugin is not installed.
        pay.init("3", Host.map("mode", "01"));
        Host.JSCallback callback = new Host.JSCallback();

        pay.Pay(Host.map("channel", "3", "sign", "tn-1"), callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(dialog).getMessage());
        // The negative button here accepts the install offer, which starts a VIEW intent; the
        // payment itself stays unanswered.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the click's queued work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(host.activity).getNextStartedActivity().getAction());
        assertTrue(callback.calls.isEmpty());
    }

    @Test
    public void payRefusesMissingAndUnknownChannels() {
        ReactPayModule pay = new Host(null).module("ReactPay");
        Host.JSCallback callback = new Host.JSCallback();

        // Both a missing channel and an unknown one answer channel.error.
        pay.Pay(Host.map(), callback);
        assertAnswer(callback, false, "channel.error", "支付渠道错误");
        pay.Pay(Host.map("channel", "9"), callback);
        assertAnswer(callback, false, "channel.error", "支付渠道错误");
    }

    @Test
    public void isInstallAsksForWechatAndAlipay() {
        Host host = new Host(null);
        host.install("com.tencent.mm", 0x27000D00);
        ReactPayModule pay = host.module("ReactPay");
        pay.init("1", Host.map());
        Host.JSCallback callback = new Host.JSCallback();

        // 1 answers true with WeChat installed; 7 answers false with no Alipay package installed.
        pay.isInstall(1, callback);
        assertEquals(true, callback.last());
        pay.isInstall(7, callback);
        assertEquals(false, callback.last());
    }
}
