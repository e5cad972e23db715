/*
 * Checks image-cache file naming, the layout scale on a forced 1080 by 1920 screen, and that
 * TextReplacer keeps the first channel it read. It also checks the two draw modes on real pixels
 * and that sampled decodes release file descriptors. Tests that touch global state restore it in
 * finally blocks, so their order does not matter. That state is the loader singleton, the shared
 * display metrics, the ad SDK params and TextReplacer's cached channel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.base.utils.ImageUtils;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.adcore.core.AdSdkEntry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.LocalBackend;

/**
 * The image loader's disk cache (universal-image-loader, set up by ImageLoaderHelper) and the channel that
 * TextReplacer puts into texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheAndChannelTextTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @Test
    public void cachedImagesLandInTheImageFolderNamedByUrlHashAndKeepTheirFileName() {
        String withName = "http://127.0.0.1/img/banner.png";
        String withoutExtension = "http://127.0.0.1/img/banner";
        File named;
        File plain;
        // Sets up the loader singleton with its disk cache. destroy in the finally releases it so
        // another test can set it up again.
        ImageLoaderHelper.initImageLoader(RuntimeEnvironment.getApplication());
        try {
            named = ImageLoader.getInstance().getDiskCache().get(withName);
            plain = ImageLoader.getInstance().getDiskCache().get(withoutExtension);
        } finally {
            ImageLoader.getInstance().destroy();
        }

        // Both files sit directly in the image folder. A URL ending in banner.png gives a name
        // that begins with the URL's MD5 and ends with banner.png. A URL with no extension gives
        // just the MD5.
        assertTrue(new File(StoragePaths.imageDir).isDirectory());
        assertEquals(new File(StoragePaths.imageDir), named.getParentFile());
        assertTrue(named.getName().startsWith(new Md5FileNameGenerator().generate(withName)));
        assertTrue(named.getName().endsWith("banner.png"));
        assertEquals(new Md5FileNameGenerator().generate(withoutExtension), plain.getName());
    }

    @Test
    public void layoutScaleKeepsItsFractionOnA1080By1920Screen() {
        // The metrics object belongs to the app's resources, so the original size is saved here
        // and restored, then reloaded, in the finally.
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        try {
            dm.widthPixels = 1080;
            dm.heightPixels = 1920;
            DisplayUtils.loadDisplayMetrics(RuntimeEnvironment.getApplication());
            // 100 becomes 225 and 240, factors of 2.25 and 2.4. Cutting either factor to a whole
            // number would give 200.
            assertEquals(225, DisplayUtils.scaleHorizontal(100));
            assertEquals(240, DisplayUtils.scaleVertical(100));
        } finally {
            dm.widthPixels = width;
            dm.heightPixels = height;
            DisplayUtils.loadDisplayMetrics(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void theChannelTextIsTheChannelGivenToTheAdSdkAndIsKept() {
        AdSdkParams saved = AdSdkEntry.getParams();
        try {
            // Clears the cache so the channel read below comes from this preInit.
            TextReplacer.cachedChannel = null;
            AdSdkEntry.preInit(RuntimeEnvironment.getApplication(), AdSdkParams.builder().setChannel("15100").build());
            assertEquals("15100", TextReplacer.getChannel());

            // A second preInit with another channel still reads 15100, because the first value
            // stays cached.
            AdSdkEntry.preInit(RuntimeEnvironment.getApplication(), AdSdkParams.builder().setChannel("17400").build());
            assertEquals("15100", TextReplacer.getChannel());
        } finally {
            // Puts back the SDK params found at the start and clears the cache for any later
            // reader.
            AdSdkEntry.preInit(RuntimeEnvironment.getApplication(), saved);
            TextReplacer.cachedChannel = null;
        }
    }

    // real pixels: Robolectric's native graphics draw the canvas
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawModesStretchOrFitCenterAsNamed() {
        // A 2 by 1 solid red bitmap is drawn into two 4 by 4 frames, one per mode.
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        BitmapDrawable drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        Bitmap stretched = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap centered = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        BitmapUtils.drawWithMode(new Canvas(stretched), drawable, BitmapUtils.MODE_STRETCH, 0, 0, 4, 4, new Paint());
        BitmapUtils.drawWithMode(new Canvas(centered), drawable, BitmapUtils.MODE_FIT_CENTER, 0, 0, 4, 4, new Paint());

        // stretched over the whole frame; a bitmap smaller than the frame is only centred
        assertEquals(Color.RED, stretched.getPixel(0, 0));
        assertEquals(Color.RED, stretched.getPixel(3, 3));
        // Fit-center keeps the 2 by 1 size and centres it, so column 1 is covered but the corner
        // pixel stays transparent 0.
        assertEquals(0, centered.getPixel(0, 0));
        assertEquals(Color.RED, centered.getPixel(1, 1));
    }

    @Test
    public void sampledDecodesCloseTheFile() throws Exception {
        // The 8 by 8 PNG is decoded toward a 4 by 4 target, and both decoders must return width 4.
        File png = File.createTempFile("picture", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Ten rounds make 20 decodes but may add fewer than 10 open descriptors, so one descriptor
        // kept per decode shows up.
        int open = openFiles();
        for (int i = 0; i < 10; i++) {
            assertEquals(4, ImageUtils.decodeSampledFile(png.getPath(), 4, 4).getWidth());
            assertEquals(4, BitmapUtils.decodeFile(png.getPath(), 4, 4).getWidth());
        }
        assertTrue(openFiles() < open + 10);
    }

    private static int openFiles() {
        // Counts entries in /proc/self/fd, the process's open descriptors on Linux. list() returns
        // null where that folder does not exist.
        return new File("/proc/self/fd").list().length;
    }
}
