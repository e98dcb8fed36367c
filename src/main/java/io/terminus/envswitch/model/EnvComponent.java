package io.terminus.envswitch.model;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * An environment the host describes: its id, the name the switch dialog shows, and whether it is
 * the current one.
 */
public class EnvComponent {
    private String id;
    private String name;
    private Boolean isDefault;

    public EnvComponent(String id, String name, Boolean isDefault) {
        this.id = id;
        this.name = name;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * What JS gets with the "envswitch" event: id, name and default.
     */
    public WritableMap toWritableMap() {
        WritableMap map = new WritableNativeMap();
        map.putString("id", id);
        map.putString("name", name);
        map.putBoolean("default", isDefault);
        return map;
    }
}
