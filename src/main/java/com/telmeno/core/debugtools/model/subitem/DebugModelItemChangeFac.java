/*
 * Builds debug items that pick one value from a list. The item shows the setting's title and
 * current choice; a click fetches the choices, lists their titles in a dialog titled by
 * changePageTitle, and passes the tapped choice to onChangeValue.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * Makes "change" items: they show a title and the current choice; a click lists the choices, picking one hands it
 * to the setting.
 */
public class DebugModelItemChangeFac {

    /**
     * Each call wraps the setting in a new item; T is only carried through to the choices.
     */
    public <T> DebugModelItem b(DebugModelItemChange.ISettingChange<T> setting) {
        return new DebugModelItemChange<>(setting);
    }

    public static class DebugModelItemChange<T> extends DebugModelItem {

        public interface ISettingChange<T> {
            String showTitle();

            String changePageTitle();

            String defaultChange();

            List<ExpandItem<T>> defaultValue();

            void onChangeValue(Context context, ExpandItem<T> item);
        }

        private final ISettingChange<T> setting;

        DebugModelItemChange(ISettingChange<T> setting) {
            this.setting = setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public String getValue() {
            return setting.defaultChange();
        }

        @Override
        public void onClick(Context context) {
            // Choices are fetched fresh on every click, and titles[i] comes from items.get(i), so
            // the dialog's which index picks the matching entry.
            List<ExpandItem<T>> items = setting.defaultValue();
            String[] titles = new String[items.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = items.get(i).showTitle();
            }
            new AlertDialog.Builder(context)
                    .setTitle(setting.changePageTitle())
                    .setItems(titles, (dialog, which) -> {
                        // With a non-Activity context the screen isn't recreated, so the row shows
                        // its old value until it is rebuilt.
                        setting.onChangeValue(context, items.get(which));
                        // show the new current choice
                        if (context instanceof Activity) {
                            ((Activity) context).recreate();
                        }
                    })
                    .show();
        }
    }
}
