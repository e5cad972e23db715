/*
 * Appends lines of text to a named file under the application's external files directory, doing
 * the disk work on an I/O background thread. The constructor fixes the file name once and falls
 * back to a preset name when given null or an empty string. Each append call schedules one task.
 * That task resolves the application context, restarts the file if it has grown past the size
 * limit, and then appends the text followed by a newline. append returns without waiting for the
 * write. The callbacks do nothing with the outcome, so a failed write is not reported to the
 * caller.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.utils.FileHelper;

import android.content.Context;

import java.io.File;

public class FileLogger {
    /**
     * 268435456 is 256 × 1024 × 1024, a limit of 256 MiB.
     */
    private static final long MAX_FILE_SIZE = 268435456L;
    private static final String LOG_DIR = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    private final String fileName;

    /**
     * The constructor is package-private, and instances come from Logger.createFileLogger.
     */
    FileLogger(String str) {
        if (TextUtils.isEmpty(str)) {
            this.fileName = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        } else {
            this.fileName = str;
        }
    }

    public void append(String str) {
        long startTime = System.currentTimeMillis();
        // The task runs on the ThreadUtils I/O pool. The anonymous class captures str, which works
        // because str is never reassigned.
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                long startTime = System.currentTimeMillis();
                Context application = ServiceManager.getService(IModuleSceneAdService.class).getApplication();
                // If there is no application context yet, the line is dropped rather than queued
                // for later.
                if (application == null) {
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1689662216659L) {
                        System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
                File file = new File(application.getExternalFilesDir(com.syvetor.vipgift.d.a(new byte[]{},
                        new byte[]{})), FileLogger.this.fileName);
                // The size is read before the existence check. The comparison below is strict, so
                // a file of exactly 256 MiB is kept.
                long size = FileHelper.getSize(file);
                // Start the file over once it grows past the size limit
                if (file.exists() && size > FileLogger.MAX_FILE_SIZE) {
                    FileHelper.delete(file.getPath());
                }
                // The true argument selects append mode, so earlier lines stay. The next write
                // after a deletion creates a fresh file that holds only this line.
                FileIOUtils.writeFileFromString(file, str + "\n", true);
                long endTime2 = System.currentTimeMillis();
                if (endTime2 - startTime > 1689662216659L) {
                    System.out.println((endTime2 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
                return null;
            }

            @Override
            public void onSuccess(Object obj) {
                long startTime2 = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime2 > 1689662216659L) {
                    System.out.println((endTime - startTime2) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancel() {
                long startTime2 = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime2 > 1689662216659L) {
                    System.out.println((endTime - startTime2) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFail(Throwable th) {
                long startTime2 = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime2 > 1689662216659L) {
                    System.out.println((endTime - startTime2) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }
}
