/*
 * Robolectric tests of the environment switch. Each test builds a fresh Host, which also clears
 * EnvSwitchConfig's static config, and hands EnvSwitchConfig.shareInstance() a list of three
 * environments. The tests then check which entry ends up flagged default, what is saved in the
 * "EnvSwitchConfig" shared preferences, which events JS got, and after how many pause/resume
 * cycles the picker dialog shows.
 */
package io.terminus.envswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.terminus.envswitch.model.EnvComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnvSwitchTest {

    /**
     * Builds dev, staging and prod in that order, with upper-cased names; only the id equal to
     * defaultId is flagged, so null flags none, e.g. envs("staging") gives DEV false, STAGING
     * true, PROD false.
     */
    private static List<EnvComponent> envs(String defaultId) {
        List<EnvComponent> list = new ArrayList<>();
        for (String id : new String[]{"dev", "staging", "prod"}) {
            list.add(new EnvComponent(id, id.toUpperCase(), id.equals(defaultId)));
        }
        return list;
    }

    /**
     * Gives the id of the one flagged entry, or null if none is; the assert fails the test if a
     * second entry is flagged.
     */
    private static String current(List<EnvComponent> list) {
        String current = null;
        for (EnvComponent env : list) {
            if (env.getDefault()) {
                assertEquals(null, current);
                current = env.getId();
            }
        }
        return current;
    }

    /**
     * Each cycle runs HostActivity.onResume once, which forwards to
     * EnvSwitchConfig.onActivityResume.
     */
    private static void resume(Host host, int times) {
        for (int i = 0; i < times; i++) {
            host.controller.pause().resume();
        }
    }

    @Test
    public void setConfigsMakesTheDefaultOrTheFirstCurrentAndTellsJS() {
        Host host = new Host(null);
        List<EnvComponent> withDefault = envs("staging");
        EnvSwitchConfig.shareInstance().setConfigs(withDefault);
        assertEquals("staging", current(withDefault));
        // With no entry flagged, the first entry, dev, is expected to become current.
        List<EnvComponent> withoutDefault = envs(null);
        EnvSwitchConfig.shareInstance().setConfigs(withoutDefault);
        assertEquals("dev", current(withoutDefault));
        // A saved id that matches no entry is expected to fall back to the first entry, not to the
        // list's own default, staging.
        host.app.getSharedPreferences("EnvSwitchConfig", Context.MODE_PRIVATE).edit()
                .putString("env.switch.config", "gone").commit();
        List<EnvComponent> savedGone = envs("staging");
        EnvSwitchConfig.shareInstance().setConfigs(savedGone);
        assertEquals("dev", current(savedGone));

        // One emit is expected per setConfigs call, under the event name envswitch, carrying the
        // entry that became current.
        assertEquals(Arrays.asList("emit[envswitch, {id=staging, name=STAGING, default=true}]",
                "emit[envswitch, {id=dev, name=DEV, default=true}]",
                "emit[envswitch, {id=dev, name=DEV, default=true}]"), host.reactContext.getJSCalls());
    }

    @Test
    public void debuggableAppsOpenTheDialogOnTheFourthResumeAndSaveThePick() {
        Host host = new Host(null);
        // The flag goes on the activity's ApplicationInfo; this test expects the dialog only when
        // it is set.
        host.activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        List<EnvComponent> list = envs("staging");
        EnvSwitchConfig.shareInstance().setConfigs(list);

        // Three resumes show no dialog; the fourth opens one.
        resume(host, 3);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        resume(host, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Row 1 is staging, the current entry, so the dialog opens on the current choice.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        // Picking row 2 (prod) is expected to make it current, save its id and emit it as the
        // second JS call, after the one from setConfigs.
        shadowOf(dialog).clickOnItem(2);

        assertEquals("prod", current(list));
        assertEquals("prod", host.app.getSharedPreferences("EnvSwitchConfig", Context.MODE_PRIVATE)
                .getString("env.switch.config", null));
        assertEquals("emit[envswitch, {id=prod, name=PROD, default=true}]", host.reactContext.getJSCalls().get(1));
        // The saved prod wins over the list's default on a later setConfigs call.
        List<EnvComponent> next = envs("staging");
        EnvSwitchConfig.shareInstance().setConfigs(next);
        assertEquals("prod", current(next));

        // The next dialog comes on the third resume after the pick, not the fourth.
        resume(host, 2);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        resume(host, 1);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void releaseAppsSwitchOnlyWhenAllowed() {
        Host host = new Host(null);
        // Without FLAG_DEBUGGABLE the app counts as a release build here.
        EnvSwitchConfig.shareInstance().setConfigs(envs("dev"));

        // Six resumes open nothing until setCanSwitchInRelease(true); after that, four resumes
        // open one dialog.
        resume(host, 6);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        EnvSwitchConfig.shareInstance().setCanSwitchInRelease(true);
        resume(host, 4);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
