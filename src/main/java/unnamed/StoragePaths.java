/*
 * Builds a tree of directory paths under the device's external storage root. Interface fields
 * initialize in textual order, so each path can extend the one above it. Most children sit under
 * dataDir, which sits under appRootDir, and two cache paths also embed PrefKeys.configNameNN.
 */
package unnamed;

import android.os.Environment;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;

/**
 * 存储路径常量接口<br>
 */
public interface StoragePaths {

    /**
     * Taken from the external storage directory once, at interface initialization, and not updated
     * if storage changes later.
     */
    String storageRoot = Environment.getExternalStorageDirectory().getPath();

    /**
     * Pieces are joined with File.separator, so a root R and a decoded segment S give R/S.
     */
    String appRootDir = storageRoot + File.separator +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    String dataDir = appRootDir + File.separator +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    String imageDir = dataDir + File.separator +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    String logDir = dataDir + File.separator +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    String downloadDir = dataDir + File.separator +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    String tempDir = dataDir + File.separator +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    String exportDir = dataDir + File.separator +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    String backupDir = dataDir + File.separator +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    /**
     * configNameNN and the decoded suffix are joined with no separator, so they form a single path
     * segment. Reading this field also initializes PrefKeys and, through it, AppUtils2 and
     * ServiceRouter.
     */
    String appCacheDir = dataDir + File.separator +
            PrefKeys.configNameNN +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    String appFilesDir = dataDir + File.separator +
            PrefKeys.configNameNN +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    String exportCacheDir = dataDir + File.separator +
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
}
