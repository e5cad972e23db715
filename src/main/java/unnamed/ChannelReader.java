/*
 * Works out a numeric channel string and caches it in a static field. It first asks a helper for a
 * stored value. If that is empty, it scans the installed APK's zip entries for a name starting
 * with a fixed prefix, splits that name, and keeps the second piece only if it parses as an int.
 * Any failure leaves an empty string, which does not count as cached, so the next call asks the
 * helper again. The found entry name stays cached, so the zip is not rescanned.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.channel.library.ChannelHelper;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道信息读取工具类
 * <p>
 * 负责从APK中解析和提取渠道信息
 */
public class ChannelReader {
    // ==================== 常量定义 ====================
    /** 渠道信息在APK中的文件名前缀 */
    private static final String channelPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    // ==================== 实例变量 ====================
    /** 渠道号缓存，避免重复解析 */
    public static String channel;
    
    /** 渠道信息文件名缓存 */
    private static String channelEntryName;

    // ==================== 公共方法 ====================
    /**
     * 获取渠道号
     * <p>
     * 首先尝试从预存储的渠道信息中获取，如果没有则从APK文件中解析
     * 使用缓存机制提高性能
     * 
     * @param context 应用上下文
     * @return 渠道号，如果获取失败则返回空字符串
     */
    public static String getChannel(Context context) {
        long a = System.currentTimeMillis();
        // 如果缓存中已有渠道号，直接返回
        if (!TextUtils.isEmpty(channel)) {
            String result = channel;
            long b = System.currentTimeMillis();
            long c = b - a;
            if (c > 1689662216883l) {
                System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        
        // 首先尝试从预存储的渠道信息中获取
        channel = ChannelHelper.getChannel(context);
        // Only an empty helper result falls through to the APK path. A non-empty helper value is
        // returned as it is, without the numeric check below.
        if (TextUtils.isEmpty(channel)) {
            // 如果预存储的渠道信息为空，从APK文件中解析
            if (null == channelEntryName) {
                // 首次执行：在APK文件中查找渠道信息文件
                findChannelEntry(context);
            }

            // 解析渠道信息文件名
            String[] pkgAry = channelEntryName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            channel = "";
            if (pkgAry.length >= 2) {
                // If the entry name splits into three pieces, for example, the middle one (index
                // 1) becomes the channel. With fewer than two pieces the channel stays empty.
                channel = pkgAry[1]; // 提取渠道号部分
            }
            
            // 验证渠道号是否为数字
            try {
                // parseInt fails on an empty string, on non-digits and on values beyond int range
                // such as "9999999999". Each of these resets channel to empty. A leading sign, as
                // in "-5", passes.
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }

        String result = channel;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216883l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    // ==================== 私有方法 ====================
    /**
     * 在APK文件中查找渠道信息文件
     * <p>
     * 遍历APK的ZIP文件条目，查找以指定前缀开头的文件名
     * 这个方法是线程安全的，使用synchronized确保同一时间只有一个线程执行
     * 
     * @param context 应用上下文
     */
    private static synchronized void findChannelEntry(Context context) {
        // The class-level synchronized makes concurrent scans run one after another. The null
        // check in getChannel runs outside this lock.
        long a = System.currentTimeMillis();
        // 获取APK文件路径
        String source = context.getApplicationInfo().sourceDir;
        
        // 构建渠道信息文件名前缀
        String key = channelPrefix;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(source);
            
            // 遍历APK文件中的所有条目
            for (Enumeration<?> entries = zipfile.entries(); entries.hasMoreElements();) {
                ZipEntry entry = ((ZipEntry)entries.nextElement());
                String entryName = entry.getName();
                // 查找以指定前缀开头的文件
                if (entryName.startsWith(key)) {
                    // The loop has no break, so when several entries match the prefix, the last
                    // one in zip enumeration order wins.
                    channelEntryName = entryName;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭ZIP文件
            if (null != zipfile) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 如果没有找到渠道信息文件，设置为空
            if (null == channelEntryName) {
                // This runs in finally, so even when opening the APK throws an IOException, the
                // name ends up non-null. That stops getChannel from scanning again and gives its
                // split a value to work on.
                channelEntryName = "";
            }
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216883l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
