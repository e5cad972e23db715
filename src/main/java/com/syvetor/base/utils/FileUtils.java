/*
 * Static helpers for files on disk and in assets. They read text line by line with line breaks
 * dropped, inflate gzip bytes into text, write strings, bytes and bitmaps, create files with their
 * parent directories, and delete directory trees. The writers call createFileWithParents before
 * opening a stream, and each method closes its stream through closeQuietly. Failures are printed
 * and turned into false, null or partial text rather than thrown. saveImageToGallery chains
 * saveBitmapToFile with a media scan and, for network images, a toast posted through
 * DelayedRunner.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import unnamed.DelayedRunner;

/**
 * 文件工具：读写与删除文件，图片存入相册
 */
public class FileUtils {

    /**
     * 把图片写到 filePath 并让系统相册收录；网络图片（网页拿不到结果）保存后用 toast 告知用户
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, boolean isNetwork, String filePath,
                                             String fileName, Bitmap.CompressFormat format) {
        boolean saved = saveBitmapToFile(bitmap, filePath, format);
        // Only a successful save is handed to the media scanner, so the gallery never indexes a
        // missing or half-written file.
        if (saved) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
        }
        if (isNetwork) {
            // The lambda captures the application context, not the caller's context, which may be
            // an activity.
            final Context app = context.getApplicationContext();
            // The string is chosen from the save result, and fileName fills its format argument
            // through getString(tip, fileName).
            final int tip = saved ? R.string.business_save_picture_success : R.string.business_save_picture_fail;
            DelayedRunner.runInUIThread(() -> Toast.makeText(app, app.getString(tip, fileName), Toast.LENGTH_SHORT).show());
        }
        return saved;
    }

    // Reads a file's lines into one string, without line breaks.
    public static String readFileToString(String path) {
        // A null or empty path and a missing file both give null. A read error instead gives the
        // text read before it, which may be an empty string.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            // With no charset given, InputStreamReader decodes with the platform default charset.
            inputStreamReader = new InputStreamReader(new FileInputStream(file));
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Lines are appended with no separator, so a file holding "a\nb" comes back as
                // "ab".
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStreamReader);
            closeQuietly(bufferedReader);
        }
        return builder.toString();
    }

    // Reads an asset's lines into one string, without line breaks, via AssetManager.
    public static String readAssetToString(Context context, String assetName) {
        // A null context or empty name gives null. A missing asset throws inside the try and
        // yields an empty string.
        if (context == null || TextUtils.isEmpty(assetName)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(assetName));
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStreamReader);
            closeQuietly(bufferedReader);
        }
        return builder.toString();
    }

    // Reads the bytes as text, ungzipping them first when they start with the gzip magic number.
    public static String decompressToString(byte[] data) {
        final int GZIP_MAGIC = 8075;
        // Input shorter than two bytes is tested as two zero bytes, which never match, so it is
        // read as plain text.
        byte[] head = data.length < 2 ? new byte[2] : new byte[]{data[0], data[1]};
        boolean isGzip = false;
        // The gzip header bytes 0x1F, 0x8B give (31 << 8) | (0x8B & 255) = 7936 + 139 = 8075. The
        // & 255 undoes the sign extension of the negative byte 0x8B.
        if (((head[0] << 8) | (head[1] & 255)) == GZIP_MAGIC) {
            isGzip = true;
        }

        StringBuilder builder = new StringBuilder();
        InputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(data);
            if (isGzip) {
                inputStream = new GZIPInputStream(inputStream);
            }

            // The charset name comes from StringDecoder. If it is empty, the reader falls back to
            // UTF-8; otherwise that name is used, and an unknown name throws and is caught below.
            String charsetName = StringDecoder.decode(new byte[]{}, new byte[]{});
            BufferedReader bufferedReader = new BufferedReader(charsetName.isEmpty() ? new InputStreamReader(inputStream, StandardCharsets.UTF_8) : new InputStreamReader(inputStream, charsetName),1000);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            inputStream.close();

        } catch (Exception e) {
            // A corrupt gzip stream or a bad charset ends the read here, and whatever text was
            // decoded so far is still returned.
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return builder.toString();
    }

    // Write the entire string passed in to the file at filePath.
    public static boolean writeTextFile(String filePath, String contents, boolean append) {
        // Empty contents count as failure, so this method never creates or truncates a file to
        // zero length.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(contents)) {
            return false;
        }


        FileWriter fileWriter = null;
        boolean result = false;
        try {
            // Missing parent directories are made first, because FileWriter cannot create them and
            // would throw.
            createFileWithParents(filePath);
            // With append true the text is added at the end. With append false the existing file
            // is truncated first.
            fileWriter = new FileWriter(filePath, append);
            fileWriter.write(contents);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeQuietly(fileWriter);
        }
        return result;
    }

    // Write the entire byte[] passed in to the file at filePath.
    public static boolean writeBytesToFile(byte[] bytes, String filePath, boolean append) {
        // Unlike writeTextFile, an empty byte array is accepted, and it still creates the file.
        if (bytes == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        boolean result = false;
        FileOutputStream fileOutputStream = null;
        try {
            // If createFileWithParents returns null, the FileOutputStream constructor throws a
            // NullPointerException. That is caught below and the method returns false.
            File file = createFileWithParents(filePath);
            fileOutputStream = new FileOutputStream(file, append);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeQuietly(fileOutputStream);
        }
        return result;
    }

    // Writes the passed in bitmap to the file in destinationPath with the specified CompressFormat.
    public static boolean saveBitmapToFile(Bitmap bitmap, String destinationPath, Bitmap.CompressFormat format) {

        // A recycled bitmap cannot be compressed, so it is rejected up front along with null
        // arguments.
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(destinationPath) || format == null) {
            return false;
        }

        boolean result = false;
        FileOutputStream fileOutputStream = null;
        try {
            createFileWithParents(destinationPath);
            fileOutputStream = new FileOutputStream(destinationPath);
            // Quality 100 is the top of the 0..100 range, and PNG ignores it. The result is
            // compress's own success flag.
            result = bitmap.compress(format, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeQuietly(fileOutputStream);
        }

        return result;
    }

    // Creates the file and any missing parent directories; null on failure.
    public static File createFileWithParents(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = null;
        try {
            file = new File(filePath);
            File parent = file.getParentFile();
            // mkdirs creates every missing level, for example a, a/b and a/b/c for a/b/c/x.png.
            // Its result is not checked, so a failure surfaces as an exception from createNewFile.
            if (!parent.exists()) {
                parent.mkdirs();
            }

            if (!file.exists()) {
                // An existing file is left as it is, neither truncated nor recreated. The writers
                // decide whether to append.
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }

        return file;
    }


    // Closes the given stream if it exists, ignoring errors.
    private static void closeQuietly(Closeable stream) {
        // Null is skipped, so callers can pass a stream that never got opened.
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Deletes the directory's contents, then the path itself.
    public static void deleteFile(String localPath) {
        // Contents go first because File.delete fails on a non-empty directory. For a plain file,
        // deleteDirectoryContents does nothing and the delete below removes it.
        try {
            deleteDirectoryContents(localPath);
            File private_dir = new File(localPath);
            private_dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Recursively deletes a directory's contents; true if it contained subdirectories.
    public static boolean deleteDirectoryContents(String localPath) {
        File file = new File(localPath);
        // A missing path or a plain file returns false without deleting anything.
        if (!file.exists()) {
            return false;
        } else {
            if (!file.isDirectory()) {
                return false;
            } else {
                String[] tempList = file.list();
                boolean isContainDir = false;

                for (String fileNamePath : tempList) {
                    File temp = null;
                    // This branch avoids a doubled separator when localPath already ends with one.
                    if (localPath.endsWith(File.separator)) {
                        temp = new File(localPath + fileNamePath);
                    } else {
                        temp = new File(localPath + File.separator + fileNamePath);
                    }

                    // Files are deleted at once. Subdirectories are emptied recursively and then
                    // removed through deleteFile.
                    if (temp.isFile()) {
                        temp.delete();
                    }

                    if (temp.isDirectory()) {
                        deleteDirectoryContents(localPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + fileNamePath);
                        deleteFile(localPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + fileNamePath);
                        // The return value only says whether this level held a subdirectory, not
                        // whether any delete succeeded.
                        isContainDir = true;
                    }
                }
                return isContainDir;
            }
        }
    }
}
