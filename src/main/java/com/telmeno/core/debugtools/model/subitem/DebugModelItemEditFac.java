package com.telmeno.core.debugtools.model.subitem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Makes "edit" items: they show a title and the current value; a click opens a dialog to type a new value, which
 * the setting takes (true when taken).
 */
public class DebugModelItemEditFac {

    public DebugModelItem createEditItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static DebugModelItem createJumpItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            boolean onChangeValue(Context context, String value);

            String editDialogTitleShow();

            String rightButtonShow();
        }

        /**
         * An edit setting that only gives its title, value and change: the dialog is titled with the item's title
         * and confirmed with the plain OK button.
         */
        public abstract static class ISettingEditAdapter implements ISettingEdit {
            @Override
            public String editDialogTitleShow() {
                return showTitle();
            }

            @Override
            public String rightButtonShow() {
                return null;
            }
        }

        /**
         * An edit setting whose current value and texts are fixed when it is made; only the change is left to write.
         */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String value;
            private final String title;
            private final String dialogTitle;
            private final String buttonText;

            public JumpTestISettingEdit(String value, String title, String dialogTitle, String buttonText) {
                this.value = value;
                this.title = title;
                this.dialogTitle = dialogTitle;
                this.buttonText = buttonText;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String defaultValue() {
                return value;
            }

            @Override
            public String editDialogTitleShow() {
                return dialogTitle;
            }

            @Override
            public String rightButtonShow() {
                return buttonText;
            }
        }

        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public String getValue() {
            return setting.defaultValue();
        }

        @Override
        public void onClick(Context context) {
            EditText input = new EditText(context);
            input.setText(setting.defaultValue());
            new AlertDialog.Builder(context)
                    .setTitle(setting.editDialogTitleShow())
                    .setView(input)
                    .setPositiveButton(TextUtils.isEmpty(setting.rightButtonShow())
                            ? context.getString(android.R.string.ok) : setting.rightButtonShow(), (dialog, which) -> {
                        // show the new value once the setting took it
                        if (setting.onChangeValue(context, input.getText().toString()) && context instanceof Activity) {
                            ((Activity) context).recreate();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
