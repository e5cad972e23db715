/*
 * Converts between density-independent pixels and physical pixels using the system display
 * density. The density is read once, when the class loads, and stays at 1.0 if no system resources
 * are available.
 */
package unnamed;

import android.content.res.Resources;

import com.syvetor.vipgift.StringDecoder;

public class DensityUtil {

    /**
     * Defaults to 1.0, so conversions return their input rounded if the static block finds no
     * system resources.
     */
    private static float density = 1.0f;
    static {
        Resources r = Resources.getSystem();
        if(r != null){
            density = r.getDisplayMetrics().density;
        }
    }

    public static int dpToPx(float dpValue){
        long startTime = System.currentTimeMillis();
        final float scale = density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        int result = (int) (dpValue * scale + 0.5f);

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217117L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public static int pxToDp(float px){
        long startTime = System.currentTimeMillis();
        final float scale = density;
        // This uses the same rounding in reverse. For example, 28 px at density 2.75 is about
        // 10.18, and adding 0.5 then truncating gives 10 dp.
        int result = (int) (px / scale + 0.5f);

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217117L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
