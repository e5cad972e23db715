/*
 * Hands out one id per process and keeps it in a static cache; the key is only used while the
 * cache is still null. Until then each call reads the file line by line, and if no id is found it
 * asks DeviceInfo for the Android id and appends a key, separator, id line to the file. Once the
 * cache holds a non-empty id, later calls with any key return it without touching the file.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DeviceIdStore {
    /**
     * Volatile so the unlocked first check sees a value written inside the lock by another thread,
     * which is what makes the double check below work.
     */
    private static volatile String cachedId;
    private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static String filePath = null;

    /**
     * Returns the id stored under the given key in a file on external storage;
     * if none is found, a new one is taken from the device and appended to the file.
     */
    public static String getOrCreateId(Context context, String key) {
        long startTime = System.currentTimeMillis();
        if (filePath == null) {
            filePath = Environment
                    .getExternalStorageDirectory()
                    .toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (cachedId == null) {
            synchronized (DeviceIdStore.class) {

                if (cachedId == null) {

                    File file = new File(filePath);
                    if (!file.exists()) {
                        File dir = file.getParentFile();
                        // The results of mkdirs and createNewFile are not checked; if the file
                        // still does not exist, the reader below throws, the exception is
                        // swallowed and the cache stays null.
                        dir.mkdirs();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    try {
                        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                // Prefix match, so a key that is the start of a longer key also
                                // matches that key's lines; later matches overwrite earlier ones,
                                // and a line that splits into fewer than two parts is skipped.
                                if (line.startsWith(key)) {
                                    String[] parts = line.split(separator);
                                    if (parts.length >= 2) {
                                        cachedId = parts[1];
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    // Empty counts like null here. The new entry starts with a newline so it lands
                    // on its own line even when the file's last line has no line ending.
                    if (TextUtils.isEmpty(cachedId)) {
                        cachedId = DeviceInfo.getAndroidId(context);
                        try {
                            try (BufferedWriter fw = new BufferedWriter(new FileWriter(file, true))) {
                                fw.newLine();
                                fw.write(key + separator + cachedId);
                                fw.flush();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216656L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cachedId;
    }
}
