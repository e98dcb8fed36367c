package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.calvafen.ReactLoginPackage;
import com.calvafen.ThirdLoginConfig;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.galbeto.ReactPayPackage;
import com.share.ReactSharePackage;
import com.share.ShareConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import io.terminus.envswitch.EnvSwitchPackage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host app's start as README describes it: the manifest's UMeng meta-data, initUMeng, a
 * ReactApplicationContext with the activity in front, and each package's modules by name. It also
 * plays the phone (which apps are installed) and the apps that answer the activity.
 */
public class Host {
    public final Application app;
    public final ActivityController<HostActivity> controller;
    public final HostActivity activity;
    public final ReactApplicationContext reactContext;
    public final Map<String, NativeModule> modules = new HashMap<>();

    /** Starts the app; umengAppKey is the manifest's UMENG_APPKEY, none when null. */
    public Host(String umengAppKey) {
        // The libraries keep their state in static fields; a new app starts without it.
        resetStatic("com.galbeto.pay.PayManager", "manager");
        resetStatic("io.terminus.envswitch.EnvSwitchConfig", "config");
        resetStatic("com.umeng.socialize.UMShareAPI", "sInstance");
        resetStatic("com.umeng.commonsdk.UMConfigure", "sAppKey");
        ShareConfig.setShareChannels(new ArrayList<>());

        app = RuntimeEnvironment.getApplication();
        manifest(umengAppKey, null);
        ThirdLoginConfig.initUMeng(app);
        ShareConfig.initUMeng(app);

        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
        reactContext = new ReactApplicationContext(app);
        reactContext.onHostResume(activity);
        for (ReactPackage reactPackage : Arrays.asList(new ReactLoginPackage(), new ReactPayPackage(),
                new ReactSharePackage(), new EnvSwitchPackage())) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                modules.put(module.getName(), module);
            }
        }
    }

    /** Sets the manifest's UMENG_APPKEY and UMENG_CHANNEL meta-data; null leaves one out. */
    public void manifest(String umengAppKey, String umengChannel) {
        Bundle metaData = new Bundle();
        if (umengAppKey != null) {
            metaData.putString("UMENG_APPKEY", umengAppKey);
        }
        if (umengChannel != null) {
            metaData.putString("UMENG_CHANNEL", umengChannel);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        return (T) modules.get(name);
    }

    /** Installs an app; supportApi, when not 0, is what a WeChat app declares to its OpenSDK. */
    public void install(String packageName, int supportApi) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.opensdk.SUPPORT_API", supportApi);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The intent that the activity last started for a result, or null. */
    public ShadowActivity.IntentForResult startedForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The started app answers the activity with resultCode and the given string extras. */
    public void answer(ShadowActivity.IntentForResult started, int resultCode, String... extras) {
        Intent data = new Intent();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            data.putExtra(extras[i], extras[i + 1]);
        }
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    /** Waits for an answer that a worker thread posts to the main thread, as Alipay's does. */
    public void awaitAnswer(JSCallback callback) throws InterruptedException {
        for (int i = 0; i < 250 && callback.calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** JS values as the bridge hands them to native code. */
    public static com.facebook.react.bridge.ReadableNativeMap map(Object... keysAndValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return Arguments.makeNativeMap(values);
    }

    /** A JS callback that keeps what each call got. */
    public static class JSCallback implements Callback {
        public final List<Object[]> calls = new ArrayList<>();

        @Override
        public void invoke(Object... args) {
            calls.add(args);
        }

        /** The first argument of the last call. */
        public Object last() {
            return calls.isEmpty() ? null : calls.get(calls.size() - 1)[0];
        }
    }

    private static void resetStatic(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
