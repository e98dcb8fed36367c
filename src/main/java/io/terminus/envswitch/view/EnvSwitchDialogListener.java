package io.terminus.envswitch.view;

public interface EnvSwitchDialogListener {

    /**
     * Called with the id of the environment picked in the dialog.
     */
    void onEnvSwitch(String envId);
}
