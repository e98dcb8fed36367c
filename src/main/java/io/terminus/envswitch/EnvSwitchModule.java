package io.terminus.envswitch;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native module registered as "EnvSwitch". It keeps the context through which
 * EnvSwitchConfig saves the choice and sends "envswitch" to JS.
 */
public class EnvSwitchModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "EnvSwitch";

    private static ReactContext reactContext;

    public EnvSwitchModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    public static ReactContext getReactContext() {
        return reactContext;
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }
}
