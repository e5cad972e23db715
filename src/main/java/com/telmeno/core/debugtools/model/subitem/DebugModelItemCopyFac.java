/*
 * Builds debug items that show a setting's title and value and copy the value to the clipboard on
 * click; create and createItem produce the same kind of item. DebugToolsActivity sets the update
 * listener so it can refresh the row's value view.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Makes "copy" items: they show a title and a value; a click copies the value to the clipboard.
 */
public class DebugModelItemCopyFac {

    public DebugModelItem createItem(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return createItem(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        public interface ISettingCopy {
            String defaultValue();

            String showTitle();
        }

        /**
         * Shows the item's current value again; set by the screen that shows the item.
         */
        public interface UpdateListener {
            void update();
        }

        private final ISettingCopy setting;
        private UpdateListener updateListener;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public String getValue() {
            // Read from the setting on each call, so a refresh shows the current value.
            return setting.defaultValue();
        }

        public UpdateListener getUpdateListener() {
            return updateListener;
        }

        public void setUpdateListener(UpdateListener updateListener) {
            this.updateListener = updateListener;
        }

        @Override
        public void onClick(Context context) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labeled with the item's title, and getValue is read at click time, so
            // the current value is copied.
            clipboard.setPrimaryClip(ClipData.newPlainText(getTitle(), getValue()));
        }
    }
}
