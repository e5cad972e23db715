/*
 * Builds a debug panel with one on/off switch per ad source reported by AdSourceManager, and keeps
 * each switch's state in an MMKV store. showAdSourcePanel walks the source names, skips one
 * excluded name, and asks createAdSourceItem for a switch item for each remaining name. Each item
 * reads its initial state from AdSourcePrefs and writes every toggle back through it. The store
 * name and the per-source keys are the only shared state, and the key for a source is its name
 * exactly as AdSourceManager returns it.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.debugtools.DebugToolsManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.MmkvProvider;

/**
 * Holds no fields. The Activity given to the constructor is not kept, and the panel is built from
 * the application context obtained through Utils.getApp().
 */
public class AdSourceSwitchMenu {
    public AdSourceSwitchMenu(Activity context) {
    }

    /**
     * Thin wrapper over one MMKV store whose name is decoded once, when the class is first loaded.
     */
    private static final class AdSourcePrefs {
        private static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * Reads the saved flag for a source and defaults to true, so a source that was never
         * toggled counts as enabled; for example, a newly added source shows its switch on.
         */
        private static boolean isSourceEnabled(String source) {
            long startTime = System.currentTimeMillis();
            boolean isEnable = MmkvProvider.getMmkvStore(prefsName).getBoolean(source, true);
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1689662216919L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return isEnable;
        }

        /**
         * Overwrites the flag stored under the source name, so a later isSourceEnabled call with
         * the same name returns this value.
         */
        private static void setSourceEnabled(String source, boolean enabled) {
            long startTime = System.currentTimeMillis();
            MmkvProvider.getMmkvStore(prefsName).putBoolean(source, enabled);
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1689662216919L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Wraps one source name in a switch item whose callbacks capture that name, so the title, the
     * initial state and the saved key all use the same string.
     */
    private DebugModelItem createAdSourceItem(String adSourceName) {
        long startTime = System.currentTimeMillis();
        DebugModelItem item = new DebugModelItemSwitchFac()
                .createSwitchItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();
                        String title = adSourceName;
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689662216918L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return title;
                    }

                    @Override
                    public boolean canClick() {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689662216918L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return true;
                    }

                    // The initial switch state comes from the stored flag, not from
                    // AdSourceManager, so it stays true until the user turns it off.
                    @Override
                    public boolean defaultValue() {
                        long startTime = System.currentTimeMillis();
                        boolean enabled = AdSourcePrefs.isSourceEnabled(adSourceName);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689662216918L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return enabled;
                    }

                    // Each toggle is written straight to the store under the source name; nothing
                    // else in this menu is updated.
                    @Override
                    public void onChangeValue(Context context, boolean enabled) {
                        long startTime = System.currentTimeMillis();
                        AdSourcePrefs.setSourceEnabled(adSourceName, enabled);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689662216918L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216919L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return item;
    }

    /**
     * Package-private entry point. It builds a fresh DebugModel on every call, then registers it
     * with DebugToolsManager and shows it in one chained step.
     */
    void showAdSourcePanel() {
        long startTime = System.currentTimeMillis();

        DebugModel model = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Iterates in whatever order getAdSourceNames returns. The match below ignores case, so a
        // name that differs from the excluded one only in letter case is also skipped.
        for (String sourceName : AdSourceManager.getInstance().getAdSourceNames()) {
            // One ad source is excluded from the switch list
            if (StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equalsIgnoreCase(sourceName)) {
                continue;
            }
            model.appendItem(createAdSourceItem(sourceName));
        }
        DebugToolsManager.getInstance(Utils.getApp()).addDebugModel(model).show();

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216919L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
