/*
 * Caches display metrics in static fields and derives pixel conversions and scale factors from
 * them, alongside bitmap masking, circular cropping, Base64 and text-stroke helpers. init or
 * loadDisplayMetrics must run before the conversions are meaningful: until then density is 1 and
 * the screen and real sizes are 0. loadDisplayMetrics reads the metrics, computes the scale
 * factors from a fixed baseline and then calls loadRealSize, which fills the real size, the
 * offsets and the orientation. The design and base sizes are set separately through their setters
 * and stay -1 until then. The two Drawable-taking applyMask overloads turn drawables into bitmaps
 * and pass them to the Bitmap-only overload.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class DisplayUtils {
    /**
     * Written by loadDisplayMetrics and loadRealSize; the initial values hold until a Context has
     * been loaded, with touchSlop keeping 15 if the system value cannot be read.
     */
    public static float density = 1.0f;
    public static int densityDpi = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float scaledDensity = 0.0f;
    public static int touchSlop = 15;
    public static int extraIntA = 0;
    public static int extraIntB = 0;
    public static int orientation = 0;

    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;

    /**
     * Design and base sizes start at -1, so scaleByDesignWidth and scaleByDesignHeight return
     * negated values before setDesignSize is called.
     */
    private static int designWidth = -1;
    private static int designHeight = -1;
    private static int baseWidth = -1;
    private static int baseHeight = -1;
    private static float horizontalScale = 1.0f;
    private static float verticalScale = 1.0f;

    /**
     * The display class is resolved once and reused; the real size and the offsets are the full
     * display size and how far it exceeds the usable metrics size.
     */
    private static Class displayClass = null;
    private static Method realSizeMethod = null;
    private static Method displayGetterMethod = null;
    private static int realWidth = 0;
    private static int realHeight = 0;
    private static int widthOffset = 0;
    private static int heightOffset = 0;
    private static boolean initialized = false;

    /**
     * Adding 0.5 before the cast rounds non-negative results to the nearest pixel, e.g. 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(float dp) {
        return (int)(dp * density + 0.5f);
    }

    public static float dpToPxFloat(float dp) {
        return dp * density;
    }

    public static int pxToDp(float px) {
        return (int)(px / density + 0.5f);
    }

    /**
     * Unlike dpToPx this drops the fraction, so 10dp at density 2.75 gives 27.
     */
    public static int dpToPxTruncated(float dp) {
        return (int)(dp * density);
    }

    public static int pxToDpTruncated(float px) {
        return (int)(px / density);
    }

    public static void setDesignSize(int w, int h) {
        designWidth = w;
        designHeight = h;
    }

    public static void setBaseSize(int w, int h) {
        baseWidth = w;
        baseHeight = h;
    }

    public static int getBaseWidth() {
        return baseWidth;
    }

    public static int getBaseHeight() {
        return baseHeight;
    }

    public static int scaleByDesignWidth(float value) {
        return (int)(value * designWidth);
    }

    public static int scaleByDesignHeight(float value) {
        return (int)(value * designHeight);
    }

    /**
     * Rescales value by to/from, e.g. 30 from 480 to 720 gives 45; a from of 0 yields an infinite
     * or NaN ratio before the cast.
     */
    public static int scaleByRatio(float value, float from, float to) {
        return (int)(value * (to / from));
    }

    public static int scaleHorizontal(int value) {
        // A scale of 0 (or 1) leaves the value untouched, so a zero factor never collapses sizes
        // to 0.
        if (horizontalScale != 0.0f && horizontalScale != 1.0f) {
            return (int)(value * horizontalScale);
        }
        return value;
    }

    public static int scaleVertical(int value) {
        if (verticalScale != 0.0f && verticalScale != 1.0f) {
            return (int)(value * verticalScale);
        }
        return value;
    }

    public static void init(Context context) {
        // Only the first successful load counts; loadDisplayMetrics can be called directly to
        // reload regardless.
        if (initialized) return;
        loadDisplayMetrics(context);
    }

    public static void loadDisplayMetrics(Context context) {
        if (context == null || context.getResources() == null) return;
        // Marked initialized only once resources are available, so init keeps retrying with later
        // contexts until one has resources.
        initialized = true;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;

        // Scale factors relative to an 800x480 (landscape) or 480x800 (portrait) baseline
        boolean isLandscape = screenWidth > screenHeight;
        int baseW = isLandscape ? 800 : 480;
        int baseH = isLandscape ? 480 : 800;
        // E.g. a 1920x1080 landscape screen gives horizontalScale 1920/800 = 2.4 and verticalScale
        // 1080/480 = 2.25.
        horizontalScale = (float) screenWidth / baseW;
        verticalScale = (float) screenHeight / baseH;
        try {
            ViewConfiguration vc = ViewConfiguration.get(context);
            if (vc != null) {
                touchSlop = vc.getScaledTouchSlop();
            }
        } catch (Error e) {}
        loadRealSize(context);
    }

    private static void loadRealSize(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Reflection result fills size with the full display dimensions; on any exception the
            // real size falls back to the metrics size and the height offset is reset to 0.
            try {
                if (displayClass == null) {
                    displayClass = Class.forName(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    ));
                }
                Point size = new Point();
                Method method = displayClass.getMethod(
                    StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    ),
                    Point.class
                );
                method.invoke(display, size);
                realWidth = size.x;
                realHeight = size.y;
                // Positive offsets mean the full display is larger than the usable area reported
                // by the metrics.
                widthOffset = size.x - screenWidth;
                heightOffset = size.y - screenHeight;
            } catch (Exception e) {
                realWidth = screenWidth;
                realHeight = screenHeight;
                heightOffset = 0;
            }
        }
        // Runs even when context is null, using whatever real and screen sizes are already stored.
        orientation = getOrientation();
    }

    public static int getOrientation() {
        // Reports landscape only when the real width exceeds the metrics width; equal widths,
        // including before any load, count as portrait.
        return realWidth > screenWidth ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    public static boolean isPortrait() {
        // Based on the design size set through setDesignSize, not on the measured screen.
        return designWidth < designHeight;
    }

    public static int getRealWidth() {
        return realWidth;
    }

    public static int getRealHeight() {
        return realHeight;
    }

    public static int getWidthOffset() {
        return widthOffset;
    }

    public static int getHeightOffset() {
        return heightOffset;
    }

    public static BitmapDrawable applyMask(Context context, Drawable background, Drawable mask) {
        try {
            Bitmap bgBitmap = null;
            Bitmap maskBitmap = null;
            if (background != null) {
                // Drawables that are not BitmapDrawable are rendered to a new bitmap; any
                // exception makes the whole call return null.
                bgBitmap = background instanceof BitmapDrawable
                    ? ((BitmapDrawable)background).getBitmap()
                    : drawableToBitmap(background);
            }
            if (mask != null) {
                maskBitmap = mask instanceof BitmapDrawable
                    ? ((BitmapDrawable)mask).getBitmap()
                    : drawableToBitmap(mask);
            }
            return applyMask(context, bgBitmap, maskBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDrawable applyMask(Context context, Bitmap background, Drawable mask) {
        try {
            Bitmap maskBitmap = null;
            if (mask != null) {
                maskBitmap = mask instanceof BitmapDrawable
                    ? ((BitmapDrawable)mask).getBitmap()
                    : drawableToBitmap(mask);
            }
            return applyMask(context, background, maskBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDrawable applyMask(Context context, Bitmap background, Bitmap mask) {
        // The output is sized to the mask, so without a mask there is nothing to size it to and
        // null is returned.
        if (mask == null) return null;
        try {
            int maskW = mask.getWidth();
            int maskH = mask.getHeight();
            Bitmap result = Bitmap.createBitmap(maskW, maskH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            if (background != null) {
                int srcW = background.getWidth();
                int srcH = background.getHeight();
                if (srcW == 0 || srcH == 0) return null;

                Matrix matrix = new Matrix();
                int cropX = 0;
                int cropY = 0;
                float scale;

                // The background is cropped to a centred square of its shorter side and scaled to
                // fill the mask along that side; e.g. 300x200 into a 100x100 mask crops x 50..250
                // and scales by 0.5 to 100x100.
                if (srcW > srcH) {
                    cropX = (srcW - srcH) / 2;
                    scale = maskH / (float)srcH;
                } else {
                    cropY = (srcH - srcW) / 2;
                    scale = maskW / (float)srcW;
                }
                matrix.postScale(scale, scale);
                Bitmap cropped = Bitmap.createBitmap(background, cropX, cropY, srcW - cropX * 2, srcH - cropY * 2, matrix, true);

                // Short scaled images are pinned to the bottom edge and centred horizontally;
                // larger ones start at 0.
                int offsetY = Math.max(0, maskH - cropped.getHeight());
                int offsetX = Math.max(0, (maskW - cropped.getWidth()) / 2);

                if (cropped != null && !cropped.isRecycled()) {
                    canvas.drawBitmap(cropped, offsetX, offsetY, null);
                }
            }
            Paint paint = new Paint();
            // DST_IN keeps the drawn background only where the mask has alpha, so the mask's shape
            // becomes the result's shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            if (!mask.isRecycled()) {
                canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
            }
            return new BitmapDrawable(context.getResources(), result);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        try {
            // Opaque drawables use RGB_565 to halve memory; anything with transparency needs
            // ARGB_8888 to keep alpha.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(w, h, config);
        } catch (OutOfMemoryError e) {
            // Returns null when the bitmap cannot be allocated.
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float x = 0.0f, y = 0.0f, radius = 0.0f;
        float right, bottom;
        // The output is a square of the shorter side; tall images keep their top square, wide ones
        // their centred square, e.g. 200x100 takes x 50..150 into a 100x100 circle.
        if (w <= h) {
            radius = w / 2;
            right = w;
            bottom = w;
        } else {
            radius = h / 2;
            x = (w - h) / 2;
            y = 0.0f;
            right = w - x;
            bottom = h;
            w = h;
        }
        Bitmap circle = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint();
        Rect srcRect = new Rect((int)x, (int)y, (int)right, (int)bottom);
        Rect dstRect = new Rect((int)0.0f, (int)0.0f, (int)bottom, (int)bottom);
        RectF rectF = new RectF(dstRect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        // The circle is drawn first so SRC_IN can paint the source only inside the circle's
        // pixels, leaving the corners transparent.
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        return circle;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100 drops any alpha channel; flag 0 is Base64.DEFAULT, which
                // inserts line breaks into the output.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                result = Base64.encodeToString(baos.toByteArray(), 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String base64Str) {
        // decodeByteArray returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64Str, 0);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void setTextStrokeLevel1(TextView textView) {
        setTextStroke(textView, 1);
    }

    public static void setTextStrokeLevel2(TextView textView) {
        setTextStroke(textView, 2);
    }

    public static void setTextStrokeLevel3(TextView textView) {
        setTextStroke(textView, 3);
    }

    public static void setTextStrokeLevel4(TextView textView) {
        setTextStroke(textView, 4);
    }

    public static void setTextStroke(TextView textView, int level) {
        // Negative levels are clamped to 0; FILL_AND_STROKE with a positive width thickens the
        // glyphs by the level in pixels.
        if (level < 0) level = 0;
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(level);
    }

    public static float interpolateEaseOut(float start, float end, float progress) {
        // Cubic ease-out: progress 0 gives start, 1 gives end, and 0.5 gives t = 0.5, eased = 1 -
        // 0.125 = 0.875, so 0 to 100 yields 87.5.
        float t = 1.0f - progress;
        float eased = 1.0f - t * t * t;
        return start + (end - start) * eased;
    }
}
