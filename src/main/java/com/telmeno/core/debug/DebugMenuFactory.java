/*
 * Builds the debug menu model with six editable rows. Two jump rows record a device identifier
 * through LogFileWriter. Four edit rows cover the channel, the converted product id, the user id
 * and the app version code. For each row the menu calls defaultValue to show the current value,
 * onChangeValue to check and apply the typed text (false rejects it), and three label methods for
 * the right button, the edit dialog title and the row title. Accepted values go to ExternalPrefs,
 * to AdCoreManager's params or to the log file.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

import com.syvetor.vipgift.StringDecoder;
import unnamed.DeviceInfo;
import unnamed.Logger;

/**
 * Holds only the static factory method and keeps no state of its own.
 */
public class DebugMenuFactory {

    /**
     * Creates new anonymous callbacks on each call and returns a model built from them, so
     * repeated calls share nothing but the static singletons they reach.
     */
    public static DebugModel createDebugModel(Activity activity){
        // Every method here follows the same timing pattern: it takes a start time and, at each
        // exit, prints the elapsed milliseconds with a suffix only when they exceed the fixed
        // constant.
        long startTime = System.currentTimeMillis();

        // Computed once from the AdCoreManager context and passed as the first constructor
        // argument of both jump items.
        String mDownloadUrl = DeviceInfo.getUniqueId(AdCoreManager.getContext());
        // First jump row; besides the unique id it gets three fixed text arguments, and only
        // onChangeValue is overridden.
        DebugModelItem debugModelItemMacs = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                mDownloadUrl,StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String value) {
                // Accepts every input, returning true even for an empty value; empty text is then
                // ignored by LogFileWriter instead of being rejected here.
                long startTime = System.currentTimeMillis();

                // the reset keyword restores the device's own id
                String macsStr = value;
                String macsStrTemp = StringDecoder.decode(new byte[]{},new byte[]{});
                // The fixed keyword is the receiver of equals, so a null value compares as false
                // here rather than throwing.
                if(macsStrTemp.equals(value)){
                    macsStr = DeviceInfo.getAndroidId(context);
                }
                // Stores the id under the current product id; the write happens only in debug mode
                // and only for non-empty text.
                LogFileWriter.appendLogLine(macsStr);
                // The toast is shown whether or not LogFileWriter actually wrote anything.
                ToastUtils.showShort(StringDecoder.decode(new byte[]{},new byte[]{}));

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216924L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return true;
            }
        });
        // Second jump row, built with the same unique id; it differs from the first only in how
        // onChangeValue treats empty input.
        DebugModelItem  debugModelItem = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                mDownloadUrl, StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String value) {
                long startTime = System.currentTimeMillis();

                // an empty value gets a fresh time-based id
                String macsStr = value;
                String macsStrTemp = StringDecoder.decode(new byte[]{},new byte[]{});
                // The keyword check must come first; only input that is not the keyword reaches
                // the empty check below.
                if(macsStrTemp.equals(value)){
                    macsStr = DeviceInfo.getAndroidId(context);
                }else if(TextUtils.isEmpty(value)){
                    // Example: if currentTimeMillis returns 1000, the stored id is the fixed
                    // prefix followed by 1000, so each empty submission produces a different id.
                    macsStr = StringDecoder.decode(new byte[]{},new byte[]{}) +System.currentTimeMillis();
                }
                LogFileWriter.appendLogLine(macsStr);
                ToastUtils.showShort(StringDecoder.decode(new byte[]{},new byte[]{}));

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216924L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return true;
            }
        });
        // Channel row; its shown value is AdCoreManager's current channel, and accepted edits are
        // saved to ExternalPrefs.
        DebugModelItem deviceChannel = (new DebugModelItemEditFac()).createEditItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        long startTime = System.currentTimeMillis();
                        String channel = AdCoreManager.getChannel();

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216924L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                        return channel;
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        long startTime = System.currentTimeMillis();

                        try {
                            // The parse only validates and its result is discarded: 12 passes,
                            // while abc, null or an out-of-range 99999999999 throws
                            // NumberFormatException and the edit is rejected.
                            Integer.parseInt(value);
                            if (!TextUtils.isEmpty(value)) {
                                String channelName  = value;
                                // Input equal to the fixed keyword is saved as an empty channel
                                // name instead of itself; the keyword has to parse as an integer
                                // to get this far.
                                if(StringDecoder.decode(new byte[]{},new byte[]{}).equals(value)){
                                    channelName = "";
                                }
                                // Persists through the ExternalPrefs singleton under a fixed key,
                                // then confirms with a toast.
                                ExternalPrefs.getInstance().save(StringDecoder.decode(new byte[]{},new byte[]{}),
                                        channelName);
                                ToastUtils.showShort(StringDecoder.decode(new byte[]{},new byte[]{}));
                            } else {
                                long endTime = System.currentTimeMillis();
                                if (endTime - startTime > 1689662216924L) {
                                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                                }
                                // Returning false rejects the edit without saving anything.
                                return false;
                            }
                        }catch (NumberFormatException e){
                            // Bad numbers only print a stack trace; the user sees no toast on this
                            // path.
                            e.printStackTrace();
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1689662216924L) {
                                System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                            }
                            return false;
                        }

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216924L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        return true;
                    }

                    @Override
                    public String rightButtonShow() {
                        long startTime = System.currentTimeMillis();

                        String mDownloadUrl = StringDecoder.decode(new byte[]{},new byte[]{});

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216924L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        return mDownloadUrl;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        long startTime = System.currentTimeMillis();

                        String str = StringDecoder.decode(new byte[]{},new byte[]{});

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216924L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        return str;
                    }

                    @Override
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();

                        String mDownloadUrl = StringDecoder.decode(new byte[]{},
                                new byte[]{});

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216924L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        return mDownloadUrl;
                    }
                });
        // Product id row; it shows the current product id after AdCoreManager.convertAppId.
        DebugModelItem fileDebugItem = (new DebugModelItemEditFac()).createEditItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        long startTime = System.currentTimeMillis();

                        String version = AdCoreManager.convertAppId(AdCoreManager.getProductId());

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216924L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        return version;
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        long startTime = System.currentTimeMillis();

                        try {
                            // Converts the typed value only to preview it: the toast and the info
                            // log show the input and its converted form, and nothing is stored.
                            String filename = AdCoreManager.convertAppId(value);
                            ToastUtils.showShort(StringDecoder.decode(new byte[]{},new byte[]{}) + filename);
                            Logger.logInfo(null, StringDecoder.decode(new byte[]{},new byte[]{}) + value + StringDecoder.decode(new byte[]{},new byte[]{})+filename);
                        }catch (NumberFormatException e){
                            // A NumberFormatException thrown by the conversion rejects the value
                            // with an error toast.
                            ToastUtils.showShort(StringDecoder.decode(new byte[]{},new byte[]{}));

                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1689662216924L) {
                                System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                            return false;
                        }

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216924L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        return true;
                    }

                    @Override
                    public String rightButtonShow() {
                        long startTime = System.currentTimeMillis();

                        String clearCache = StringDecoder.decode(new byte[]{},new byte[]{});

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216924L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        return clearCache;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        long startTime = System.currentTimeMillis();

                        String str = StringDecoder.decode(new byte[]{},new byte[]{});

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216924L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        return str;
                    }

                    @Override
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();

                        String mDownloadUrl = StringDecoder.decode(new byte[]{},
                                new byte[]{});

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216924L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        return mDownloadUrl;
                    }
                });
        // User id row, reading and writing the user id held in AdCoreManager's params.
        DebugModelItem testUidDebugItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();

                String userId = AdCoreManager.getParams().getUserId();
                // TextUtils.isEmpty covers both null and empty, and either falls back to the
                // Android id from the AdCoreManager context.
                if(TextUtils.isEmpty(userId)){
                    userId = DeviceInfo.getAndroidId(AdCoreManager.getContext());

                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1689662216925L) {
                        System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    return userId;
                }

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216925L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                return userId;
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                long startTime = System.currentTimeMillis();

                if(!TextUtils.isEmpty(value)){
                    // Unlike the channel and version rows, there is no number check: any non-empty
                    // text is applied directly to the params object, and no ExternalPrefs save is
                    // made.
                    AdCoreManager.getParams().setUserId(value);


                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1689662216925L) {
                        System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    return true;
                }else {
                    // Empty or null input is rejected with a toast and leaves the current user id
                    // unchanged.
                    ToastUtils.showShort(StringDecoder.decode(new byte[]{},new byte[]{}));

                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1689662216925L) {
                        System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    return false;
                }
            }

            @Override
            public String rightButtonShow() {
                long startTime = System.currentTimeMillis();

                String version = StringDecoder.decode(new byte[]{},new byte[]{});

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216925L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                return version;
            }

            @Override
            public String editDialogTitleShow() {
                long startTime = System.currentTimeMillis();

                String str = StringDecoder.decode(new byte[]{},new byte[]{});

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216925L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                return str;
            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();

                String mDownloadUrl = StringDecoder.decode(new byte[]{},new byte[]{});

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216925L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                return mDownloadUrl;
            }
        });
        // Version code row; it shows the version code from the IModuleSceneAdService found through
        // ServiceManager.
        DebugModelItem abMacs = (new DebugModelItemEditFac()).createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();

                // The version code is turned into text by concatenating it with an empty literal.
                String version = "" + ServiceManager.getService(IModuleSceneAdService.class).getAppVersionCode();

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216925L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                return version;
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                long startTime = System.currentTimeMillis();

                try {
                    // Same validation as the channel row: 7 is saved, and 1.2 or text is rejected;
                    // here there is no keyword replacement, so the value is stored as typed.
                    Integer.parseInt(value);
                    if (!TextUtils.isEmpty(value)) {
                        // Saved under this row's own fixed key, separate from the channel key.
                        ExternalPrefs.getInstance().save(StringDecoder.decode(new byte[]{},new byte[]{}), value);
                        ToastUtils.showShort(StringDecoder.decode(new byte[]{},new byte[]{}));
                    } else {
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1689662216925L) {
                            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                        return false;
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1689662216925L) {
                        System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    return false;
                }

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216925L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                return true;
            }

            @Override
            public String rightButtonShow() {
                long startTime = System.currentTimeMillis();

                String version = StringDecoder.decode(new byte[]{},new byte[]{});

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216925L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                return version;
            }

            @Override
            public String editDialogTitleShow() {
                long startTime = System.currentTimeMillis();

                String str = StringDecoder.decode(new byte[]{},new byte[]{});

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216925L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                return str;
            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();

                String mDownloadUrl = StringDecoder.decode(new byte[]{},new byte[]{});

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216925L) {
                    System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                return mDownloadUrl;
            }
        });
        // The model is created with a fixed title, and the append order fixes the row order; each
        // appendItem call returns the model, so the calls chain.
        DebugModel debugModel = DebugModel.newDebugModel(
                activity,StringDecoder.decode(new byte[]{},new byte[]{})).appendItem(debugModelItemMacs)
                .appendItem(debugModelItem)
                .appendItem(deviceChannel).appendItem(fileDebugItem)
                .appendItem(testUidDebugItem)
                .appendItem(abMacs);


        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216925L) {
            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        return debugModel;
    }
}
