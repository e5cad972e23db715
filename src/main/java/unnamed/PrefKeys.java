/*
 * Gathers app-wide settings as static finals that are computed once, in declaration order, when
 * the class first initializes. Their sources include StringDecoder.decode, a JVM system property
 * with AppConstants fallbacks, AppConstants directly, the app_name resource read through
 * AppUtils2, and many getters on the object that ServiceRouter.getInstance().getAppConfig()
 * returns. Because initialization runs all these calls, the application and the router must be
 * usable before any computed field here is read. An exception in any initializer leaves the whole
 * class unusable. StoragePaths reads configNameNN, so reading its cache paths also loads this
 * class.
 */
package unnamed;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.R;
import com.syvetor.vipgift.StringDecoder;

/**
 * 全局配置常量类<br>
 */
public class PrefKeys {

    /**
     * Nine decoded strings, each built from its own pair of byte arrays and fixed once decoded;
     * none depends on the system property or the app config below.
     */
    public static final String secretKeyQ =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    public static final String secretKeyR =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    public static final String secretKeyS =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    public static final String secretKeyT =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    public static final String secretKeyU =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    public static final String secretKeyV =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    public static final String secretKeyW =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    public static final String secretKeyA =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    public static final String secretKeyS2 =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    // 服务地址；设置 vipgift.backend.url 可指向别的服务（如本机的服务端替身）
    public static final String DEFAULT_PREFIX = System.getProperty("vipgift.backend.url", com.syvetor.vipgift.AppConstants.BASE_URL);

    /**
     * Reads the same system property as DEFAULT_PREFIX, so when the property is set to some value
     * V both fields equal V. Only when the property is unset do they differ, with BASE_URL here
     * and BASE_URL_BACKUP in this field.
     */
    public static final String DEFAULT_CHANNEL_PREFIX = System.getProperty("vipgift.backend.url", com.syvetor.vipgift.AppConstants.BASE_URL_BACKUP);

    /**
     * Copied from AppConstants at initialization; appCode below comes the same way from a
     * different AppConstants field.
     */
    public static final String PRODUCT_ID = com.syvetor.vipgift.AppConstants.PRODUCT_ID_I;

    /**
     * Integer.parseInt needs a decimal int string, so "42" gives 42. A value such as "4a" or one
     * outside the int range throws NumberFormatException during static initialization, which
     * surfaces as ExceptionInInitializerError, and later accesses then fail with
     * NoClassDefFoundError.
     */
    public static final int CONFIG_ID = Integer.parseInt(com.syvetor.vipgift.AppConstants.APP_ID_H);

    public static final String appCode = com.syvetor.vipgift.AppConstants.PRODUCT_ID_K;

    /**
     * Resolved through the Application that AppUtils2 supplies, at the moment the class loads.
     * Because the field is final, it keeps that first resolved label even if the resource would
     * later resolve differently, for example after a locale change.
     */
    public static final String appLabel = AppUtils2.getApplication().getString(R.string.app_name);

    /**
     * Each config field calls getInstance().getAppConfig() again and keeps the value returned at
     * initialization. Changes made to the app config afterwards are not seen through these fields.
     */
    public static final int configVersion = ServiceRouter.getInstance().getAppConfig().getConfigVersion();

    public static final String configNameB = ServiceRouter.getInstance().getAppConfig().getConfigNameB();

    public static final String configNameC = ServiceRouter.getInstance().getAppConfig().getConfigNameC();

    public static final String configNameD = ServiceRouter.getInstance().getAppConfig().getConfigNameD();

    public static final String configNameE = ServiceRouter.getInstance().getAppConfig().getConfigNameE();

    public static final String configNameF = ServiceRouter.getInstance().getAppConfig().getConfigNameF();

    public static final String configNameG = ServiceRouter.getInstance().getAppConfig().getConfigNameG();

    public static final String configNameH = ServiceRouter.getInstance().getAppConfig().getConfigNameH();

    public static final String configNameI = ServiceRouter.getInstance().getAppConfig().getConfigNameI();

    public static final String configNameJ = ServiceRouter.getInstance().getAppConfig().getConfigNameJ();

    public static final String configNameK = ServiceRouter.getInstance().getAppConfig().getConfigNameK();

    public static final String configNameL = ServiceRouter.getInstance().getAppConfig().getConfigNameL();

    public static final String configNameM = ServiceRouter.getInstance().getAppConfig().getConfigNameM();

    public static final String configNameN = ServiceRouter.getInstance().getAppConfig().getConfigNameN();

    public static final String configNameO = ServiceRouter.getInstance().getAppConfig().getConfigNameO();

