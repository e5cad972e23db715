/*
 * Static helpers for Android bitmaps, drawables and content Uris, in three groups that share no
 * state. Drawing methods paint a Bitmap into a rectangle of a caller's Canvas by tiling,
 * stretching, fitting or center-cropping, and drawDrawable picks among them with a fill-mode
 * constant. Bitmap-producing methods build new bitmaps in several ways: compositing drawables,
 * masking to rounded corners, cropping to a size, decoding a file at a reduced sample size, and
 * rotating by the image's EXIF orientation. Uri methods turn document, content and file Uris into
 * filesystem paths, mostly through getDataColumn's content-resolver query.
 */
package com.syvetor.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import static android.graphics.Bitmap.Config.ARGB_8888;

public class ImageUtils {

    /**
     * Fill modes for drawDrawable's fillMode argument; any other value makes drawDrawable draw
     * nothing for a BitmapDrawable.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_FIT_CENTER = 2;

    /**
     * Repeats the bitmap at its own size across the frame and cuts it off at the right and bottom
     * edges. For example, a 32x32 bitmap in a 100x50 frame gives three full columns plus a 4-pixel
     * strip, and one full row plus an 18-pixel strip.
     */
    public static void drawTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {

        // A bitmap larger than the frame on either axis is stretched to the frame instead of
        // tiled, so drawStretched's rules apply in that case.
        if (bitmap.getWidth() > right - left || bitmap.getHeight() > bottom - top) {

            drawStretched(canvas, bitmap, left, top, right, bottom, paint);
            return;
        }

        // The rect starts at the origin because the canvas is translated to left, top below. The
        // shader also tiles from the canvas origin, so that translation makes the first tile start
        // exactly at the frame's corner.
        final Rect r = new Rect(0, 0, right - left, bottom - top);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The caller's shader is saved here and put back after drawing, so the shared Paint leaves
        // this method as it came in.
        Shader previous = paint.getShader();
        paint.setShader(shader);

        canvas.save();
        canvas.translate(left, top);
        canvas.drawRect(r, paint);
        paint.setShader(previous);
        canvas.restore();
    }

