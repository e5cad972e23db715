/*
 * Builds the debug panel model: three buttons and five switches, appended in one chain at the end
 * of buildDebugMenu. The buttons post a request and restart the process from its first callback,
 * clear the store opened by SharedPrefs.openDefaultStore, or toast one field of a GiftRequest
 * response. Each switch shows the state that defaultValue derives from PropertiesFileStore and
 * writes back through onChangeValue, so its state survives reopening the menu and can be read
 * elsewhere, as SettingChecker does. Every title and property key comes from StringDecoder.decode.
 */
package com.syvetor.main.debug;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.utils.AppUtils2;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.syvetor.business.utils.PropertiesFileStore;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.GiftRequest;
import unnamed.RequestManager;

/**
 * 调试菜单管理类（用于构建可视化调试菜单）
 */
public class DebugMenu {

    /**
     * 构建调试菜单数据模型
     * @return  返回构建好的调试菜单实体对象
     */
    public static DebugModel buildDebugMenu(){
        //[模块]请求远程数据，成功后重启进程
        DebugModelItem remoteRestartItem = new DebugModelItemButtonFac()
                .a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{},new byte[]{})) {
                    // Shows a toast before anything else, so the click gets feedback even if the
                    // request never calls back.
                    @Override
                    public void onClick(Context context) {
                        try {
                            ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{},new byte[]{}));
                            // Of the two callbacks passed here, only the first one leads to a
                            // restart; the second only shows a toast and leaves the process
                            // running.
                            RequestManager.getInstance().postWithDeviceInfo(object -> {
                                ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{},new byte[]{}));
                                // ProcessPhoenix.triggerRebirth ends the current process and
                                // starts a new one, so it has to stay the last step of this
                                // callback.
                                ProcessPhoenix.triggerRebirth(context);
                            }, e -> ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{},new byte[]{})));
                        } catch (Exception e) {
                            // Covers only exceptions thrown while issuing the request; the trace
                            // is printed and nothing else happens, so the exception does not leave
                            // onClick.
                            e.printStackTrace();
                        }
                    }
                });


        //[模块]清空本地存储
        DebugModelItem clearStoreItem = new DebugModelItemButtonFac()
                .a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{},new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        try {
                            ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{},new byte[]{}));
                            // Opens the default store from the application context rather than the
                            // click context and clears it with clear2; the toasts run in order
                            // around it, so the second one appears only if clear2 returned without
                            // throwing.
                            SharedPrefs.openDefaultStore(AppUtils2.getApplication()).clear2();
                            ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{},new byte[]{}));
                        } catch (Exception e) {
                            // Any failure in opening or clearing is printed and swallowed, leaving
                            // the second toast unshown.
                            e.printStackTrace();
                        }
                    }
                });

        //[模块]布尔开关（状态写入配置文件）
        DebugModelItem booleanSwitchItem = new DebugModelItemSwitchFac()
                .b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        // The title is decoded on each call instead of being cached in a field.
                        return  StringDecoder.decode(new byte[]{},new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // Boolean.parseBoolean is true only for "true" in any letter case; a
                        // stored "TRUE" shows the switch on, while "yes", "1" or a null value show
                        // it off.
                        return Boolean.parseBoolean(PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})));
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // Stores Boolean.toString, which is "true" or "false"; if defaultValue
                        // loads the same key, parseBoolean turns either string back into the same
                        // switch state.
                        PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{},new byte[]{}),Boolean.toString(newValue));
                    }

                    @Override
                    public boolean canClick() {
                        // Unconditionally true; no runtime state decides whether this switch may
                        // be toggled.
                        return true;
                    }
                });


        //[模块]请求数据并以Toast展示返回字段
        DebugModelItem requestToastItem = new DebugModelItemButtonFac()
                .a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{},new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        try {
                            // Unlike the first button, no toast comes before the request, so the
                            // only feedback is what one of the two callbacks shows.
                            GiftRequest.getInstance().requestPlain(object -> {
                                // Reads a single field by a decoded key from the response object
                                // and shows it as the toast text.
                                String value = object.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
                                // Both callbacks toast through the application context, so they do
                                // not rely on the screen that was clicked still being alive when
                                // the response arrives.
                                ToastUtils2.showToast(AppUtils2.getApplication(),value);
                            },e -> ToastUtils2.showToast(AppUtils2.getApplication(),e.getMessage()));
                        } catch (Exception e) {
                            // Only exceptions thrown synchronously while starting the request land
                            // here; they are printed and otherwise ignored.
                            e.printStackTrace();
                        }

                    }
                });

        //[模块]开关：按开关状态写入对应配置值
        DebugModelItem firstTextSwitchItem = new DebugModelItemSwitchFac()
                .b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return  StringDecoder.decode(new byte[]{},new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // TextUtils.equals treats two nulls as equal and null against a non-null
                        // as unequal, so the switch shows on only when the loaded value matches
                        // the decoded comparison string exactly, letter case included.
                        return TextUtils.equals(PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}))
                                , StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // Stores one of two decoded strings rather than a boolean; the switch
                        // reopens as on only if the string written for true is the one
                        // defaultValue compares against.
                        if (newValue) {
                            PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                        } else {
                            PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public boolean canClick() {
                        // Returned without any check, like the other switches in this menu.
                        return true;
                    }
                });


        //[模块]开关：按开关状态写入对应配置值
        DebugModelItem secondTextSwitchItem = new DebugModelItemSwitchFac()
                .b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return  StringDecoder.decode(new byte[]{},new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // Same exact-match test as the previous switch, against its own decoded
                        // key and comparison string.
                        return TextUtils.equals(PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}))
                                , StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // Each branch overwrites the same property, so toggling on and then off
                        // leaves only the off value stored.
                        if (newValue) {
                            PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                        } else {
                            PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }
                });

        //[模块]开关：按开关状态写入对应配置值
        DebugModelItem thirdTextSwitchItem = new DebugModelItemSwitchFac()
                .b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return  StringDecoder.decode(new byte[]{},new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // The displayed state is recomputed from the properties file, not kept in
                        // memory by this switch.
                        return TextUtils.equals(PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}))
                                , StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        if (newValue) {
                            // The write goes to PropertiesFileStore immediately on each toggle;
                            // there is no separate save step.
                            PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                        } else {
                            PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }
                });


        //[模块]开关：按开关状态写入对应配置值
        DebugModelItem fourthTextSwitchItem = new DebugModelItemSwitchFac()
                .b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return  StringDecoder.decode(new byte[]{},new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // Same exact-match test once more; a missing property shows on only if the
                        // comparison string also compares equal to the loaded result.
                        return TextUtils.equals(PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}))
                                , StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        if (newValue) {
                            // Like the switches above, the value stored for each state is a
                            // decoded string chosen by newValue.
                            PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                        } else {
                            PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }
                });


        // The model is created with the application context and a decoded title; the appendItem
        // calls keep the listed order, so reordering them changes the order in which items are
        // added.
        return DebugModel.newDebugModel(AppUtils2.getApplication(),StringDecoder.decode(new byte[]{},new byte[]{}))
                .appendItem(remoteRestartItem)
                .appendItem(clearStoreItem)
                .appendItem(booleanSwitchItem)
                .appendItem(requestToastItem)
                .appendItem(firstTextSwitchItem)
                .appendItem(secondTextSwitchItem)
                .appendItem(thirdTextSwitchItem)
                .appendItem(fourthTextSwitchItem);
    }
}