    public static final String configNameP = ServiceRouter.getInstance().getAppConfig().getConfigNameP();

    public static final String configNameX = ServiceRouter.getInstance().getAppConfig().getConfigNameX();

    public static final String configNameY = ServiceRouter.getInstance().getAppConfig().getConfigNameY();

    public static final String configNameZ = ServiceRouter.getInstance().getAppConfig().getConfigNameZ();

    public static final String configNameBB = ServiceRouter.getInstance().getAppConfig().getConfigNameBB();

    public static final String configNameCC = ServiceRouter.getInstance().getAppConfig().getConfigNameCC();

    public static final String configNameDD = ServiceRouter.getInstance().getAppConfig().getConfigNameDD();

    public static final String configNameEE = ServiceRouter.getInstance().getAppConfig().getConfigNameEE();

    public static final String configNameFF = ServiceRouter.getInstance().getAppConfig().getConfigNameFF();

    public static final String configNameGG = ServiceRouter.getInstance().getAppConfig().getConfigNameGG();

    public static final String configNameHH = ServiceRouter.getInstance().getAppConfig().getConfigNameHH();

    public static final String configNameII = ServiceRouter.getInstance().getAppConfig().getConfigNameII();

    public static final String configNameJJ = ServiceRouter.getInstance().getAppConfig().getConfigNameJJ();

    public static final String configNameKK = ServiceRouter.getInstance().getAppConfig().getConfigNameKK();

    public static final String configNameLL = ServiceRouter.getInstance().getAppConfig().getConfigNameLL();

    public static final String configNameMM = ServiceRouter.getInstance().getAppConfig().getConfigNameMM();

    /**
     * StoragePaths joins this value into appCacheDir and appFilesDir, so those paths depend on the
     * config loaded here.
     */
    public static final String configNameNN = ServiceRouter.getInstance().getAppConfig().getConfigNameNN();

    /**
     * This field and configVersion are the only ints taken from the app config, and both are fixed
     * at initialization.
     */
    public static final int configCodeO = ServiceRouter.getInstance().getAppConfig().getConfigCodeO();

    /** 不出广告的渠道号（构建配置未带此项，为空） */
    public static final String skipAdChannel = "";

    /** 网页未指定时拉起的微信小程序原始 id（构建配置未带此项，为空） */
    public static final String defaultMiniProgramName = "";

    /**
     * The two empty strings just above are compile-time constants, so javac inlines them and
     * reading them does not run this class's initializer; configNamePP resumes the reads from the
     * app config.
     */
    public static final String configNamePP = ServiceRouter.getInstance().getAppConfig().getConfigNamePP();

    public static final String configNameQQ = ServiceRouter.getInstance().getAppConfig().getConfigNameQQ();

    public static final String configNameR = ServiceRouter.getInstance().getAppConfig().getConfigNameR();

    public static final String configNameT = ServiceRouter.getInstance().getAppConfig().getConfigNameT();

    public static final String configNameU = ServiceRouter.getInstance().getAppConfig().getConfigNameU();

    public static final String configNameV = ServiceRouter.getInstance().getAppConfig().getConfigNameV();

    public static final String configNameW = ServiceRouter.getInstance().getAppConfig().getConfigNameW();

    public static final String configNameX2 = ServiceRouter.getInstance().getAppConfig().getConfigNameX2();

    public static final String configNameY2 = ServiceRouter.getInstance().getAppConfig().getConfigNameY2();

    public static final String configNameZ2 = ServiceRouter.getInstance().getAppConfig().getConfigNameZ2();

    public static final String configNameAA = ServiceRouter.getInstance().getAppConfig().getConfigNameAA();

    public static final String configNameAB = ServiceRouter.getInstance().getAppConfig().getConfigNameAB();

    public static final String configNameAC = ServiceRouter.getInstance().getAppConfig().getConfigNameAC();

    public static final String configNameAD = ServiceRouter.getInstance().getAppConfig().getConfigNameAD();

    public static final String configNameAE = ServiceRouter.getInstance().getAppConfig().getConfigNameAE();

    public static final String configNameAF = ServiceRouter.getInstance().getAppConfig().getConfigNameAF();

    public static final String configNameAG = ServiceRouter.getInstance().getAppConfig().getConfigNameAG();

    public static final String configNameAH = ServiceRouter.getInstance().getAppConfig().getConfigNameAH();

    /**
     * This is the last initializer, so every earlier field is already set by the time it runs.
     */
    public static final String configNameAI = ServiceRouter.getInstance().getAppConfig().getConfigNameAI();
}
