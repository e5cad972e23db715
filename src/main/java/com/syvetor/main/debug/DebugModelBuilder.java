/*
 * Builds a four-entry DebugTools panel from CheckManager results and shows it. The constructor
 * attaches the activity to the shared CheckManager. showDebugPanel creates copyable items whose
 * titles are decoded strings; each value is computed when its defaultValue is called. The four
 * values are warning items, StandardInfo text, regular items whose code is Integer.MIN_VALUE, and
 * all other regular items. The model appends the entries in array order.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debug.check.CheckItem;
import com.telmeno.core.debug.check.CheckManager;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.standard.StandardInfo;

class DebugModelBuilder {
    /**
     * Holds the CheckManager singleton so the value callbacks read its current items.
     */
    private final CheckManager debugChecker;

    public DebugModelBuilder(Activity activity) {
        debugChecker = CheckManager.getInstance();
        debugChecker.attach(activity);
    }

    void showDebugPanel() {
        DebugModelItem checkAutobootsItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder builder = new StringBuilder();
                // Each item goes on a new line as the label, a separator and the content, or the
                // content alone when the label is empty. Items ("", "a") and ("L", "b") build
                // "\na\nL<sep>b", and trim turns it into "a\nL<sep>b".
                for (CheckItem item : debugChecker.getWarningItems()) {
                    if (TextUtils.isEmpty(item.label)) {
                        builder.append('\n').append(item.content);
                    } else {
                        builder.append('\n').append(item.label).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .append(item.content);
                    }
                }

                // trim removes the leading newline, along with any whitespace at the outer ends of
                // the first and last contents.
                return builder.toString().trim();
            }
        });

        // Four fixed slots; their indices set the order in which entries are appended below.
        DebugModelItem[] debugModelItems = new DebugModelItem[4];
        debugModelItems[0] = checkAutobootsItem;

        DebugModelItem resourceInfoItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return StandardInfo.getInfo();
            }
        });
        debugModelItems[1] = resourceInfoItem;

        DebugModelItem maybeErrorItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder builder = new StringBuilder();
                for (CheckItem item : debugChecker.getRegularItems()) {
                    // Integer.MIN_VALUE marks the regular items kept here; the next entry takes
                    // the complement, so every regular item appears in exactly one of the two.
                    if (item.code !=Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(item.label)) {
                        builder.append('\n').append(item.content);
                    } else {
                        builder.append('\n').append(item.label).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .append(item.content);
                    }
                }

                return builder.toString().trim();
            }
        });
        debugModelItems[2] = maybeErrorItem;


        DebugModelItem attentionItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder builder = new StringBuilder();
                for (CheckItem item : debugChecker.getRegularItems()) {
                    // Skips the MIN_VALUE items already shown in the previous entry.
                    if (item.code == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(item.label)) {
                        builder.append('\n').append(item.content);
                    } else {
                        builder.append('\n').append(item.label).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .append(item.content);
                    }
                }

                return builder.toString().trim();
            }
        });
        debugModelItems[3] = attentionItem;

        // The model uses the application context and a decoded title, and the four items are
        // chained in index order.
        DebugModel debugItem = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(debugModelItems[0]).appendItem(debugModelItems[1])
                .appendItem(debugModelItems[2]).appendItem(debugModelItems[3]);
        DebugTools.with(Utils.getApp()).appendModel(debugItem).show();
    }
}
