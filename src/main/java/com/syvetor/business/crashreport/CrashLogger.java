/*
 * Writes debug network-log files into dated directories on external storage. logIfOverThreshold
 * and logJson drop calls whose tag, cut from the network string, is in ignoredTags. In debug
 * builds they format a message and pass it to logInfo or logWarning, which both go through
 * writeToFile. writeToFile runs on a pool thread: it formats the message, gets the directory for
 * the server-clock date from prepareLogDir, and writes through FileUtils. prepareLogDir first
 * trims the oldest entries of the log root down to three.
 */
package com.syvetor.business.crashreport;

import android.os.Environment;

import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.ServerClock;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.DebugConfig;

public class CrashLogger {
    
    /**
     * Compared with >=, so a response value of 500 is logged and 499 is not.
     */
    public static final int sampleThreshold = 500;

    /**
     * Filled once by the static block below and only read afterwards; a null tag from extractTag
     * is looked up without error and is simply not matched.
     */
    private static final Set<String> ignoredTags = new HashSet<>();
    
    static {
        ignoredTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    /**
     * The JVM initialises this holder class only on the first getInstance call, and class
     * initialisation runs once, so the singleton is created lazily and only one exists.
     */
    private static class InstanceHolder {
        private static final CrashLogger instance = new CrashLogger();
    }

    private CrashLogger(){};

    public static CrashLogger getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * network must be non-null, because extractTag calls indexOf on it; response must be non-null.
     * optInt yields 0 when the key is missing or not numeric, so such responses stay under the
     * threshold and nothing is logged.
     */
    public void logIfOverThreshold(String network, String msgSend, JSONObject response) {
        if (ignoredTags.contains(extractTag(network))) {
            return;
        }
        
        int sampleRate = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        if (sampleRate >= sampleThreshold) {
            if (DebugConfig.isDebug()) {
                // The format receives three arguments in this order: network, msgSend and the
                // sampled value.
                String msgReceive = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), network, msgSend, sampleRate);
                logInfo(network, msgReceive);
            }
        }
    }

    /**
     * Unlike logIfOverThreshold, every call that is not ignored logs in debug builds, with the
     * whole response text, through logWarning.
     */
    public void logJson(String network, String msgSend, JSONObject response) {
        if (ignoredTags.contains(extractTag(network))) {
            return;
        }

        if(DebugConfig.isDebug()){
            String msgReceive = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), network, msgSend, response.toString());
            logWarning(network, msgReceive);
        }
        
    }
    
    public void logInfo(String network, String msgReceive) {
        writeToFile(StringDecoder.decode(new byte[]{}, new byte[]{}), network, msgReceive);
    }
    
    public void logWarning(String network, String msgReceive) {
        writeToFile(StringDecoder.decode(new byte[]{}, new byte[]{}), network, msgReceive);
    }

    /**
     * Returns null unless both markers occur. The tag starts six characters after the first marker
     * and ends at the next end marker found from that offset. If no end marker follows that
     * offset, indexOf gives -1 and substring throws.
     */
    private String extractTag(String network) {
        int left = network.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (left != -1) {
            int right = network.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (right != -1) {
                return network.substring(left + 6, network.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}), left + 6));
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * If both markers occur, only the text from five characters past the first marker up to the
     * next end marker is kept; otherwise the whole message is used. Either way network and a
     * separator are put in front.
     */
    private String formatMessage(String network, final String msg) {
        String logMsg = msg;
        int left = msg.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (left != -1) {
            int right = msg.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (right != -1) {
                logMsg = msg.substring(left + 5, msg.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}), left + 5));
            }
        }
        return network + StringDecoder.decode(new byte[]{}, new byte[]{}) + logMsg;
    }
    
    /**
     * The file work runs on a thread from a new cached pool, so the caller never waits on disk I/O
     * and the write finishes after this method returns.
     */
    private void writeToFile(final String network, final String logMsg, final String logPrefix) {
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
    
                String newLogMsg = formatMessage(network, logMsg);
    
                // The directory name comes from the server clock, while the timestamp on the next
                // lines uses the device clock, so the two can disagree.
                String dateName = DateUtils.formatDate(new Date(ServerClock.getInstance().getCurrentTime()), DateStyle.YYYY_MM_DD);
    
                String logDir = prepareLogDir(dateName);
    
                // Null means listFiles failed on the log root; in that case nothing is written.
                if (logDir != null) {
                    Long curTime = System.currentTimeMillis();
                    String logCont = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), newLogMsg, DateUtils.formatDate(new Date(curTime),DateStyle.HH_MM_SS_MERGE));
                    // The sanitized message-and-time text is formatted into the path together with
                    // logDir; logPrefix is the other text passed to writeTextFile.
                    FileUtils.writeTextFile(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), logDir, sanitize(logCont)), logPrefix, false);
                }
            }
        });
    }

    private String sanitize(String str) {
        // replaceAll treats its first argument as a regular expression, not as literal text.
        return str.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    private String prepareLogDir(String dateName) {
        String logDir = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Environment.getExternalStorageDirectory());

        File fp = new File(logDir);
        if (!fp.exists()) {
            fp.mkdirs();
        }
    
        File[] files = fp.listFiles();
        if (files == null) {
            return null;
        }
    
        // Sorts oldest first by lastModified. Returning the sign, not (int) diff, keeps large long
        // gaps from overflowing: a gap of 5,000,000,000 ms still gives 1.
        Arrays.sort(files, new Comparator() {
            public int compare(Object o1, Object o2) {
    
                if (o1 instanceof File && o2 instanceof File) {
                    File file1 = (File) o1;
                    File file2 = (File) o2;
                    long diff = file1.lastModified() - file2.lastModified();
                    if (diff > 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }
                return 0;
            }
        });
    
        // keep only the three oldest-sorted last entries, delete the rest
        if (files.length > 3) {
            // For example, 5 entries give delCount 2, so files[0] and files[1] (the two oldest)
            // are deleted and the three newest remain.
            int delCount = files.length - 3;
            for (int i = 0; i < delCount; i++) {
                FileUtils.deleteFile(files[i].getAbsolutePath());
            }
        }

        // The day's subdirectory sits under the root. Its absolute path is returned whether or not
        // mkdirs succeeds.
        File curDir = new File(logDir + StringDecoder.decode(new byte[]{}, new byte[]{}) + dateName);
        if (!curDir.exists()) {
            boolean ret = curDir.mkdirs();
            if (!ret) {
                return curDir.getAbsolutePath();
            }
        }

        return curDir.getAbsolutePath();
    }
}
