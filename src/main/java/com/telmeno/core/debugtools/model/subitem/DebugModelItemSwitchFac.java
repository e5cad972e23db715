/*
 * Builds debug-menu switch items around an ISettingSwitch. The item keeps no state of its own: it
 * reads the title and the on/off value from the setting on every call. A click writes the negated
 * value back through onChangeValue and then recreates the hosting Activity, so the list is
 * redrawn.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.app.Activity;
import android.content.Context;

/**
 * Makes "switch" items: they show a title and the setting's on/off state; a click flips the state when the setting
 * allows clicks.
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem createSwitchItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    /**
     * Gives the same result as createSwitchItem, a new wrapper on each call.
     */
    public DebugModelItem b(DebugModelItemSwitch.ISettingSwitch setting) {
        return createSwitchItem(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        public interface ISettingSwitch {
            String showTitle();

            boolean canClick();

            boolean defaultValue();

            void onChangeValue(Context context, boolean value);
        }

        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public String getValue() {
            // Shown as the text "true" or "false", read again from defaultValue on every call.
            return String.valueOf(setting.defaultValue());
        }

        @Override
        public void onClick(Context context) {
            if (!setting.canClick()) {
                return;
            }
            // The new value is the negation of defaultValue at click time, so the setting must
            // report the changed value afterwards or every later click offers the same value.
            setting.onChangeValue(context, !setting.defaultValue());
            // show the new state
            if (context instanceof Activity) {
                ((Activity) context).recreate();
            }
        }
    }
}
