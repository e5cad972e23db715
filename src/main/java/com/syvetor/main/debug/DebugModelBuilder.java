package com.syvetor.main.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

class DebugModelBuilder {
    private final com.telmeno.core.debug.check.b debugChecker;

    public DebugModelBuilder(Activity activity) {
        debugChecker = com.telmeno.core.debug.check.b.d();
        debugChecker.a(activity);
    }

    void showDebugPanel() {
        DebugModelItem checkAutobootsItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder builder = new StringBuilder();
                for (com.telmeno.core.debug.check.g item : debugChecker.f()) {
                    if (TextUtils.isEmpty(item.a)) {
                        builder.append('\n').append(item.c);
                    } else {
                        builder.append('\n').append(item.a).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .append(item.c);
                    }
                }

                return builder.toString().trim();
            }
        });

        DebugModelItem[] debugModelItems = new DebugModelItem[4];
        debugModelItems[0] = checkAutobootsItem;

        DebugModelItem resourceInfoItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return com.telmeno.core.standard.a.b();
            }
        });
        debugModelItems[1] = resourceInfoItem;

        DebugModelItem maybeErrorItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder builder = new StringBuilder();
                for (com.telmeno.core.debug.check.g item : debugChecker.h()) {
                    if (item.b !=Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(item.a)) {
                        builder.append('\n').append(item.c);
                    } else {
                        builder.append('\n').append(item.a).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .append(item.c);
                    }
                }

                return builder.toString().trim();
            }
        });
        debugModelItems[2] = maybeErrorItem;


        DebugModelItem attentionItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder builder = new StringBuilder();
                for (com.telmeno.core.debug.check.g item : debugChecker.h()) {
                    if (item.b == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(item.a)) {
                        builder.append('\n').append(item.c);
                    } else {
                        builder.append('\n').append(item.a).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .append(item.c);
                    }
                }

                return builder.toString().trim();
            }
        });
        debugModelItems[3] = attentionItem;

        DebugModel debugItem = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(debugModelItems[0]).appendItem(debugModelItems[1])
                .appendItem(debugModelItems[2]).appendItem(debugModelItems[3]);
        com.telmeno.core.debugtools.b.a(Utils.getApp()).a(debugItem).c();
    }
}
