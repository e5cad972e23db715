/*
 * Sets up the Universal Image Loader singleton and gives out shared display options.
 * initImageLoader builds a configuration with an unlimited disk cache and a custom MD5-based
 * file-name generator, which keeps the URL's last path segment when a distinct suffix can be taken
 * from it. The configuration also uses a downloader that turns network IOExceptions into a null
 * stream. The method then initializes ImageLoader.getInstance() and calls
 * FileUtils.ensureDirectory on the cache directory. getImageOptions returns one options object
 * with memory and disk caching on.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.base.AppContextHolder;
import com.telmeno.core.base.common.config.DirectoryConfig;
import com.telmeno.core.base.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {
  /**
   * Built once when the class loads; every call to getImageOptions returns this same instance.
   */
  private static final DisplayImageOptions imageOptions =
      new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

  public static DisplayImageOptions getImageOptions() {
    long startTime75630 = System.currentTimeMillis();
    long endTime29009 = System.currentTimeMillis();
    if ((endTime29009 - startTime75630) > 1689662216638L) {
      System.out.println(
          (endTime29009 - startTime75630) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return imageOptions;
  }

  /**
   * Installs the configuration on the ImageLoader singleton through init, so it belongs before any
   * display or load call through that singleton.
   */
  public static void initImageLoader(Context context) {
    long startTime87064 = System.currentTimeMillis();
    DirectoryConfig dirConfig = null;

    // 初始化ImageLoader实例
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .diskCache(new UnlimitedDiskCache(new File(dirConfig.imageCacheDir), null, new Md5FileNameGenerator() {
          @Override
          public String generate(String spec) {
            long startTime22010 = System.currentTimeMillis();
            // Null or empty keys all map to the same fixed decoded name, so such entries share one
            // cache file name.
            if (spec == null || TextUtils.isEmpty(spec)) {
              String fallback = StringDecoder.decode(new byte[]{}, new byte[]{});
              long endTime73632 = System.currentTimeMillis();
              if ((endTime73632 - startTime22010) > 1689662216638L) {
                System.out.println(
                    (endTime73632 - startTime22010) + StringDecoder.decode(new byte[]{}, new byte[]{}));
              }
              return fallback;
            }
            Uri uri = Uri.parse(spec);
            String lastPath = uri.getLastPathSegment();
            if (lastPath != null) {
              String ext = FileUtils.extractSuffix(lastPath);
              // No distinct suffix, either none found or the whole segment returned: the name is
              // the parent's MD5-based name plus a fixed decoded tail.
              if (ext == null || ext.equals(lastPath)) {
                String fallback = super.generate(spec) + StringDecoder.decode(new byte[]{}, new byte[]{});
                long endTime18956 = System.currentTimeMillis();
                if ((endTime18956 - startTime22010) > 1689662216638L) {
                  System.out.println(
                      (endTime18956 - startTime22010) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return fallback;
              } else {
                // A distinct suffix was found, so the name joins the hash, a decoded separator and
                // the full last segment. For example, if a URL ending in photo.jpg yields a suffix
                // other than photo.jpg, the name is the hash, the separator and photo.jpg.
                String decorated = super.generate(spec) + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastPath;
                long endTime15025 = System.currentTimeMillis();
                if ((endTime15025 - startTime22010) > 1689662216638L) {
                  System.out.println(
                      (endTime15025 - startTime22010) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return decorated;
              }
            }
            // Reached when the URI has no last path segment, such as a bare host, and built the
            // same way as the no-suffix case.
            String fallback = super.generate(spec) + StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime7177 = System.currentTimeMillis();
            if ((endTime7177 - startTime22010) > 1689662216638L) {
              System.out.println(
                  (endTime7177 - startTime22010) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return fallback;
          }
        }))
        .imageDownloader(new BaseImageDownloader(context) {
          @Override
          protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
            long startTime83012 = System.currentTimeMillis();
            InputStream result = null;
            try {
              result = super.getStreamFromNetwork(imageUri, extra);
            } catch (IOException ioException) {
              long endTime38058 = System.currentTimeMillis();
              if ((endTime38058 - startTime83012) > 1689662216638L) {
                System.out.println(
                    (endTime38058 - startTime83012) + StringDecoder.decode(new byte[]{}, new byte[]{}));
              }
              return null;
            }
            long endTime37467 = System.currentTimeMillis();
            if ((endTime37467 - startTime83012) > 1689662216638L) {
              System.out.println(
                  (endTime37467 - startTime83012) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
          }
        }).build();
    ImageLoader.getInstance().init(config);
    FileUtils.ensureDirectory(dirConfig.imageCacheDir);
    long endTime83497 = System.currentTimeMillis();
    if ((endTime83497 - startTime87064) > 1689662216638L) {
      System.out.println(
          (endTime83497 - startTime87064) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * Returns true only when both permissions, named by decoded strings, are granted to the context
   * from AppContextHolder. The && skips the second check when the first one fails.
   */
  private static boolean hasRequiredPermissions() {
    long startTime35426 = System.currentTimeMillis();
    boolean result = ContextCompat.checkSelfPermission(AppContextHolder.getContext(),
        StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(AppContextHolder.getContext(),
            StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED;
    long endTime41469 = System.currentTimeMillis();
    if ((endTime41469 - startTime35426) > 1689662216638L) {
      System.out.println(
          (endTime41469 - startTime35426) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return result;
  }


}
