/*
 * Finds the app's channel code and keeps it in a static cache, and separately saves a channel code
 * in the default SharedPreferences. In debug builds the code comes from a stored property.
 * Otherwise it comes from the cache, from ChannelHelper, or from scanning the installed APK for an
 * entry name with a set prefix. A value that does not parse as an integer is replaced by the
 * default code.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.syvetor.business.utils.PropertiesFileStore;
import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 用于从apk中读取渠道名
 */
public class ChannelUtil {

    /**
     * Stays null until the APK scan runs, then holds the last matching entry name, or "" if none
     * matched.
     */
    private static String channelEntryName;
    private static final String CHANNEL_KEY = StringDecoder.decode(new byte[]{

    }, new byte[]{

    });

    private static int defaultChannelCode = PrefKeys.configCodeO;
    public static String channel;

    /**
     * The cache is read only outside debug, and a cached value is returned before the integer
     * check, so whatever was last assigned comes back unchanged.
     */
    public static String getChannel(Context context) {
        if (DebugConfig.isDebug()) {
            channel = PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{

            }, new byte[]{

            }), "");
        } else if (!TextUtils.isEmpty(channel)) {
            return channel;
        } else if (TextUtils.isEmpty(channel = com.telmeno.core.channel.library.ChannelHelper.getChannel(context))) {
            if (channelEntryName == null) {
                loadChannelFromApk(context);
            }
            // The channel is the second piece of the entry name split on a decoded delimiter. When
            // no entry matched, "".split gives one empty piece, so channel becomes "".
            String[] split = channelEntryName.split(StringDecoder.decode(new byte[]{

            }, new byte[]{

            }));
            channel = (split.length >= 2 ? split[1] : "");
        }

        //对channelCode做保护，防止出现空渠道之类
        try {
            // Example: "" or a non-numeric name fails parseInt, so the default code is used as a
            // string.
            Integer.parseInt(channel);
        } catch (Exception e) {
            channel = String.valueOf(defaultChannelCode);
        }
        return channel;
    }

    /**
     * No break follows a match, so the last matching entry wins. An entry whose name contains the
     * decoded marker stops the scan, and the exception is only printed.
     */
    private static synchronized void loadChannelFromApk(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        final String PREFIX = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });
        ZipFile zipFile = null;
        try {
            try {
                zipFile = new ZipFile(apkPath);
                Enumeration<?> enumeration = zipFile.entries();
                while (enumeration.hasMoreElements()) {
                    String fileEntryName = ((ZipEntry) enumeration.nextElement()).getName();
                    if (fileEntryName.contains(StringDecoder.decode(new byte[]{

                    }, new byte[]{

                    }))) {
                        throw new Exception(StringDecoder.decode(new byte[]{

                        }, new byte[]{

                        }));
                    }
                    if (fileEntryName.startsWith(PREFIX)) {
                        channelEntryName = fileEntryName;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Sets "" so the caller's split never meets null and the scan never runs twice.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }

    /*保存渠道号*/
    private static void saveChannelCode(Context context, int i) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // apply() writes asynchronously, and the getter falls back to the default code when the
        // key is absent.
        edit.putInt(CHANNEL_KEY, i);
        edit.apply();
    }

    /*加载保存的渠道号*/
    private static int getSavedChannelCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(CHANNEL_KEY, defaultChannelCode);
    }

    /*保存渠道号，-1 时使用默认渠道号*/
    public static void setChannelCode(Context context, int i) {
        // -1 stands for "use the default code".
        if (i == -1) {
            saveChannelCode(context, defaultChannelCode);
        } else {
            saveChannelCode(context, i);
        }

    }

}
