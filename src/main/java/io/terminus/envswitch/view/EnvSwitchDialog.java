/*
 * Builds a single-choice AlertDialog from the environment list. It shows the names in list order
 * and pre-checks the last entry whose default is TRUE. Picking an item closes the dialog and hands
 * that entry's id to the listener. The list is read again by index when the click happens.
 */
package io.terminus.envswitch.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import io.terminus.envswitch.model.EnvComponent;

import java.util.List;

/**
 * Lists the environments by name with the current one checked. A pick calls the listener with
 * its id and closes the dialog.
 */
public class EnvSwitchDialog {
    private Context context;
    private List<EnvComponent> components;
    private EnvSwitchDialogListener listener;

    public EnvSwitchDialog(Context context, List<EnvComponent> components, EnvSwitchDialogListener listener) {
        this.context = context;
        this.components = components;
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[components.size()];
        // -1 tells setSingleChoiceItems to check no item. It stays -1 when no entry is the
        // default.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = components.get(i).getName();
            // Boolean.TRUE.equals treats a null default as not current. A later default overwrites
            // an earlier one: defaults false,true,true check index 2.
            if (Boolean.TRUE.equals(components.get(i).getDefault())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("切换环境")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the listener hears of the pick.
                        dialog.dismiss();
                        // which indexes components, so the list must keep its order and size
                        // between show and the click.
                        listener.onEnvSwitch(components.get(which).getId());
                    }
                })
                .show();
    }
}
