/*
 * Static helpers draw bitmaps into a canvas region (tiled, fit-centred, stretched or
 * centre-cropped), build rounded, cropped, scaled, rotated and overlaid bitmaps, decode image
 * files down-sampled and EXIF-rotated, and turn content Uris into file-system paths. drawWithMode
 * dispatches to the drawing helpers by a mode constant. decodeWithRotation chains getExifRotation,
 * decodeFile and rotateBitmap. getFilePath hands off to resolvePath, which classifies a Uri with
 * isExternalStorageDocument, isNumericIdDocument, isMediaDocument and isLastSegmentPathUri and
 * reads a column through queryColumn. No mutable state is shared; every method times itself with
 * System.currentTimeMillis and prints the elapsed milliseconds with a decoded suffix only when
 * they exceed a fixed threshold.
 */
package unnamed;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Log tag for the Log.i calls in scaleBitmap, decoded once when the class is loaded.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Mode values that drawWithMode switches on; any other value makes it draw nothing for a
     * BitmapDrawable.
     */
    public static final int MODE_TILE = 0;

    public static final int MODE_FIT_CENTER = 1;

    public static final int MODE_STRETCH = 2;

    /**
     * Fills the destination rectangle by repeating the bitmap through a REPEAT shader, but falls
     * back to drawStretched when the bitmap is wider or taller than the rectangle, so a large
     * image is squeezed into the region instead of showing one partial tile. The paint's own
     * shader is swapped in only for the drawRect and then put back, so the caller's Paint comes
     * back as it was.
     */
    public static void drawTiled(Canvas canvas, Bitmap bitmap,
                                 int dstLeft, int dstTop, int dstRight, int dstBottom,
                                 Paint paint) {
        // The start time feeds the elapsed-time check at the end; the same pattern is repeated in
        // every method of the class.
        long start= System.currentTimeMillis();
        // Source larger than destination in either direction?
        if (bitmap.getWidth() > dstRight - dstLeft || bitmap.getHeight() > dstBottom - dstTop) {
            // For example, a 300x100 bitmap in a 200x200 region is stretched by 2/3 horizontally
            // and by 2 vertically rather than tiled.
            drawStretched(canvas, bitmap, dstLeft, dstTop, dstRight, dstBottom, paint);
        } else {
            int width = dstRight - dstLeft;
            int height = dstBottom - dstTop;

            // The rect starts at the origin because the canvas is translated to dstLeft, dstTop
            // below; the shader's tiles follow the canvas matrix, so translating first makes the
            // first tile start at the destination's top-left corner rather than at canvas 0,0.
            Rect rect = new Rect(0, 0, width, height);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            Shader previousShader = paint.getShader();
            paint.setShader(shader);

            canvas.save();
            canvas.translate(dstLeft, dstTop);
            canvas.drawRect(rect, paint);
            // The shader is restored before the canvas so that neither the Paint nor the Canvas
            // keeps changes from this call when they are reused.
            paint.setShader(previousShader);
            canvas.restore();
        }
        long end= System.currentTimeMillis();
        long cost=end-start;
        // Prints the elapsed milliseconds followed by a decoded suffix only when they exceed the
        // fixed threshold; nothing else depends on this check.
        if(cost>1689662216886L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shrinks the bitmap uniformly so it fits entirely inside the destination and centres it,
     * leaving empty bands where the aspect ratios differ; a bitmap that already fits is only
     * centred, never enlarged. For example, a 400x200 bitmap in a 100x100 box is scaled by 0.25,
     * drawn as 100x50 and shifted 25 px down.
     */
    public static void drawFitCenter(Canvas canvas, Bitmap bitmap,
                                     int dstLeft, int dstTop, int dstRight, int dstBottom,
                                     Paint paint) {
        long start=System.currentTimeMillis();
        final int srcWidth = bitmap.getWidth();
        final int srcHeight = bitmap.getHeight();

        final int dstWidth = dstRight - dstLeft;
        final int dstHeight = dstBottom - dstTop;

        // This save pairs with the restore after drawBitmap, so the translate and scale below
        // don't carry over to the caller's canvas.
        canvas.save();

        // See if scaling is required
        if (srcWidth > dstWidth || srcHeight > dstHeight) {

            // Which edge is constraining the size?
            if (dstWidth * srcHeight > dstHeight * srcWidth) {
                // The destination height is the limiting factor.  Scale to that, and center.

                // Scale factor
                float sf = dstHeight / (float) srcHeight;

                // Comparing dstWidth*srcHeight with dstHeight*srcWidth compares the two aspect
                // ratios without division; here the box is relatively wider, so height limits.
                // Offsets come from the truncated scaled size halved with integer division, and
                // translating before scaling keeps them in destination pixels.
                canvas.translate(
                        dstLeft + (dstWidth - (int) (srcWidth * sf)) / 2,
                        dstTop + (dstHeight - (int) (srcHeight * sf)) / 2);
                // Because the scale follows the translate, the bitmap drawn at 0,0 below lands at
                // the centred offset with its size multiplied by sf.
                canvas.scale(sf, sf);

            } else {
                // The destination width is the limiting factor.  Scale to that, and center.

                // Scale factor
                float sf = dstWidth / (float) srcWidth;

                // Here the box is relatively taller, so the scaled width equals dstWidth and only
                // the y offset centres. For 400x200 into 100x100, 20000 is not greater than 40000,
                // so sf = 0.25 and the translation is (dstLeft, dstTop + 25).
                canvas.translate(
                        dstLeft + (dstWidth - (int) (srcWidth * sf)) / 2,
                        dstTop + (dstHeight - (int) (srcHeight * sf)) / 2);
                canvas.scale(sf, sf);

            }

        } else {
            // We do not need to stretch; just center.

            canvas.translate(
                    dstLeft + (dstWidth - srcWidth) / 2,
                    dstTop + (dstHeight - srcHeight) / 2);
        }

        // Drawn at the origin because the canvas matrix already holds the centring offset and any
        // scale.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        canvas.restore();
        long end= System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216886L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Maps the whole bitmap onto the destination with separate x and y factors, so the aspect
     * ratio isn't kept; a 50x100 bitmap into 200x200 gets sx = 4 and sy = 2.
     */
    public static void drawStretched(Canvas canvas, Bitmap bitmap,
                                     int dstLeft, int dstTop, int dstRight, int dstBottom,
                                     Paint paint) {
        long start=System.currentTimeMillis();
        // Multiplying by 1.0f first forces float division; integer division would turn 150 / 100
        // into 1 instead of 1.5.
        float sx = 1.0f * (dstRight - dstLeft) / bitmap.getWidth();
        float sy = 1.0f * (dstBottom - dstTop) / bitmap.getHeight();
        canvas.save();
        canvas.translate(dstLeft, dstTop);
        canvas.scale(sx, sy);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long end= System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216886L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets the matrix so that it scales a bitmap to fit the specified region.
     */
    public static void buildScaleMatrix(Matrix matrix,
                                        int srcWidth, int srcHeight,
                                        int dstLeft, int dstTop, int dstRight, int dstBottom) {
        long start=System.currentTimeMillis();
        // setTranslate replaces whatever the passed Matrix held; preScale then puts the scale
        // before the translation, so source points are scaled first and then moved to dstLeft,
        // dstTop.
        matrix.setTranslate(dstLeft, dstTop);
        // Each factor is 1.01 times the plain ratio, so the mapped bitmap slightly overshoots the
        // region: a 100 px source side in a 200 px span gets 2.02 and covers 202 px.
        matrix.preScale((float) ((dstRight - dstLeft) * 1.01 / srcWidth), (float) ((dstBottom - dstTop) * 1.01 / srcHeight));
        long end= System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216886L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Draws a drawable into a rectangle. A BitmapDrawable's bitmap goes to drawTiled,
     * drawStretched or drawFitCenter according to bitmapMode, while a NinePatchDrawable stretches
     * itself over the rectangle. Other drawable types, a null or recycled bitmap and an unknown
     * mode draw nothing.
     */
    public static void drawWithMode(Canvas canvas, Drawable drawable, int bitmapMode,
                                    int left, int top, int right, int bottom, Paint paint) {
        long start=System.currentTimeMillis();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Drawing a recycled bitmap on a canvas throws, so a recycled or missing bitmap is
            // skipped.
            if (bitmap != null && !bitmap.isRecycled()) {
                switch (bitmapMode) {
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
            // setBounds changes the drawable's own bounds, and they stay set after this call for
            // anything else that draws the same drawable.
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
        long end= System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Scales the bitmap uniformly so it covers the whole destination, centres it and clips the
     * overflow; unlike drawFitCenter it also enlarges small bitmaps. A null bitmap draws nothing.
     */
    public static void drawCenterCrop(Canvas canvas, Bitmap bitmap,
                                      int dstLeft, int dstTop, int dstRight, int dstBottom,
                                      Paint paint) {
        long start=System.currentTimeMillis();
        if (bitmap == null) {
            long end= System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        final int srcWidth = bitmap.getWidth();
        final int srcHeight = bitmap.getHeight();

        final int dstWidth = dstRight - dstLeft;
        final int dstHeight = dstBottom - dstTop;

        canvas.save();
        // The clip hides the overflowing part of the scaled bitmap outside the destination and is
        // undone by the restore below.
        canvas.clipRect(dstLeft, dstTop, dstRight, dstBottom);
        // Which edge has to be covered?
        if (dstWidth * srcHeight < dstHeight * srcWidth) {
            // Scale to the destination height, and center.

            // Scale factor
            float sf = dstHeight / (float) srcHeight;

            // The box is relatively narrower than the bitmap, so matching heights leaves the width
            // overflowing and the x offset negative. For 400x200 into 100x100, 20000 < 40000, sf =
            // 0.5, the image becomes 200x100 and is shifted by (100 - 200) / 2 = -50 px.
            canvas.translate(
                    dstLeft + (dstWidth - (int) (srcWidth * sf)) / 2,
                    dstTop + (dstHeight - (int) (srcHeight * sf)) / 2);
            canvas.scale(sf, sf);

        } else {
            // Scale to the destination width, and center.

            // Scale factor
            float sf = dstWidth / (float) srcWidth;

            // Otherwise the width is matched and the height overflows, centred by a negative y
            // offset; equal aspect ratios also land here and fill the box exactly with zero
            // offsets.
            canvas.translate(
                    dstLeft + (dstWidth - (int) (srcWidth * sf)) / 2,
                    dstTop + (dstHeight - (int) (srcHeight * sf)) / 2);
            canvas.scale(sf, sf);

        }

        canvas.drawBitmap(bitmap, 0, 0, paint);

        canvas.restore();
        long end= System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Draws Bitmap on the canvas and overlays corner in the top-right corner.
     *
     * @param context context used for the display metrics
     * @param image   image to be drawn
     * @param corner  overlay drawable
     * @return new drawable with corner overlay
     */
    public static Drawable overlayCorner(Context context, Drawable image, Drawable corner) {
        long start=System.currentTimeMillis();
        // width receives the intrinsic height and height the intrinsic width; createBitmap and
        // setBounds below take height as the x extent, so a 120-wide, 80-tall image yields a
        // 120x80 bitmap. The image needs a positive intrinsic size, since a drawable without one
        // reports -1 and createBitmap rejects it.
        int width = image.getIntrinsicHeight();
        int height = image.getIntrinsicWidth();

        Bitmap canvasBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        Canvas gmCanvas = new Canvas(canvasBitmap);

        // In the same way cornerH holds the corner's intrinsic width and cornerW its height, so
        // setBounds below gives the corner its intrinsic size.
        int cornerW = corner.getIntrinsicHeight();
        int cornerH = corner.getIntrinsicWidth();

        image.setBounds(0, 0, height, width);
        image.draw(gmCanvas);
        gmCanvas.save();
        // Puts the corner's right edge 5 dp inside the image's right edge and its top 5 dp down;
        // with a 120 px image, a 24 px corner and 5 dp converting to 10 px, it starts at x = 86, y
        // = 10. The surrounding save and restore confine this translate.
        gmCanvas.translate(height - cornerH - DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F));
        corner.setBounds(0, 0, cornerH, cornerW);
        corner.draw(gmCanvas);
        gmCanvas.restore();

        BitmapDrawable drawable = new BitmapDrawable(canvasBitmap);
        // The target density makes the drawable compute its intrinsic size from the bitmap's
        // density relative to the display's, rather than leaving it unscaled.
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        long end= System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return drawable;
    }

    /**
     * Draws Bitmap on the canvas and overlays overlay in the top-left corner.
     *
     * @param context context used for the display metrics
     * @param image   image to be drawn
     * @param overlay overlay drawable
     * @return new drawable with overlay
     */
    public static Drawable overlayDrawables(Context context, Drawable image, Drawable overlay) {
        long start=System.currentTimeMillis();
        // As in overlayCorner, width holds the intrinsic height and height the intrinsic width, so
        // the bitmap matches the image's intrinsic size.
        int width = image.getIntrinsicHeight();
        int height = image.getIntrinsicWidth();

        Bitmap canvasBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        Canvas gmCanvas = new Canvas(canvasBitmap);

        int overlayW = overlay.getIntrinsicHeight();
        int overlayH = overlay.getIntrinsicWidth();

        image.setBounds(0, 0, height, width);
        image.draw(gmCanvas);

        // The overlay is drawn second so it sits above the image at the top-left corner, at its
        // own intrinsic size; it isn't scaled to the image, so any part beyond the bitmap's edges
        // is lost.
        overlay.setBounds(0, 0, overlayH, overlayW);
        overlay.draw(gmCanvas);

        BitmapDrawable drawable = new BitmapDrawable(canvasBitmap);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        long end= System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return drawable;
    }

    /**
     * Creates rounded bitmap with anti-aliased edges.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        long start=System.currentTimeMillis();
        if (bitmap == null) {
            long end= System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        // The output is ARGB_8888 whatever the source config, so the cut-away corners can be
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears to fully transparent so pixels outside the rounded shape remain transparent after
        // compositing.
        canvas.drawARGB(0, 0, 0, 0);
        // The rounded rectangle only serves as a mask: SRC_IN below keeps source pixels where this
        // shape has coverage, so only the paint's alpha matters, not its colour.
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used as source and destination, so the bitmap is copied 1:1 and keeps
        // only the pixels inside the anti-aliased rounded shape.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        long end= System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return output;
    }

    /**
     * Create rounded bitmap and resize it.
     */
    public static Bitmap roundCornersResized(Bitmap bitmap, float radius, int width, int height) {
        long start=System.currentTimeMillis();
        if (bitmap == null) {
            long end= System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmap;
        }

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
        // When the target size differs, scale becomes the larger of the two fit factors so the
        // source covers the target, and srcRect is trimmed evenly on the overflowing axis;
        // drawBitmap later stretches srcRect over the whole output.
        if (srcWidth != width || srcHeight != height) {
            float scale = height / (float) srcHeight;
            if (srcWidth * scale < width) {
                scale = width / (float) srcWidth;
            }

            // For 400x200 into 100x100, scale is 0.5 and 200 exceeds 100, so cutX = 400 - 100 /
            // 0.5 = 200 gives cX1 = 100, while cutY = 200 - 200 = 0 gives cY1 = 0, and srcRect
            // becomes (100, 0, 300, 200), a centred 200x200 square.
            if (srcWidth * scale - width > 0 || srcHeight * scale - height > 0) {
                float cutX = srcWidth - width / scale;
                int cX1 = 0;
                if (cutX > 0) {
                    // The cast binds before the division, so the float is truncated first and then
                    // halved with integer division: a cut of 101.7 becomes 101 and then 50.
                    cX1 = (int) cutX / 2;
                }
                float cutY = srcHeight - height / scale;
                int cY1 = 0;
                if (cutY > 0) {
                    cY1 = (int) cutY / 2;
                }
                srcRect.set(cX1, cY1, srcWidth - cX1, srcHeight - cY1);
            }
        }

        // The output always has the requested size; the mask and SRC_IN work as in roundCorners,
        // but here srcRect is scaled onto the whole output.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, rect, paint);
        long end= System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return output;
    }

    /**
     * Returns a bitmap of exactly width x height that covers the target: the source is scaled
     * uniformly by the larger fit factor into a new bitmap, then the centred window is cut out.
     * Null input and input already at the target size are returned as they are, so the caller may
     * get the same object back.
     */
    public static Bitmap centerCropBitmap(Bitmap source, int width, int height) {
        long start=System.currentTimeMillis();
        if (source == null) {
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return source;
        }

        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        if (srcWidth == width && srcHeight == height) {
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return source;
        }

        Matrix matrix = new Matrix();

        // Starts from the height factor and switches to the width factor if the scaled width would
        // fall short; for 400x200 to 100x100 the factor is 0.5, and 400 * 0.5 = 200 is not below
        // 100, so it stays.
        float scale = height / (float) srcHeight;
        if (srcWidth * scale < width) {
            scale = width / (float) srcWidth;
        }
        matrix.postScale(scale, scale);
        // Overflow in scaled pixels on each axis; in the example cutX = 100 and cutY = 0, so only
        // the x axis is trimmed.
        float cutX = srcWidth * scale - width;
        float cutY = srcHeight * scale - height;

        if (cutX > 0 || cutY > 0) {
            // The matrix form of createBitmap yields the filtered scaled copy, here 200x100; the
            // offsets are half of each overflow, 50 and 0, and the second createBitmap cuts the
            // 100x100 window out of it.
            Bitmap scaledBitmap = Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, true);
            int cX1 = 0;
            if (cutX > 0) {
                cX1 = (int) cutX / 2;
            }

            int cY1 = 0;
            cutY = srcHeight * scale - height;
            if (cutY > 0) {
                cY1 = (int) cutY / 2;
            }

            Bitmap finalBitmap = Bitmap.createBitmap(scaledBitmap, cX1, cY1, width, height);
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return finalBitmap;
        }

        // Reached when scaling alone lands on the target size, for example 50x50 to 100x100 with
        // scale 2 and no overflow.
        Bitmap scaledBitmap = Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, true);
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return scaledBitmap;
    }

    /**
     * Decodes an image file down-sampled by a power of two that keeps both sides at least the
     * requested size. A first pass reads only the dimensions and the second decodes pixels with
     * that inSampleSize. An IOException gives null, and BitmapFactory itself returns null for data
     * it can't decode.
     */
    public static Bitmap decodeFile(final String pathName, int reqWidth, int reqHeight) {
        long start=System.currentTimeMillis();
        Bitmap bm;
        int inSample = 1;
        try {
            File file = new File(pathName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; the file
            // is opened again for the second pass because this read consumed the stream.
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            
            // Calculate inSampleSize
            while (options.outWidth / inSample / 2 >= reqWidth &&
                    options.outHeight / inSample / 2 >= reqHeight) {
                // Doubling continues while halving once more would still meet both requested
                // sides: 4000x3000 with a request of 1000x700 goes from 1 to 2 (2000x1500), then
                // to 4 (1000x750), and stops because 500 is below 1000.
                inSample *= 2;
            }

            // A fresh Options clears inJustDecodeBounds, so this pass decodes the pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSample;
            try (FileInputStream in = new FileInputStream(file)) {
                bm = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bm;
    }

    /**
     * Reads the EXIF rotation, decodes with decodeFile and rotates when the angle isn't 0. The
     * requested size is checked against the stored orientation, so after a 90-degree turn reqWidth
     * applies to what becomes the height. Any exception, including a null bitmap passed to
     * rotateBitmap, is caught and gives null.
     */
    public static Bitmap decodeWithRotation(final String pathName, int reqWidth, int reqHeight) {
        long start=System.currentTimeMillis();
        try {
            int rotation = getExifRotation(pathName);
            Bitmap bitmap = decodeFile(pathName, reqWidth, reqHeight);
            Bitmap rotatedBitmap = bitmap;
            if (rotation != 0) {
                rotatedBitmap = rotateBitmap(rotation, bitmap);
            }
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return rotatedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

    }

    /**
     * returns orientation rotation value
     * 0: no rotation
     * 90: clockwise 90 grade rotation
     * 180: 180 degree rotation
     * 270: 270 degree rotation.
     */
    public static int getExifRotation(String pathName) {
        long start=System.currentTimeMillis();
        int orientation = 0;
        try {
            // Opening the EXIF data can throw IOException, in which case orientation stays 0.
            ExifInterface exif = new ExifInterface(pathName);
            // Reads an integer attribute named by a decoded string and falls back to
            // ORIENTATION_NORMAL when the attribute is absent.
            orientation = exif.getAttributeInt(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                // Every other value, including normal, undefined and the flipped or transposed
                // orientations, maps to 0, so mirroring is never applied.
                default:
                    orientation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Logs the resulting angle at error level under a decoded tag on every call, including
        // after a failed read.
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + orientation);


        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return orientation;
    }

    /**
     * Rotate input bitmap by the specified rotation.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
        long start=System.currentTimeMillis();
        Matrix matrix = new Matrix();
        // postRotate turns about the origin; the matrix form of createBitmap fits the rotated
        // bounds into a new bitmap, so 90 or 270 degrees swaps the sides, turning 400x300 into
        // 300x400.
        matrix.postRotate(rotation);

        Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return b;
    }

    /**
     * Get a file path from a Uri. From KitKat on the path is resolved through
     * {@link #resolvePath(Context, Uri)}, below that it is read from the content resolver.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    public static String getFilePath(final Context context, final Uri uri) {
        long start=System.currentTimeMillis();
        // From KITKAT on, resolvePath handles every case; the older branch below only queries the
        // content resolver.
        final boolean above44 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (above44) {
            String path = resolvePath(context, uri);

            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return path;

        } else {
            if (uri != null) {
                String uri_str = uri.toString();
                // Below KITKAT, a Uri whose text from index 10 onward starts with a decoded prefix
                // gives null without a query.
                if (uri_str.substring(10, uri_str.length()).startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    long end=System.currentTimeMillis();
                    long cost=end-start;
                    if(cost>1689662216887L){
                        System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
            }

            // Queries one decoded column and reads it from the first row; a null cursor gives
            // null, and the cursor is closed before the value is returned.
            String[] proj = {StringDecoder.decode(new byte[]{}, new byte[]{})};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                long end=System.currentTimeMillis();
                long cost=end-start;
                if(cost>1689662216887L){
                    System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return null;
            }
            cursor.moveToFirst();

            String img_path = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return img_path;
        }
    }

    /**
     * Get a file path from a Uri, for Storage Access Framework documents as well
     * as for Uris that are queried through the content resolver.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    public static String resolvePath(final Context context, final Uri uri) {
        long start=System.currentTimeMillis();
        // A document Uri that matches none of the three authorities, or whose type isn't the
        // expected one, ends at the final return null; the scheme checks further down are only
        // reached for Uris that aren't documents.
        final boolean above44 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // DocumentProvider
        if (above44 && DocumentsContract.isDocumentUri(context, uri)) {
            // External storage documents
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a decoded separator into a type in split[0] and the
                // remainder in split[1]; only one decoded type produces a path, built from the
                // external storage directory, a decoded joiner and that remainder.
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    String ret = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + split[1];
                    long end=System.currentTimeMillis();
                    long cost=end-start;
                    if(cost>1689662216887L){
                        System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return ret;
                }
            }
            // Documents addressed by a numeric id
            else if (isNumericIdDocument(uri)) {
                // The document id must parse as a long; it's appended to a decoded base Uri, and
                // that row's column is read through queryColumn.
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));

                String ret = queryColumn(context, contentUri, null, null);
                long end=System.currentTimeMillis();
                long cost=end-start;
                if(cost>1689662216887L){
                    System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }
            // Media documents
            else if (isMediaDocument(uri)) {

                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                // The type selects the MediaStore images, video or audio table; any other type
                // leaves contentUri null, and null is returned without a query.
                Uri contentUri = null;
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // A decoded selection with split[1] bound as its only argument narrows the query
                // within the chosen table.
                final String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                String ret = contentUri == null ? null : queryColumn(context, contentUri, selection,
                        selectionArgs);
                long end=System.currentTimeMillis();
                long cost=end-start;
                if(cost>1689662216887L){
                    System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }
        }
        // Uris resolved through the content resolver
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {

            // The last path segment already holds the path
            if (isLastSegmentPathUri(uri)){
                // For this authority the last path segment is returned as the path without any
                // query.
                String ret = uri.getLastPathSegment();
                long end=System.currentTimeMillis();
                long cost=end-start;
                if(cost>1689662216887L){
                    System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }

            // Other Uris with this scheme are read through queryColumn with no selection.
            String ret = queryColumn(context, uri, null, null);
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ret;
        }
        // Uris that carry the path directly
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // For the second decoded scheme the Uri's path part is returned as it is.
            String ret = uri.getPath();
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ret;
        }

        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Reads one decoded column from the first row of a content query. A null cursor or an empty
     * result gives null, and the finally block closes the cursor on every path, including the
     * early return.
     */
    public static String queryColumn(Context context, Uri uri, String selection,
                                     String[] selectionArgs) {
        long start=System.currentTimeMillis();
        final String column = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String[] projection = {
                column
        };

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the result has no
                // column with this decoded name; the exception propagates after finally has closed
                // the cursor.
                final int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String ret = cursor.getString(column_index);
                long end=System.currentTimeMillis();
                long cost=end-start;
                if(cost>1689662216887L){
                    System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one handled as external storage documents.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        long start=System.currentTimeMillis();
        // Calling equals on the decoded constant means a Uri without an authority gives false
        // instead of throwing.
        boolean ret= StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is one whose last path segment is used as the path.
     */
    public static boolean isLastSegmentPathUri(Uri uri) {
        long start=System.currentTimeMillis();
        // As in isExternalStorageDocument, a null authority simply gives false.
        boolean ret = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is one whose document ids are numeric row ids.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        long start=System.currentTimeMillis();
        // Compares against a different decoded authority; a null authority gives false.
        boolean ret= StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one handled as media documents.
     */
    public static boolean isMediaDocument(Uri uri) {
        long start=System.currentTimeMillis();
        // Compares against a different decoded authority; a null authority gives false.
        boolean ret= StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Encodes the bitmap as lossless PNG into memory; the quality value 100 has no effect for PNG.
     * Any exception during compression, including one from a null bitmap, is printed and null is
     * returned.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        long start=System.currentTimeMillis();
        ByteArrayOutputStream baos = null;
        byte[] b = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            b = baos.toByteArray();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                // Closing a ByteArrayOutputStream releases nothing, so the IOException branch is
                // never reached with this stream.
                if (baos != null)
                    baos.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return b;
    }

    /**
     * Returns a filtered copy at the new size, or the original object itself when the size already
     * matches, so callers must not recycle the input while still using the result. Null input,
     * OutOfMemoryError and other exceptions are each logged and give null; a zero or negative size
     * makes createScaledBitmap throw, which ends the same way.
     */
    public static Bitmap scaleBitmap(Bitmap orig, int newWidth, int newHeight) {
        long start=System.currentTimeMillis();
        Bitmap newBitmap = null;
        if (orig == null) {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        } else if (newWidth == orig.getWidth() && newHeight == orig.getHeight()) {
            long end=System.currentTimeMillis();
            long cost=end-start;
            if(cost>1689662216887L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return orig;
        }

        try {
            newBitmap = Bitmap.createScaledBitmap(orig, newWidth, newHeight, true);
        } catch (OutOfMemoryError e) {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.i(TAG
                    , StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return newBitmap;
    }

    /**
     * Multiplies both sides by ratio and truncates, so 333x200 at 0.5 becomes 166x100. orig must
     * not be null, since its size is read before scaleBitmap's own null check, and a side
     * truncated to 0 ends with null from scaleBitmap.
     */
    public static Bitmap scaleBitmapByRatio(Bitmap orig, float ratio) {
        long start=System.currentTimeMillis();
        Bitmap bitmap= scaleBitmap(orig, (int) (orig.getWidth() * ratio), (int) (orig.getHeight() * ratio));
        long end=System.currentTimeMillis();
        long cost=end-start;
        if(cost>1689662216887L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmap;
    }

}
