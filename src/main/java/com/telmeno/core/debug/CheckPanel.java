/*
 * Builds and shows a debug-tools page that reports the results held by the shared CheckManager.
 * The constructor fetches the singleton and attaches the given activity to it. showReport wraps
 * four read-only copy items: warning items, the text from StandardInfo.getInfo(), regular items
 * whose code is Integer.MIN_VALUE, and the remaining regular items. It puts them into one
 * DebugModel and hands that to the DebugToolsManager singleton to display. Each item's text is
 * rebuilt whenever its defaultValue is called, so it reflects the checker's lists at that moment.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.debug.check.CheckItem;
import com.telmeno.core.debug.check.CheckManager;
import com.telmeno.core.debugtools.DebugToolsManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.standard.StandardInfo;
import com.syvetor.vipgift.StringDecoder;

class CheckPanel {

    /**
     * Shared CheckManager singleton; all three list-based report items read from it, so they show
     * whatever it holds when their text is built.
     */
    private final CheckManager checker;

    public CheckPanel(Activity activity) {
        // The activity is attached during construction, so it is already attached before
        // showReport can build any item text.
        this.checker = CheckManager.getInstance();
        checker.attach(activity);
    }

    /**
     * Builds the four items as anonymous ISettingCopy adapters, each supplying a title and a text
     * through its defaultValue.
     */
    void showReport() {
        long l = System.currentTimeMillis();
        // Warning item: lists every warning item from the checker, each on its own line.
        DebugModelItem warning = (new DebugModelItemCopyFac()).create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long l = System.currentTimeMillis();
                StringBuilder sb = new StringBuilder();

                for(CheckItem item : checker.getWarningItems()) {
                    // A line holds just the content when the label is null or empty; otherwise it
                    // holds label, decoded separator, then content. With separator S, items (label
                    // "A", content "x") and (label "", content "y") build "\nAS" + "x\ny".
                    if (TextUtils.isEmpty(item.label)) {
                        sb.append('\n');
                        sb.append(item.content);
                    } else {
                        sb.append('\n');
                        sb.append(item.label);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(item.content);
                    }
                }

                // trim removes the leading newline added before the first entry, plus any
                // whitespace at the ends; with no items the text is "".
                String val = sb.toString().trim();
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216920L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

            @Override
            public String showTitle() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216920L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }
        });
        // Standard-info item: its text is exactly what StandardInfo.getInfo() returns, fetched
        // again on every defaultValue call.
        DebugModelItem standardInfo = (new DebugModelItemCopyFac()).create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long l = System.currentTimeMillis();
                String val = StandardInfo.getInfo();
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216921L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

            @Override
            public String showTitle() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216921L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

        });
        // Regular-pass item. Together with regularError it splits the regular items by one code
        // test, so each regular item appears in exactly one of the two.
        DebugModelItem regularPass = (new DebugModelItemCopyFac()).create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long l = System.currentTimeMillis();
                StringBuilder sb = new StringBuilder();

                for (CheckItem item : checker.getRegularItems()) {
                    // only items whose code is Integer.MIN_VALUE
                    if (item.code != Integer.MIN_VALUE) {
                        continue;
                    }
                    // Entries use the same label/content layout as the warning item.
                    if (TextUtils.isEmpty(item.label)) {
                        sb.append('\n');
                        sb.append(item.content);
                    } else {
                        sb.append('\n');
                        sb.append(item.label);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(item.content);
                    }
                }

                // As with warnings, trimming drops the leading newline; if no item has that code,
                // the text is "".
                String val = sb.toString().trim();
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216921L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

            @Override
            public String showTitle() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216921L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }
        });
        // Regular-error item: the complement of regularPass, holding every regular item whose code
        // is anything other than Integer.MIN_VALUE.
        DebugModelItem regularError = (new DebugModelItemCopyFac()).create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long l = System.currentTimeMillis();
                StringBuilder sb = new StringBuilder();

                for (CheckItem item : checker.getRegularItems()) {
                    // skip items whose code is Integer.MIN_VALUE
                    if (item.code == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(item.label)) {

                        sb.append('\n');
                        sb.append(item.content);
                    } else {

                        sb.append('\n');
                        sb.append(item.label);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(item.content);
                    }
                }

                // If every regular item carries Integer.MIN_VALUE, nothing is appended and this
                // item's text is "".
                String val = sb.toString().trim();
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216921L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

            @Override
            public String showTitle() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216921L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }
        });
        // Items are appended in a fixed order: warnings, standard info, passing regular items,
        // then failing regular items.
        DebugModel model = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(warning).appendItem(standardInfo).appendItem(regularPass).appendItem(regularError);
        // Registers the model with the application-wide tools manager and shows it immediately.
        DebugToolsManager.getInstance(Utils.getApp()).appendModel(model).show();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216921L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
