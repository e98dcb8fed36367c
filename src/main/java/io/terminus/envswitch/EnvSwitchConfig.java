/*
 * Holds one shared list of environment entries, marks which one is current, and sends it to React
 * Native as an "envswitch" device event. setConfigs restores the id last saved in shared
 * preferences and emits the current entry. onActivityResume counts resumes and, in debuggable
 * builds or when release switching is on, opens a picker dialog. The dialog calls back
 * onEnvSwitch, which saves the id, updates the flags and emits again. Preference access goes
 * through EnvSwitchModule's React context, so that context must exist before setConfigs or a pick.
 */
package io.terminus.envswitch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import io.terminus.envswitch.model.EnvComponent;
import io.terminus.envswitch.view.EnvSwitchDialog;
import io.terminus.envswitch.view.EnvSwitchDialogListener;

import java.util.List;

public class EnvSwitchConfig implements EnvSwitchDialogListener {
    private static EnvSwitchConfig config;
    private static final String EVENT_NAME = "envswitch";
    private static final String ENV_SWITCH_LOCAL_CONFIG_KEY = "env.switch.config";
    private static final Integer SWITCH_COUNT_LIMIT = 3;
    private List<EnvComponent> configs;
    private Integer count = 0;
    private Boolean canSwitchInRelease = false;

    private EnvSwitchConfig() {

    }

    /**
     * Created on first call; every caller shares this instance, its list and its resume counter.
     */
    public static EnvSwitchConfig shareInstance() {
        if (config == null) {
            config = new EnvSwitchConfig();
        }
        return config;
    }

    public void setCanSwitchInRelease(Boolean canSwitchInRelease) {
        this.canSwitchInRelease = canSwitchInRelease;
    }

    public List<EnvComponent> getConfigs() {
        return this.configs;
    }

    public void setConfigs(List<EnvComponent> configs) {
        this.configs = configs;
        this.readLocalConfig(configs);
    }

    private boolean isDebugApk(Context mContext) {
        ApplicationInfo info = mContext.getApplicationInfo();
        // A debuggable build always qualifies; otherwise the release flag decides.
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? true
                : canSwitchInRelease;
    }

    // 在Activity的onResume里面调用
    public void onActivityResume(Context context) {
        // 只对debug版本或允许在release中切换时做处理
        if (isDebugApk(context)) {
            // The check runs before the increment. From 0, resumes 1 to 3 raise count to 3, and
            // resume 4 opens the dialog, resets to 0 and then increments to 1. After that the
            // dialog opens every third resume.
            if (this.count >= SWITCH_COUNT_LIMIT && this.configs != null && this.configs.size() > 0) {
                EnvSwitchDialog dialog = new EnvSwitchDialog(context, this.configs, this);
                dialog.show();
                this.count = 0;
            }
            this.count++;
        }
    }

    @Override
    public void onEnvSwitch(String envId) {
        if (envId == null) return;
        // 保存设置到本地
        SharedPreferences sp = EnvSwitchModule.getReactContext().getSharedPreferences("EnvSwitchConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ENV_SWITCH_LOCAL_CONFIG_KEY, envId);
        // commit writes synchronously, so the id is stored before the event goes out.
        editor.commit();
        // 改变环境
        EnvComponent currEnv = null;
        // Relies on configs being set, which the dialog's own null check in onActivityResume
        // ensures.
        for (EnvComponent component: this.configs) {
            if (envId.equals(component.getId())) {
                component.setDefault(true);
                currEnv = component;
            } else {
                component.setDefault(false);
            }
        }
        // An id that matches no entry is still saved but clears every flag and emits nothing.
        if (currEnv != null) {
            // 发通知给rn
            sendSwitchEvent(EnvSwitchModule.getReactContext(), currEnv);
        }
    }

    protected void sendSwitchEvent(ReactContext context, EnvComponent component) {
        if (context != null && component != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(EVENT_NAME, component.toWritableMap());
        }
    }

    protected void readLocalConfig(List<EnvComponent> components) {
        SharedPreferences sp = EnvSwitchModule.getReactContext().getSharedPreferences("EnvSwitchConfig", Context.MODE_PRIVATE);
        String localId = sp.getString(ENV_SWITCH_LOCAL_CONFIG_KEY, null);
        // 设置当前环境
        EnvComponent current = null;
        for (EnvComponent ec : components) {
            // A saved id wins. With none saved, every entry already flagged default stays flagged.
            if ((localId == null && ec.getDefault())
                    || (localId != null && localId.equals(ec.getId()))) {
                current = ec;
                ec.setDefault(true);
            } else {
                ec.setDefault(false);
            }
        }

        // Example: saved id "x" matches nothing, so all flags are cleared and the first entry
        // becomes current.
        if (current == null && components.size() > 0) {
            components.get(0).setDefault(true);
            current = components.get(0);
        }

        // current is null only for an empty list, and sendSwitchEvent then skips the emit.
        this.sendSwitchEvent(EnvSwitchModule.getReactContext(), current);
    }
}
