/*
 * Keeps one text file on external storage, with one line per product id in the form product id,
 * separator, value. appendLogLine does nothing outside debug mode or for empty text. Otherwise it
 * reads the file, drops the lines for the current product id, and rewrites the file with the new
 * entry last.
 */
package com.telmeno.core.debug;

import android.os.Environment;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LogFileWriter {
    /**
     * Built on first use from the external storage root plus a fixed relative path, then reused
     * for the rest of the process.
     */
    private static String  logFilePath = null;
    /**
     * Placed between the product id and the value in each line.
     */
    private static final String keyValueSeparator = StringDecoder.decode(new byte[]{},new byte[]{});

    // Rewrites the file, replacing the current app id's line with the new value
    public static void appendLogLine(String line){
        long startTime = System.currentTimeMillis();

        // Outside debug mode it returns before touching storage.
        if(!AdCoreManager.isDebug()){

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689662216925L) {
                System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            return;
        }
        if(logFilePath == null){
            logFilePath = (Environment.getExternalStorageDirectory().toString())+StringDecoder.decode(new byte[]{},new byte[]{});
        }
        if(!TextUtils.isEmpty(line)) {
            File file = new File(logFilePath);
            // Creates any missing parent directories and the file itself; a creation failure is
            // ignored, and the read below then fails and is only logged.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                }
            }
            String contentBuilder = "";
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String tempString;
                while ((tempString = reader.readLine()) != null) {
                    // Matching is by prefix, so with current id 12 a line starting 123 is removed
                    // as well.
                    if (!tempString.startsWith(AdCoreManager.getProductId())) {
                        // Kept lines are re-terminated with a newline; the new entry is written
                        // without one, so it is the final line when the file is next read.
                        contentBuilder += tempString+"\n";
                    }
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Passing false truncates the file, so the kept lines plus the new entry replace
                // the old contents.
                BufferedWriter writer = new BufferedWriter(new FileWriter(file,false));
                writer.write(contentBuilder);
                writer.write(AdCoreManager.getProductId() + keyValueSeparator + line);
                writer.flush();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216925L) {
            System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
