/*
 * Builds the debug settings page: createDebugModel assembles ten items, with createChannelItem's
 * item first, into one DebugModel. Each item either edits a value kept in PropertiesFileStore or
 * AppPreferences, or offers a fixed list of options. The environment-changing items pass their
 * value through writeDebugFile, which saves it as a property, rewrites this device's line in a
 * config file on external storage, and may post a request through RequestManager. Those items then
 * clear every SharedPrefs store, show a toast and restart the process after 2000 ms. All labels
 * and property keys are produced by StringDecoder.decode.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.net.SessionStore;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.PropertiesFileStore;
import com.syvetor.business.utils.DeviceUtils;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemChangeFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.ExpandItem;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelUtil;
import unnamed.CodeUtils;
import unnamed.DelayedRunner;
import unnamed.PrefKeys;
import unnamed.RequestManager;

/**
 * 调试菜单构建器
 */

public class DebugMenuBuilder {

    /**
     * 创建调试模型
     *
     * @param activity 当前页面, 方便重启
     */
    public static DebugModel createDebugModel(final Activity activity) {
        // Built by its own method so it can be placed first in the model; its restart flow matches
        // the other switching items below.
        DebugModelItem channelItem = createChannelItem(activity);
        // Edit item holding an optional integer as a string property; it only saves and toasts,
        // with no restart.
        DebugModelItem modelItemEdit = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                // Passes null as the fallback, while other loads in this class pass "" or "0".
                return PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // An empty value skips validation and is saved as is, which clears the number. A
                // non-empty value must parse as an int: "12" is saved, while "12a" shows a toast,
                // returns false and leaves the stored value untouched.
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // The result is discarded; the call only validates. "-5" passes, but
                        // "3000000000" fails because it exceeds the int range.
                        Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                }
                PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
                ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
        // Option picker whose Integer choices 0, 1 and 2 decide which text goes into the debug
        // file before the reset and restart.
        DebugModelItem requestTypeItem = new DebugModelItemChangeFac().b(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<Integer>() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String changePageTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultChange() {
                // The current label comes from substring tests on a stored property that defaults
                // to "". If the property contains the first decoded constant, a second test picks
                // one of two labels. Otherwise a third label is returned. The null check matters
                // only if the store returns null despite the "" fallback.
                String macAddress = PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                if (macAddress != null && macAddress.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (macAddress.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public List<ExpandItem<Integer>> defaultValue() {
                // The data values 0, 1 and 2 of these three options are the cases switched on in
                // onChangeValue; a new option needs a matching case there.
                List<ExpandItem<Integer>> items = new ArrayList<>();
                items.add(new ExpandItem<Integer>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public Integer data() {
                        return 0;
                    }
                });
                items.add(new ExpandItem<Integer>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public Integer data() {
                        return 1;
                    }
                });
                items.add(new ExpandItem<Integer>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public Integer data() {
                        return 2;
                    }
                });
                return items;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<Integer> item) {
                // data() is unboxed for the switch. Case 0 writes "", which writeDebugFile turns
                // into an empty entry. Cases 1 and 2 append different decoded suffixes to the
                // Android ID. Any other value matches no case but still reaches the reset and
                // restart below.
                switch (item.data()) {
                    case 0:
                        writeDebugFile("");
                        break;
                    case 1:
                        writeDebugFile(DeviceUtils.getAndroidId(context) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case 2:
                        writeDebugFile(DeviceUtils.getAndroidId(context) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                }

                // Runs after the file write so the new setting is already saved. Clearing all
                // stores means the restarted process starts without cached preferences. The toast
                // is shown before the delayed restart so it is visible for those 2000 ms.
                SharedPrefs.clearAllStores(activity);
                ToastUtils2.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                // 杀进程重新运行
                DelayedRunner.postDelayed(() -> {
                    // Umeng's onKillProcess is called before the process is replaced, so analytics
                    // data is saved before the process dies. ProcessPhoenix then relaunches the
                    // app from this activity.
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000);
            }
        });

        // Starts from getSavedValue() and accepts either an empty string or an int. It saves
        // through saveValue only, without touching the debug file and without a restart.
        DebugModelItem jumpTest = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(getSavedValue(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})) {

            @Override
            public boolean onChangeValue(Context context, String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        Integer.parseInt(data);
                    } catch (NumberFormatException e) {
                        ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                }
                saveValue(data);
                return true;
            }
        });

        // Resolved once and shared by three items. testCode feeds it to CodeUtils.buildCheckedCode
        // for its initial value, and jumpTypeItem and disconnSubType show it directly as theirs.
        String androidId = RequestParams.resolveDeviceId(AppUtils2.getApplication());
        DebugModelItem testCode = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(CodeUtils.buildCheckedCode(androidId),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})) {

            @Override
            public boolean onChangeValue(Context context, String data) {
                // The entered text must yield a token from CodeUtils.findMatchingToken. An empty
                // result shows a toast and stops. Otherwise only the extracted token, not the raw
                // input, is written and the app resets and restarts.
                String extractId = CodeUtils.findMatchingToken(data);
                if (TextUtils.isEmpty(extractId)) {
                    ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                writeDebugFile(extractId);
                SharedPrefs.clearAllStores(activity);
                ToastUtils2.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                // 杀进程重新运行
                DelayedRunner.postDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000);
                return false;
            }
        });

        DebugModelItem jumpTypeItem = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                androidId,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})) {

            @Override
            public boolean onChangeValue(Context context, String data) {
                // Input equal to the decoded constant is written as "". Any other input, empty
                // included, is written unchanged, and the reset and restart follow in every case.
                writeDebugFile(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data) ? "" : data);
                SharedPrefs.clearAllStores(activity);
                ToastUtils2.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                // 杀进程重新运行
                DelayedRunner.postDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000);

                return false;
            }
        });

        DebugModelItem disconnSubType = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                androidId,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})) {

            @Override
            public boolean onChangeValue(Context context, String data) {
                // The decoded constant maps to "". An empty entry becomes the current
                // System.currentTimeMillis() value as a decimal string, so an empty submit still
                // writes a fresh, non-empty value each time.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data)) {
                    data = "";
                } else {
                    if (TextUtils.isEmpty(data)) {
                        // 为空时使用当前时间戳
                        data = String.valueOf(System.currentTimeMillis());
                    }
                }
                writeDebugFile(data);
                SharedPrefs.clearAllStores(activity);
                ToastUtils2.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                // 杀进程重新运行
                DelayedRunner.postDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000);

                return false;
            }
        });

        // Shows the current channel from ChannelUtil as its default and saves a replacement as a
        // property, with no restart.
        DebugModelItem editButton = new DebugModelItemEditFac().createEditItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String defaultValue() {
                        return ChannelUtil.getChannel(AppUtils2.getApplication());
                    }

                    @Override
                    public boolean onChangeValue(Context context, String s) {
                        // Empty input returns false without a toast and saves nothing. A non-empty
                        // input equal to the decoded constant is saved as "", which is the only
                        // way to store an empty value here.
                        if (!TextUtils.isEmpty(s)) {
                            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(s)) {
                                s = "";
                            }
                            PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), s);
                            ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
        );

        // Reads and writes the interval held by AppPreferences rather than PropertiesFileStore;
        // the default shows it in decimal through string concatenation.
        DebugModelItem timerItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                int mStoredInterval = AppPreferences.getInstance().getStoredInterval();
                return mStoredInterval +"";
            }

            @Override
            public boolean onChangeValue(Context context, String s) {
                if (!TextUtils.isEmpty(s)) {
                    int interval;
                    try {
                        // Any int is stored, including 0 and negative values; no range check is
                        // made here. Both toasts use the application context instead of the
                        // context passed in.
                        interval = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        ToastUtils2.show(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                    AppPreferences.getInstance().setStoredInterval(interval);
                    ToastUtils2.show(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                }
                return false;
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        // Holds a count in a string property; the "0" fallback is shown when nothing has been
        // stored.
        DebugModelItem date = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                String todayTestChlickCount = PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(0));
                return todayTestChlickCount;
            }

            @Override
            public boolean onChangeValue(Context context, String s) {
                if (!TextUtils.isEmpty(s)) {
                    int todayTestChlickCount;
                    try {
                        // Parsing and then turning the number back into a string normalises the
                        // input before saving: "007" is stored as "7" and "+3" as "3". Empty input
                        // returns false and saves nothing.
                        todayTestChlickCount = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        ToastUtils2.show(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                    PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(todayTestChlickCount));
                    ToastUtils2.show(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                }
                return false;
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        // The order of appendItem calls here is the order in which the items are added to the
        // model. The model's title is decoded from StringDecoder.
        return DebugModel.newDebugModel(AppUtils2.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(channelItem)
                .appendItem(modelItemEdit)
                .appendItem(requestTypeItem)
                .appendItem(jumpTest)
                .appendItem(testCode)
                .appendItem(jumpTypeItem)
                .appendItem(disconnSubType)
                .appendItem(editButton)
                .appendItem(timerItem)
                .appendItem(date);
    }

    /**
     * 创建切换项
     *
     * @param activity 当前页面, 方便重启
     */
    public static DebugModelItem createChannelItem(Activity activity) {
        // Switches the auth prefix used by RequestParams among four fixed values, then resets and
        // restarts like the items above.
        return new DebugModelItemChangeFac().b(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String changePageTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultChange() {
                StringBuilder txt = new StringBuilder();
                // The current prefix is compared with PrefKeys.configNameQQ and three decoded
                // constants to choose a label. The raw prefix is then always added on a new line.
                // An unmatched prefix "x" yields just "\nx".
                String sessionPrefix = RequestParams.authPrefix(true);
                if (PrefKeys.configNameQQ.equals(sessionPrefix)) {
                    txt.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sessionPrefix)) {
                    txt.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sessionPrefix)) {
                    txt.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sessionPrefix)) {
                    txt.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                txt.append("\n").append(sessionPrefix);
                return txt.toString();
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                List<ExpandItem<String>> datas = new ArrayList<>();
                // The first option's data is PrefKeys.configNameQQ and the other three are
                // decoded. Each option is one of the values that defaultChange compares against.
                String channel = PrefKeys.configNameQQ;
                datas.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String data() {
                        return channel;
                    }
                });
                datas.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
                datas.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
                datas.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
                return datas;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> item) {
                String data = item.data();
                // Choosing the prefix that is already active returns early, so nothing is cleared
                // and the app does not restart.
                if (RequestParams.authPrefix(true).equals(data)) {
                    return;
                }
                // The new prefix goes to SessionStore before the stores are cleared and the
                // process is restarted, so the relaunched app can pick up the new prefix.
                SessionStore.getInstance().setAuthPrefix(data);

                SharedPrefs.clearAllStores(activity);
                ToastUtils2.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                // 杀进程重新运行
                DelayedRunner.postDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000);
            }
        });
    }

    /**
     * 获取当前保存的值
     */
    public static String getSavedValue() {
        // Reads a property with a "" fallback; its only caller in this class supplies jumpTest's
        // initial value.
        return PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * 保存值
     */
    private static void saveValue(String value) {
        // Its only caller is jumpTest's onChangeValue, after validation.
        PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * 写入调试配置文件
     */
    private static void writeDebugFile(String text) {
        // The raw text is saved before it is normalised, so the property keeps the input as given.
        // The file only gets "" when the text is empty or equals the decoded constant.
        PropertiesFileStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        if (TextUtils.isEmpty(text) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(text)) {
            text = "";
        }
        // The target is the external storage root plus a decoded relative path. Missing parent
        // directories are created before the file itself.
        String filePath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, new byte[]{});
        File file = new File(filePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        StringBuilder configContent = new StringBuilder();
        try {
            // The existing file is read line by line. Every line that starts with this device's
            // debug ID is dropped and the rest are kept, each ending in "\n". This keeps a single
            // entry for the device across repeated writes.
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    //不使用这行数据, 即为移除
                    if (line.startsWith(AdSdkEntry.getDebugDeviceId())) {
                        continue;
                    }
                    configContent.append(line);
                    configContent.append("\n");
                }
            }
        } catch (Exception e) {
        }
        // Adds the device's new line: debug ID, a decoded separator, then the text. With existing
        // lines "A=1" and "B=2" and device ID "A", the content becomes "B=2\n" followed by the new
        // "A" line. The new line has no trailing newline, and the next read still picks it up as
        // the last line.
        configContent.append(AdSdkEntry.getDebugDeviceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(text);
        // Opens with append set to false, so the whole file is replaced by the rebuilt content
        // rather than extended.
        try (BufferedWriter fw = new BufferedWriter(new FileWriter(file, false))) {
            fw.write(configContent.toString());
            fw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After the file is written, a stored property is read. If it is non-empty and parses as
        // an int, RequestManager.postWithId is called with that number and two null arguments. A
        // parse or request exception is printed and does not stop the caller's reset and restart.
        String value = PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(value)) {
            try {
                RequestManager.getInstance().postWithId(Integer.parseInt(value), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