    /**
     * Draws the whole bitmap inside the frame, centered and never enlarged. A bitmap that fits is
     * drawn at its own size; otherwise it is scaled down by one factor for both axes until it
     * touches the frame on one axis.
     */
    public static void drawFitCenter(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {

        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        final int frameWidth = right - left;
        final int frameHeight = bottom - top;

        canvas.save();

        // The cross products compare aspect ratios without division. For example, a 400x200 bitmap
        // in a 100x100 frame: 100*200 is not above 100*400, so the width branch runs with scale
        // 0.25, giving a 100x50 image offset by (0, 25).
        if (bitmapWidth <= frameWidth && bitmapHeight <= frameHeight) {
            // bitmap is smaller than frame
            canvas.translate(left + (frameWidth - bitmapWidth) / 2, top + (frameHeight - bitmapHeight) / 2);
        } else if (frameWidth * bitmapHeight > frameHeight * bitmapWidth) {
            // fit to frame height
            final float scale = (float) frameHeight / bitmapHeight;
            // The offset uses the scaled size truncated to whole pixels. Translate comes before
            // scale, so the offset is measured in frame pixels, not bitmap pixels.
            canvas.translate(left + (frameWidth - (int) (bitmapWidth * scale)) / 2, top + (frameHeight - (int) (bitmapHeight * scale)) / 2);
            canvas.scale(scale, scale);
        } else {
            // fit to frame width
            final float scale = (float) frameWidth / bitmapWidth;
            canvas.translate(left + (frameWidth - (int) (bitmapWidth * scale)) / 2, top + (frameHeight - (int) (bitmapHeight * scale)) / 2);
            canvas.scale(scale, scale);
        }

        // The bitmap is drawn at the origin because the transform above already places it; restore
        // then undoes that transform for the caller.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Maps the whole bitmap onto the frame with separate x and y factors, so the aspect ratio is
     * not kept. For example, a 50x100 bitmap in a 200x100 frame gives scaleX 4 and scaleY 1.
     */
    public static void drawStretched(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {

        final float scaleX = (float) (right - left) / bitmap.getWidth();
        final float scaleY = (float) (bottom - top) / bitmap.getHeight();

        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Sets m to scale bitmap points first and then translate them by (x, y). Each axis scale is
     * 1.01 times (w - x)/bmpWidth or (h - y)/bmpHeight. For example, with x 10, w 110 and bmpWidth
     * 50, the x scale is 2.02 and the bitmap spans 101 pixels starting at 10.
     */
    public static void buildScaleMatrix(Matrix m, int bmpWidth, int bmpHeight, int x, int y, int w, int h) {

        m.setTranslate(x, y);
        m.preScale((float) ((w - x) * 1.01 / bmpWidth), (float) ((h - y) * 1.01 / bmpHeight));
    }

    /**
     * Only BitmapDrawable and NinePatchDrawable are drawn; any other Drawable type is skipped. A
     * null or recycled bitmap is skipped as well, since drawing a recycled bitmap throws.
     */
    public static void drawDrawable(Canvas canvas, Drawable drawable, int fillMode, int left, int top, int right, int bottom, Paint paint) {

        if (drawable instanceof BitmapDrawable) {

            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            if (bitmap != null && !bitmap.isRecycled()) {

                switch (fillMode) {

                    case MODE_TILE:
                        drawTiled(canvas, bitmap, left, top, right, bottom, paint);
                        break;

                    case MODE_STRETCH:
                        drawStretched(canvas, bitmap, left, top, right, bottom, paint);
                        break;

                    case MODE_FIT_CENTER:
                        drawFitCenter(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                }
            }

        } else if (drawable instanceof NinePatchDrawable) {

            // A nine-patch ignores fillMode and stretches in its own way within these bounds,
            // which stay set on the drawable after the call.
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    /**
     * Scales the bitmap by one factor so it covers the whole frame, centers it, and clips the
     * overflow. Unlike drawFitCenter, this may enlarge the bitmap.
     */
    public static void drawCenterCrop(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {

        if (bitmap == null) return;

        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        final int frameWidth = right - left;
        final int frameHeight = bottom - top;

        canvas.save();
        // Clipping before the transform keeps the overflowing edges of the scaled bitmap off the
        // caller's canvas; the final restore removes the clip again.
        canvas.clipRect(left, top, right, bottom);

        // This test is the reverse of drawFitCenter's: a relatively wider bitmap takes its scale
        // from the height and overflows at the sides. For example, a 400x200 bitmap in a 100x100
        // frame: 20000 < 40000, so the scale is 0.5, the image is 200x100 and it is offset by
        // (-50, 0).
        if (frameWidth * bitmapHeight < frameHeight * bitmapWidth) {
            // fill frame height
            final float scale = (float) frameHeight / bitmapHeight;
            canvas.translate(left + (frameWidth - (int) (bitmapWidth * scale)) / 2, top + (frameHeight - (int) (bitmapHeight * scale)) / 2);
            canvas.scale(scale, scale);
        } else {
            // fill frame width
            final float scale = (float) frameWidth / bitmapWidth;
            canvas.translate(left + (frameWidth - (int) (bitmapWidth * scale)) / 2, top + (frameHeight - (int) (bitmapHeight * scale)) / 2);
            canvas.scale(scale, scale);
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Returns a new BitmapDrawable at the intrinsic size of drawable, with badge drawn at its own
     * intrinsic size in the top-right corner, 5dp from the top and right edges. drawable must
     * report a positive intrinsic width and height, or createBitmap throws.
     */
    public static Drawable overlayBadge(Context app, Drawable drawable, Drawable badge) {
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int badgeHeight = badge.getIntrinsicHeight();
        int badgeWidth = badge.getIntrinsicWidth();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.save();
        // x places the badge's right edge 5dp left of the base's right edge; a badge wider than
        // the base gets a negative x and is clipped on the left.
        canvas.translate(width - badgeWidth - DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(5f));
        badge.setBounds(0, 0, badgeWidth, badgeHeight);
        badge.draw(canvas);
        canvas.restore();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // Setting the target density makes the drawable's reported size follow the screen density
        // rather than a default density.
        bitmapDrawable.setTargetDensity(app.getResources().getDisplayMetrics());
        return bitmapDrawable;
    }

    /**
     * Draws drawable2 at its intrinsic size over drawable1, both from the top-left corner, into a
     * new bitmap the size of drawable1. Any part of drawable2 beyond that size is cut off.
     */
    public static Drawable combineDrawables(Context app, Drawable drawable1, Drawable drawable2) {
        int height = drawable1.getIntrinsicHeight();
        int width = drawable1.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int secondDrawableHeight = drawable2.getIntrinsicHeight();
        int secondDrawableWidth = drawable2.getIntrinsicWidth();
        drawable1.setBounds(0, 0, width, height);
        drawable1.draw(canvas);
        drawable2.setBounds(0, 0, secondDrawableWidth, secondDrawableHeight);
        drawable2.draw(canvas);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setTargetDensity(app.getResources().getDisplayMetrics());
        return bitmapDrawable;
    }

    /**
     * Returns a new bitmap of the same size whose corners are rounded with cornerRadius and left
     * transparent; a null input gives null.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float cornerRadius) {
        if (bitmap == null) {
            return null;
        } else {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-12434878);
            // The rounded rectangle acts as a mask. With SRC_IN on the next draw, the bitmap
            // replaces it and keeps pixels only where the mask has alpha, so the corners stay
            // transparent and the anti-aliased edges are partly transparent.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        }
    }

    /**
     * Returns a new reqWidth x reqHeight bitmap holding the centered part of bitmap that fills
     * that size at one scale, with corners rounded the same way as toRoundedBitmap.
     */
    public static Bitmap cropRoundedBitmap(Bitmap bitmap, float cornerRadius, int reqWidth, int reqHeight) {
        if (bitmap == null) {
            return bitmap;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Rect src = new Rect(0, 0, width, height);

            // When the size already matches, src stays the whole bitmap and the image is only
            // masked.
            if (width != reqWidth || height != reqHeight) {
                float hScale = (float) reqHeight / height;
                float vScale = (float) reqWidth / width;
                float scale = hScale;

                // Starts from the scale that matches the required height and switches to the
                // width-matching one if the width would fall short. The chosen scale therefore
                // covers both required dimensions.
                if (width * hScale < reqWidth) {
                    scale = vScale;
                }

                // src becomes the centered region of reqWidth/scale by reqHeight/scale source
                // pixels. For example, 400x200 to 100x100: scale 0.5, x = (400 - 200)/2 = 100, y =
                // 0, so src is (100, 0, 300, 200) and those 200x200 pixels shrink into 100x100.
                if (width * scale - reqWidth > 0 || height * scale - reqHeight > 0) {
                    int x = width - reqWidth / scale > 0 ? (int) (width - reqWidth / scale) / 2 : 0;
                    int y = height - reqHeight / scale > 0 ? (int) (height - reqHeight / scale) / 2 : 0;
                    src.set(x, y, width - x, height - y);
                }
            }

            Bitmap output = Bitmap.createBitmap(reqWidth, reqHeight, ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect dest = new Rect(0, 0, output.getWidth(), output.getHeight());
            RectF rectF = new RectF(dest);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-12434878);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Drawing src into dest crops and scales in one step, while SRC_IN applies the rounded
            // mask.
            canvas.drawBitmap(bitmap, src, dest, paint);
            return output;
        }
    }

    /**
     * Returns a newWidth x newHeight center crop scaled by one factor. It returns source itself
     * when source already has that size, and null when source is null.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
        if (source == null) {
            return source;
        } else {
            int sourceWidth = source.getWidth();
            int sourceHeight = source.getHeight();

            if (sourceWidth == newWidth && sourceHeight == newHeight) {
                return source;
            } else {
                Matrix matrix = new Matrix();
                float xScale = (float) newHeight / sourceHeight;
                float yScale = (float) newWidth / sourceWidth;
                float scale = xScale;

                // The scale is chosen as in cropRoundedBitmap: the height-matching scale unless it
                // leaves the width short, so the scaled bitmap covers the target on both axes.
                if (sourceWidth * xScale < newWidth) {
                    scale = yScale;
                }

                matrix.postScale(scale, scale);
                float scaledWidth = sourceWidth * scale;
                float scaledHeight = sourceHeight * scale;

                // With a covering scale, neither overflow is positive only when the scaled size
                // equals the target, so the scaled bitmap is returned without cropping.
                if (scaledWidth - newWidth <= 0 && scaledHeight - newHeight <= 0) {
                    return Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
                } else {
                    Bitmap scaledBitmat = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
                    // The offsets center the target window in the scaled bitmap. For example,
                    // 400x200 to 100x100: scale 0.5 gives 200x100, scaleX = 50, scaleY = 0, and
                    // the result is columns 50 to 150 and rows 0 to 100.
                    int scaleX = scaledWidth - newWidth > 0 ? (int) (scaledWidth - newWidth) / 2 : 0;
                    int scaleY = scaledHeight - newHeight > 0 ? (int) (scaledHeight - newHeight) / 2 : 0;
                    return Bitmap.createBitmap(scaledBitmat, scaleX, scaleY, newWidth, newHeight);
                }
            }
        }
    }

    /**
     * Decodes picpath at a power-of-two sample size in two passes: a bounds-only decode reads the
     * dimensions, then the pixels are decoded. The result is at least the requested size on both
     * axes whenever the source is; an IOException gives null.
     */
    public static Bitmap decodeSampledFile(String picpath, int mExternalIconWidth, int mExternalIconHeight) {
        try {
            File file = new File(picpath);
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, op);
            }
            int sampleSize = 1;
            // Doubles sampleSize while halving the dimensions once more still meets both targets.
            // For example, 4000x3000 with targets 1000x750: 2000x1500 passes (sample 2), 1000x750
            // passes (sample 4), 500x375 fails, so about 1000x750 is decoded.
            for (int w = op.outWidth / sampleSize / 2, h = op.outHeight / sampleSize / 2; w >= mExternalIconWidth && h >= mExternalIconHeight; w /= 2, h /= 2)
                sampleSize *= 2;

            BitmapFactory.Options op2 = new BitmapFactory.Options();
            op2.inSampleSize = sampleSize;
            // A new stream is opened because the bounds pass has consumed the first one.
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, op2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the EXIF rotation, decodes at a sample size for width and height, and rotates the
     * result upright. Any exception gives null, including a null decode passed to rotateBitmap.
     */
    public static Bitmap loadRotatedBitmap(String str, int width, int height) {
        Bitmap bitmap = null;
        try {
            int degree = readExifRotation(str);
            bitmap = decodeSampledFile(str, width, height);
            if (degree != 0) {
                Bitmap real = rotateBitmap(degree, bitmap);
                return real;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to an angle of 0, 90, 180 or 270. The normal, flipped and
     * transposed orientations and a failed read all give 0.
     */
    public static int readExifRotation(String tmpPath) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(tmpPath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The angle is logged on every call, whether or not the read succeeded.
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + degree);
        return degree;
    }

    /**
     * Returns a new filtered bitmap rotated by angle degrees. createBitmap moves the result to
     * non-negative coordinates, so at 90 or 270 degrees the width and height swap; for example,
     * 400x300 becomes 300x400.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitma) {// 旋转图片
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitma, 0, 0, bitma.getWidth(), bitma.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Get the value of the data column for this Uri.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the queried column, used as a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        String column = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] projection = {};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read; a null cursor or an empty result falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
                // and the exception propagates after the finally block closes the cursor.
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * On KitKat and later this delegates to getPathFromUri. Below KitKat it drops the first ten
     * characters of the Uri text and returns null if the rest starts with a decoded prefix;
     * otherwise it queries the Uri and reads a column from the cursor.
     */
    public static String getPathFromUriLegacy(Context app, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4及以上系统使用这个方法处理图片
            return getPathFromUri(app, uri);
        } else {
            if (uri != null) {
                String uriContent = uri.toString();
                String path = uriContent.substring(10, uriContent.length());
                if (path.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return null;
                }
            }
            String[] filePathColumn = {};
            Cursor cursor = app.getContentResolver().query(uri, filePathColumn, null, null, null);
            String imagePath = null;
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.getString(columnIndex);
                cursor.close();
            }
            return imagePath;
        }
    }


    /**
     * Resolves a Uri to a filesystem path by its kind. On KitKat and later, document Uris are
     * split by authority into external-storage, numeric-id and media cases; other Uris are matched
     * by scheme against two decoded names. A Uri matching no case gives null, as does an
     * external-storage document whose type does not match.
     */
    public static String getPathFromUri(final Context context, final Uri uri) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // The document id holds a type and a path joined by a decoded separator; when the
                // type matches, the path part is appended to the external storage directory.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
                }
            }
            // document id is a numeric row id appended to a base content Uri
            else if (isNumericIdDocument(uri)) {
                // Long.valueOf throws NumberFormatException if the id is not numeric. The parsed
                // id is appended to a decoded base Uri and looked up through getDataColumn.
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);
            }
            // document id is "type" plus row id of an image, video or audio item
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                // The id's type picks the images, video or audio table, and the part after the
                // separator becomes the single selection argument. An unknown type leaves
                // contentUri null, so the method returns null without querying.
                Uri contentUri = null;
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
                final String[] selectionArgs = {split[1]};
                return contentUri == null ? null : getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // For this authority the last path segment is itself returned as the path; other Uris
            // with this scheme go through getDataColumn.
            if (hasPathInLastSegment(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one whose document ids hold an external storage path.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // The decoded constant is the receiver of equals, so a Uri with no authority yields false
        // instead of throwing; the three checks below compare the same way.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one whose document ids are numeric row ids.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one serving image, video and audio documents.
     */
    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one whose last path segment is returned as the path.
     */
    public static boolean hasPathInLastSegment(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }
}
