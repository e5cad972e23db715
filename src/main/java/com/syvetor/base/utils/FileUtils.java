package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.syvetor.business.R;

import unnamed.DelayedRunner;

/**
 * 文件工具：图片存入相册
 */
public class FileUtils {

    /**
     * 把图片写到 filePath 并让系统相册收录；网络图片（网页拿不到结果）保存后用 toast 告知用户
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, boolean isNetwork, String filePath,
                                             String fileName, Bitmap.CompressFormat format) {
        boolean saved = FileUtils2.saveBitmapToFile(bitmap, filePath, format);
        if (saved) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
        }
        if (isNetwork) {
            final Context app = context.getApplicationContext();
            final int tip = saved ? R.string.business_save_picture_success : R.string.business_save_picture_fail;
            DelayedRunner.runInUIThread(() -> Toast.makeText(app, app.getString(tip, fileName), Toast.LENGTH_SHORT).show());
        }
        return saved;
    }
}
