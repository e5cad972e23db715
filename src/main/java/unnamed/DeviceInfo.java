/*
 * Collects device, network, app, locale and location details through static methods on one class,
 * reading them from Android system services, the package manager, secure settings and the Java
 * runtime. Several results are kept in static fields after a usable read: the large-screen flag,
 * IMEI, Android ID, MAC address, first install time and location. Later calls return those fields
 * without asking the system again. Host switches come from the scene-ad service looked up through
 * ServiceManager; they can disable Android ID reads, mark the host as pre-initialized or enable
 * debug ids. The user agent values are filled on a background thread by initUserAgents, so their
 * getters return null until that task has run.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfo {
	/**
	 * True on API 19 (KitKat) or later; it is evaluated once, when the class loads.
	 */
	public static final boolean hasKitKat = Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT;
	   /**
	    * A null value makes the next getImei call read the device again. Any non-null value,
	    * including the empty string stored on Android Q and later, is returned as is from then on.
	    */
	   private static  String imei = null;
	   /**
	    * Assigned only when a lookup returns non-null, so a null result is retried on the next
	    * getMacAddress call.
	    */
	   private static String macAddress = null;
    /**
     * Cached answer from computeLargeScreen; it is meaningful only once largeScreenChecked is
     * true.
     */
    private static boolean largeScreen;
	private static boolean largeScreenChecked;
    /**
     * Masks the size bits out of screenLayout and compares them with the large constant, so both
     * large and xlarge layouts count. For example, size value 3 (large) or 4 (xlarge) gives true,
     * and 2 (normal) gives false.
     */
    private static boolean computeLargeScreen(Context context) {
		// Start time in milliseconds for the elapsed-time check at the end of the method.
		long a = System.currentTimeMillis();
		final boolean ret = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
				Configuration.SCREENLAYOUT_SIZE_LARGE;
		long b = System.currentTimeMillis();

		// Prints the elapsed milliseconds only when they exceed this fixed threshold; the same
		// check closes every method in this class.
		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
    }


    /**
     * Check if the device is large screen device
     *
     * @param context application context
     * @return true: large screen; false: not large screen
     */
    public static  boolean isLargeScreen(Context context) {
		long a = System.currentTimeMillis();
		// After the first computation the cached flag is returned and the context is not read
		// again, so a later configuration change is not reflected.
		if (largeScreenChecked) {
			final boolean ret = largeScreen;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
        }
		// The checked flag is set before the computation. If computeLargeScreen throws, later
		// calls return the field's default of false.
		largeScreenChecked = true;
		final boolean ret = largeScreen = computeLargeScreen(context);
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
    }


    /**
     * Returns true only when a non-null context yields a connectivity service whose active network
     * reports connected. A null context, a missing service, no active network or any exception
     * gives false.
     */
    public static boolean isNetworkConnected(Context context) {
		long a = System.currentTimeMillis();
		boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
                    if (activeNetInfo != null && activeNetInfo.isConnected()) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return result ;
    }

    /**
     * Returns the device IMEI, or the older device id below API 26, subject to the Android
     * version, the host's pre-init switch and a runtime permission. The result is cached in the
     * static imei field.
     */
    public static String getImei(Context context) {
		long a = System.currentTimeMillis();
		// On a cache hit the value is logged only when it is non-empty, then returned unchanged.
		if (imei != null) {
            if (!TextUtils.isEmpty(imei)){
                Logger.logInfo(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}) + imei);
            }
			String ret = imei;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret ;
        }


        String strImei = null;
        // This service supplies isOnlyPreInit; when that returns true, the device read is skipped.
        IModuleSceneAdService service = ServiceManager.getService(IModuleSceneAdService.class);

        // On Android Q (API 29) and later no read is attempted. The empty string is returned and
        // cached, so later calls return it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.logWarning(StringDecoder.decode(new byte[] {},
                            new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            strImei = "";
        } else if (!service.isOnlyPreInit() && ActivityCompat.checkSelfPermission(context,
                StringDecoder.decode(new byte[] {}, new byte[] {})) ==  PackageManager.PERMISSION_GRANTED){
            // Reached only when the host is not in pre-init mode and the permission named by the
            // decoded string is granted.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// API 26 and later use getImei; older releases use getDeviceId.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				strImei = tm.getImei();
			} else {
				strImei = tm.getDeviceId();
			}

			// The empty value stored here is overwritten by the assignment after the branches. As
			// a result, a null reading leaves the cache null, and the next call reads again.
			if (strImei == null) {
                imei = "";
                Logger.logWarning(StringDecoder.decode(new byte[] {},
                                new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}));
            }else {
                Logger.logInfo(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}) + strImei);
            }
        }else {
            // This branch covers pre-init mode or a missing permission. It only logs, leaving
            // strImei null, so nothing usable is cached.
            Logger.logWarning(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        imei = strImei;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return strImei;
    }

    /**
     * 获取AndroidID， 始终用Settings.Secure来取，返回值有可能是null
     *
     * @param context application context
     * @return android id
     */
    private static String androidId;
    /**
     * Reads the Android ID from Settings.Secure and caches it, unless the host has disabled
     * Android ID access.
     */
    public static String getAndroidId(Context context) {
		long a = System.currentTimeMillis();
		// A cache hit returns before the disable switch is consulted. A value cached before the
		// switch was turned on is therefore still returned.
		if (androidId != null) {
            String ret = androidId;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
        }
        // When the host disables the Android ID, the method returns an empty string and the cache
        // is left untouched.
        if (ServiceManager.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            String ret = "";
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
        }

        String strAndroidID = null;
        // A null context returns null without caching. Otherwise the setting's value is stored,
        // and a null value just leaves the cache unset.
        if (context!=null) {
			strAndroidID = Settings.Secure.getString(
					context.getContentResolver(), StringDecoder.decode(new byte[] {}, new byte[] {}));
			androidId = strAndroidID;
		}
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return strAndroidID;
    }

    /**
     * Chooses the identifier that resolveFlag inspects. In debug mode it is a stored id from
     * DeviceIdStore keyed by the product id; otherwise it is the Android ID, with the same disable
     * rule as getAndroidId.
     */
    public static String getUniqueId(Context context) {
		long a = System.currentTimeMillis();
		IModuleSceneAdService service = ServiceManager.getService(IModuleSceneAdService.class);
		// DeviceIdStore is consulted only when the service exists and reports debug mode. An empty
		// stored id falls through to the Android ID path.
		if (service != null && service.isDebug()){
            String deviceId = DeviceIdStore.getOrCreateId(context,service.getPrdId());
            if (!TextUtils.isEmpty(deviceId)) {
                String ret = deviceId;
				long b = System.currentTimeMillis();

				if (b - a  >  1689662216658L ) {
					System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
				return ret;
            }
        }
        // Reads the static cache shared with getAndroidId directly.
        if (androidId != null) {
            String ret =  androidId;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
        }
        // The disable check is applied here before any lookup, so a disabled host gets an empty
        // string.
        if (service.isDisableAndroidId()) {
            String ret =  "";
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
        }

        // This local shadows the static field, hence the class-qualified assignment below.
        // getAndroidId already caches non-null values; this step stores only non-empty ones.
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            DeviceInfo.androidId = androidId;
        }
        String ret = androidId;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
    }



    /**
     * Like isNetworkConnected, but the active network must also be of type TYPE_WIFI; any other
     * connected type, such as mobile, gives false.
     */
    public static boolean isWifiConnected(Context context) {
		long a = System.currentTimeMillis();
		boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
                    if (activeNetInfo != null && activeNetInfo.isConnected()) {
                        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            result = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return result;
    }


    /**
     * Starts from a decoded default, replaced by TelephonyManager.getSimOperator when a context is
     * given. A null context or any Throwable keeps the default.
     */
    public static String getSimOperator3(Context ctx){
		long a = System.currentTimeMillis();
		String operator = StringDecoder.decode(new byte[] {}, new byte[] {});
        try {
            if (ctx != null) {
                TelephonyManager tm  = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                operator = tm.getSimOperator();
            }
        }catch (Throwable e){}
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return operator;
    }

    /**
     * Uses the SIM country ISO code when it is non-empty. Otherwise it uses the default locale's
     * country in lower case; for example, an empty SIM value under a default locale of en_US gives
     * "us".
     */
    public static String getSimCountry(Context ctx) {
		long a = System.currentTimeMillis();
		String country = null;
        try {
            // A null ctx throws here; the Throwable catch swallows it, and the locale fallback
            // below still runs.
            TelephonyManager telManager = (TelephonyManager) (ctx.getSystemService(Context.TELEPHONY_SERVICE));
            if (telManager != null) {
                country = telManager.getSimCountryIso();
            }
        } catch (Throwable e) {
        }
        if (country == null || country.equals("")) {
            Locale locale = Locale.getDefault();
            country = locale.getCountry().toLowerCase();
        }
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return country;
    }


    /**
     * Builds a tag from the default locale's language and a country code, joined through a decoded
     * format pattern, with both parts lower-cased. The SIM country is preferred, and the locale's
     * own country is used when the SIM value is missing or unreadable.
     */
    public static String getLocaleTag(Context context) {
		long a = System.currentTimeMillis();
		Locale locale = Locale.getDefault();
        String tag = null;
        try {
            TelephonyManager telManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
            if (telManager !=null) {
                tag = telManager.getSimCountryIso();
                if (tag!=null && (!tag.equals(""))) {
                    // Formats with the SIM country only when it is non-empty; otherwise tag stays
                    // null or empty for the fallback below.
                    tag = String.format(StringDecoder.decode(new byte[] {}, new byte[] {}),
                            locale.getLanguage().toLowerCase(), tag.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }

        // The locale fallback also runs when a null context or a telephony failure was swallowed
        // above.
        if (tag==null || tag.equals("")) {
            tag = String.format(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    locale.getLanguage().toLowerCase(),locale.getCountry().toLowerCase());
        }

        if(tag==null){
            tag = StringDecoder.decode(new byte[] {}, new byte[] {});
        }
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return tag;
    }

    /**
     * 获取网络状态，判断wifi还是移动网络
     *
     */
    public static String getNetworkType(Context mContext) {
		long a = System.currentTimeMillis();
		// The empty string is the result when there is no active network or when any exception is
		// swallowed below.
		String netType = "";

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
				long b = System.currentTimeMillis();

				if (b - a  >  1689662216658L ) {
					System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
                return "";
            }
            // The network type picks the branch, and for mobile networks the subtype picks the
            // label. Each branch assigns its own decoded string.
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecoder.decode(new byte[] {}, new byte[] {});
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = networkInfo.getSubtype();
                switch (nSubType) {
                    // The GPRS and EDGE subtypes share one label.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = StringDecoder.decode(new byte[] {}, new byte[] {});
                        break;
                    // The CDMA, EVDO, 1xRTT, HSPA-family, UMTS, TD-SCDMA, iDEN and eHRPD subtypes
                    // share one label.
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        netType = StringDecoder.decode(new byte[] {}, new byte[] {});
                        break;
                    // LTE has a label of its own.
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = StringDecoder.decode(new byte[] {}, new byte[] {});
                        break;
                    // Any mobile subtype not listed above, including unknown ones, gets this
                    // default label.
                    default:
                        netType = StringDecoder.decode(new byte[] {}, new byte[] {});
                        break;
                }
            } else {
                // Connected types that are neither Wi-Fi nor mobile, such as Ethernet, get this
                // label.
                netType = StringDecoder.decode(new byte[] {}, new byte[] {});
            }
        } catch (Exception e) {
        }
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return netType;
    }

    /**
     * Reads this package's versionName. Any failure, including a null context, keeps the empty
     * string.
     */
    public static String getVersionName(Context context){
		long a = System.currentTimeMillis();
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		}catch (Exception e){
			e.printStackTrace();
		}
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return versionName;
	}

	/**
	 * Reads this package's int versionCode. The result is 0 when the lookup fails.
	 */
	public static int getVersionCode(Context context) {
		long a = System.currentTimeMillis();
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		}catch (Exception e){
			e.printStackTrace();
		}
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return versionCode;
	}

    /**
     * Width in pixels from the default display's metrics; it follows the current orientation, so
     * it swaps with the height on rotation.
     */
    public static int getScreenWidth(Context context) {
		long a = System.currentTimeMillis();
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int ret = dm.widthPixels;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}

    /**
     * Height in pixels from the same display metrics as getScreenWidth.
     */
    public static int getScreenHeight(Context context) {
		long a = System.currentTimeMillis();
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int ret = dm.heightPixels;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}

    /**
     * Width and height joined by a decoded separator, width first.
     */
    public static String getScreenSize(Context context) {
		long a = System.currentTimeMillis();
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		String ret = screenWidth + StringDecoder.decode(new byte[] {}, new byte[] {}) + screenHeight;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}

    /**
     * 判断APP_OPS被允许
     *
     */
   public static boolean isAppOpsAllowed(Context context) {
		long a = System.currentTimeMillis();
		// Below KitKat (API 19), where AppOpsManager does not exist, this always reports allowed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
            return true;
        }
        AppOpsManager manager;
        try {
            // Both ops are checked against this app's uid and package name. Only MODE_ALLOWED on
            // the second gives true; any other mode gives false.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // only the second op decides the result
            manager.checkOpNoThrow(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    appInfo.uid, appInfo.packageName);

            int type3 = manager.checkOpNoThrow(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    appInfo.uid, appInfo.packageName);
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			if (type3 == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any failure, such as the package lookup or a missing service, yields false.
            e.printStackTrace();
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return false;
        }
    }

    /**
     * 获取cpu核数
     *
     * @return int
     */
    public static int getCpuCount() {
		long a = System.currentTimeMillis();
		// Counts the processors currently available to the runtime, which can be fewer than the
		// physical cores.
		int ret = Runtime.getRuntime().availableProcessors();
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}


    /**
     * Reads the subscriber id only when the decoded permission is granted; otherwise it returns a
     * decoded default. On the granted path TelephonyManager may still return null.
     */
    public static String getSubscriberId2(Context context){
		long a = System.currentTimeMillis();
		if (ActivityCompat.checkSelfPermission(context,
				StringDecoder.decode(new byte[] {}, new byte[] {})) ==  PackageManager.PERMISSION_GRANTED){
            TelephonyManager tm  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String ret = tm.getSubscriberId();
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
        }else{
			String ret = StringDecoder.decode(new byte[] {}, new byte[] {});
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
        }
    }

    /**
     * 获取设备mac地址
     *
     * @param context application context
     * @return string mac address
     */
    public static String getMacAddress(Context context)  {
		// Chooses the MAC source by API level: WifiInfo below M (23), a shell command on M only,
		// and the network interface list from N (24) on.
		long a = System.currentTimeMillis();
		if(macAddress != null){
			String ret = macAddress;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret ;
		}
		String mac = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getWifiMacAddress(context);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            mac = getMacAddressFromShell();
        }else {
			mac = getMacAddressFromInterfaces();
		}
		// Only non-null results are cached. The interface path returns empty strings rather than
		// null, so an empty result from it is cached and returned from then on.
		if (mac != null) {
			macAddress = mac;
		}
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return mac;
	}

    /**
     * Walks the network interfaces until one's name matches a decoded name, ignoring case. It then
     * formats each hardware address byte with a decoded pattern and drops the last character of
     * the joined text.
     */
    private static String getMacAddressFromInterfaces() {
		long a = System.currentTimeMillis();
		try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            NetworkInterface nif;
            // nextElement() throws once the interfaces run out; the catch below handles that
            do {
                nif = all.nextElement();
                // A null element ends the search with an empty result.
                if (nif == null) {
					long b = System.currentTimeMillis();

					if (b - a  >  1689662216658L ) {
						System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
					}
					return "";
                }
            } while (!nif.getName().equalsIgnoreCase(StringDecoder.decode(new byte[] {}, new byte[] {})));

            // The hardware address is null when the interface has none or it cannot be read; that
            // case returns an empty string.
            byte[] macBytes = nif.getHardwareAddress();
            if (macBytes == null) {
				String ret = "";
				long b = System.currentTimeMillis();

				if (b - a  >  1689662216658L ) {
					System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
				return ret;
            }

            StringBuilder res1 = new StringBuilder();
            // Each byte is boxed as a Byte and passed to the decoded format pattern.
            for (Byte b : macBytes) {
                res1.append(String.format(StringDecoder.decode(new byte[] {}, new byte[] {}), b));
            }

            // The last character is removed only when something was appended, so a zero-length
            // address gives an empty string.
            if (!TextUtils.isEmpty(res1)) {
                res1.deleteCharAt(res1.length() - 1);
            }
			String ret = res1.toString();
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
        } catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception caught above ends here with an empty string.
		String ret = "";
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}

    /**
     * A null context gives an empty string, and a null WifiInfo gives null, which getMacAddress
     * leaves uncached. A non-empty address is upper-cased with the English locale, so the result
     * does not depend on the device language.
     */
    private static String getWifiMacAddress(Context context) {
		long a = System.currentTimeMillis();
		if(context == null){
			String ret = "";
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
		}
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try{
            // A failure while reading the connection info is printed and treated like a null
            // WifiInfo.
            info = wifi.getConnectionInfo();
        }catch(Exception e){
			e.printStackTrace();
		}

        if (info == null) {
			String ret = null;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
		}

        String mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return mac;
	}

    /**
     * Runs a decoded command and keeps only its first output line, trimmed. No output or an
     * IOException gives null.
     */
    private static String getMacAddressFromShell() {
		long a = System.currentTimeMillis();
		String str = "";
        String macSerial = null;
        try {
            Process pp = Runtime.getRuntime().exec(StringDecoder.decode(new byte[] {}, new byte[] {}));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop breaks on the first non-null line; if the first read returns null, the loop
            // ends and macSerial stays null.
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException e) {
			e.printStackTrace();
		}
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return macSerial;
	}

    /**
     * Filled by the background task posted from initUserAgents; it is null until that task has
     * run.
     */
    private static String webUserAgent;
	private static String systemPropertyValue;
    /**
     * Set as soon as the task is posted, before it runs. A second call therefore returns early
     * even while both values are still null.
     */
    private static boolean userAgentInitialized;
    public static void initUserAgents(final Context context) {
		long a = System.currentTimeMillis();
		if (userAgentInitialized){
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return;
		}
		// The method also returns early if either value has already been set.
		if (null != webUserAgent || null != systemPropertyValue) {
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return;
		}

		// The reads run off the calling thread through AppHandler. getWebUserAgent and
		// getSystemPropertyValue may return null until the task finishes.
		AppHandler.postToBackground(new Runnable() {
            @Override
            public void run() {
				long a = System.currentTimeMillis();
				try {
					// The property comes first, so if getDefaultUserAgent then fails, the property
					// value is still stored.
					systemPropertyValue = System.getProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    webUserAgent = WebSettings.getDefaultUserAgent(context);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				long b = System.currentTimeMillis();

				if (b - a  >  1689662216657L ) {
					System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}
        });
		userAgentInitialized = true;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

    /**
     * Returns the value stored by initUserAgents' background task, or null before it has run or if
     * it failed first.
     */
    public static String getSystemPropertyValue() {
		long a = System.currentTimeMillis();
		String ret = systemPropertyValue;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}

	/**
	 * Returns the WebView default user agent stored by initUserAgents' background task, or null
	 * before it has run or if it failed.
	 */
	public static String getWebUserAgent() {
		long a = System.currentTimeMillis();
		String ret = webUserAgent;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}
    public static boolean isFlagEnabled() {
		long a = System.currentTimeMillis();
		// Equivalent to resolveFlag(true). For example, an identifier ending in '7' (code 55, odd)
		// gives true, one ending in '8' (code 56, even) gives false, and no identifier gives
		// false.
		boolean ret = resolveFlag(true);
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}



    /**
     * 用设备标识的最后一个字符来开关某些功能：奇数返回defaultValue，偶数取反，没有标识时返回false
     */
    public static boolean resolveFlag(boolean defaultValue) {
		long a = System.currentTimeMillis();
		// The service and its Application supply the context for getUniqueId. A null Application
		// yields an empty identifier and therefore false.
		IModuleSceneAdService service = ServiceManager.getService(IModuleSceneAdService.class);
        Application context = service.getApplication();


        String lastChar;
        if (context == null) {
            lastChar = "";
        } else {
            lastChar = getUniqueId(context);
        }

        if (TextUtils.isEmpty(lastChar)) {
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return false;
        }
        // Uses the UTF-16 code of the final character, not a digit value. For example, 'a' is 97
        // (odd) and keeps defaultValue, while 'b' is 98 (even) and flips it.
        char cLastChar = lastChar.charAt(lastChar.length() - 1);
        // char is unsigned, so the remainder is 0 or 1, and this test means "even".
        if (cLastChar % 2 != 1) {
            defaultValue = !defaultValue;
        }
        Logger.logDebug(null, StringDecoder.decode(new byte[] {}, new byte[] {}) + cLastChar + StringDecoder.decode(new byte[] {},
        		new byte[] {}));
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return defaultValue;
    }

	/**
	 * A value of 0 means not yet read. A failed lookup leaves it at 0, so the next call tries
	 * again.
	 */
	private static long firstInstallTime = 0;
	public static long getFirstInstallTime(Context context) {
		long a = System.currentTimeMillis();
		if (firstInstallTime > 0) {
			long ret = firstInstallTime;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
		}
		PackageManager pm = context.getPackageManager();
		// Stores the install time in epoch milliseconds from PackageInfo; only
		// NameNotFoundException is caught.
		try {
            firstInstallTime = pm.getPackageInfo(context.getPackageName(),
					0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		long ret = firstInstallTime;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}

    public static boolean isSecureFlagEnabled(Context context) {
		long a = System.currentTimeMillis();
		// Reads an integer secure setting named by a decoded key, with 0 when it is unset; any
		// non-zero value counts as enabled.
		boolean ret = Settings.Secure.getInt(context.getContentResolver(),
				StringDecoder.decode(new byte[] {},
						new byte[] {}), 0) != 0;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}

    public static boolean isOtherSecureFlagEnabled(Context context) {
		long a = System.currentTimeMillis();
		// Same rule as isSecureFlagEnabled, applied to a second decoded key.
		boolean ret = Settings.Secure.getInt(context.getContentResolver(),
				StringDecoder.decode(new byte[] {}, new byte[] {}), 0) != 0;
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}

	/**
	 * Cached as {longitude, latitude} in that order. It stays null until a fix is found, so calls
	 * that find none retry next time.
	 */
	private static double[] location;
	public static double[] getLocation(Context context) {
		long a = System.currentTimeMillis();
		if (null != location) {
			double[] ret = location;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
		}

		// From Android M on, the method returns null unless at least one of the two decoded
		// permissions is granted; below M this runtime check is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[] {}, new byte[] {})) !=
				PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[] {}, new byte[] {})) !=
				PackageManager.PERMISSION_GRANTED){
			double[] ret = null;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
		}

		// Also returns null when neither of the providers checked by isLocationEnabled is on.
		if (!isLocationEnabled(context)) {
			double[] ret = null;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
		}

		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location bestLocation = null;
		// Among enabled providers it keeps the last-known fix with the smallest accuracy radius;
		// for example, fixes of 25 m and 8 m keep the 8 m one. Providers with no fix are skipped.
		for (String provider : lm.getProviders(true)) {
			Location l = lm.getLastKnownLocation(provider);
			if (l == null) {
				continue;
			}
			if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
				bestLocation = l;
			}
		}
		if (null != bestLocation) {
			// The cached array itself is returned, so a caller that writes into it changes the
			// value later calls see.
			location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
			double[] ret = location;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
		} else {
			double[] ret =  null;
			long b = System.currentTimeMillis();

			if (b - a  >  1689662216658L ) {
				System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return ret;
		}
	}

	/**
	 * True when either of two providers named by decoded strings is enabled; getLocation calls
	 * this only after its permission check.
	 */
	private static boolean isLocationEnabled(Context context) {
		long a = System.currentTimeMillis();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		boolean providerEnabled = lm.isProviderEnabled(StringDecoder.decode(new byte[] {}, new byte[] {}));
		boolean otherProviderEnabled = lm.isProviderEnabled(StringDecoder.decode(new byte[] {}, new byte[] {}));

		boolean ret = (providerEnabled || otherProviderEnabled);
		long b = System.currentTimeMillis();

		if (b - a  >  1689662216658L ) {
			System.out.println(b-a + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}
}
