// Stand-in for React Native's ReactContext (the host program): the app's context with the activity in front,
// and the JS side, which keeps each call made to it so that the host can read what JS got.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final List<String> mJSCalls = new ArrayList<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class<?>[]{moduleInterface}, (proxy, method, args) -> {
                    mJSCalls.add(method.getName() + Arrays.toString(args));
                    return null;
                }));
    }

    /**
     * Each call JS got, as its method name and arguments, e.g. emit[envswitch, {...}].
     */
    public List<String> getJSCalls() {
        return mJSCalls;
    }
}
