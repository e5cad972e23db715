package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;

/**
 * Makes "button" items: they show a title only; a click runs the button's action.
 */
public class DebugModelItemButtonFac {

    public DebugModelItem create(MISettingButton setting) {
        return new DebugModelItemButton(setting);
    }

    public DebugModelItem a(MISettingButton setting) {
        return create(setting);
    }

    /**
     * A button: its title, and the action of a click.
     */
    public abstract static class MISettingButton {
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public abstract void onClick(Context context);
    }

    static class DebugModelItemButton extends DebugModelItem {
        private final MISettingButton setting;

        DebugModelItemButton(MISettingButton setting) {
            this.setting = setting;
        }

        @Override
        public String getTitle() {
            return setting.title;
        }

        @Override
        public String getValue() {
            return null;
        }

        @Override
        public void onClick(Context context) {
            setting.onClick(context);
        }
    }
}
