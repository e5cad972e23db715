/*
 * Holds build settings as public static final fields that other code reads directly, with nothing
 * computed or changed at run time. They cover the build type, the debug and log switches, version
 * and cache limits, numeric identifiers kept as text, two backend base URLs and a retry bound.
 */
package com.syvetor.vipgift;

/**
 * Build configuration fields.
 */
public final class AppConstants {

  /**
   * String and primitive constants like these are inlined into every class that reads them, so
   * after changing a value, each class that uses it must be recompiled as well.
   */
  public static final String BUILD_TYPE            = "release";
  public static final boolean DEBUG_ENABLED        = false;
  public static final boolean LOG_ENABLED          = false;
  public static final String  VERSION_NAME         = "1.0.0";
  /**
   * These two are boxed Integer, not int, so they are not compile-time constants and are not
   * inlined; MAX_CACHE_BYTES of 2,500,000 is about 2.4 MiB.
   */
  public static final Integer MIN_VERSION_CODE     = 225;
  public static final Integer MAX_CACHE_BYTES      = 2500000;

  public static final String EMPTY_A = "";
  public static final String CONFIG_B = "";
  public static final String CONFIG_b = "";
  public static final String CONFIG_C = "";
  public static final String CONFIG_D = "";
  public static final String CONFIG_E = "";
  public static final String CONFIG_F = "";
  /**
   * Numeric identifiers are kept as digit strings, so callers compare them as text and need
   * Integer.parseInt for any arithmetic.
   */
  public static final String CHANNEL_ID_G = "20";
  public static final String APP_ID_H = "20000";
  public static final String PRODUCT_ID_I = "30085";
  public static final String CONFIG_J = "";
  public static final String PRODUCT_ID_K = "20021";
  public static final String CONFIG_L = "";
  public static final String CONFIG_M = "";
  public static final String CONFIG_N = "";
  public static final String CONFIG_O = "";
  public static final String CONFIG_P = "";
  public static final String CONFIG_Q = "";
  public static final String CONFIG_d = "";
  public static final String CONFIG_R = "";
  public static final String CONFIG_S = "";
  public static final String CONFIG_T = "";
  public static final String CONFIG_U = "";
  public static final String CONFIG_V = "";
  public static final String CONFIG_W = "";
  public static final String CONFIG_X = "";
  public static final String CONFIG_g = "";
  public static final String CONFIG_Y = "";
  public static final String CONFIG_h = "";
  public static final String CONFIG_Z = "";
  public static final String CONFIG_i = "";
  public static final String CONFIG_aa = "";
  public static final String CONFIG_ab = "";
  public static final String CONFIG_ac = "";
  public static final String CONFIG_ad = "";
  public static final String CONFIG_k = "";
  public static final String CONFIG_ae = "";
  public static final String CONFIG_m = "";
  public static final String CONFIG_n = "";
  public static final String CONFIG_o = "";
  public static final String CONFIG_p = "";
  public static final String CONFIG_af = "";
  public static final String CONFIG_q = "";
  /**
   * Both URLs currently hold the same value, so falling back to the backup reaches the same host;
   * the trailing slash lets relative paths be appended directly.
   */
  public static final String BASE_URL = "https://backend.example/";
  public static final String BASE_URL_BACKUP = "https://backend.example/";
  public static final String CONFIG_r = "";
  public static final String CONFIG_u = "";
  public static final String CONFIG_v = "";
  public static final String CONFIG_w = "";
  public static final String CONFIG_x = "";
  public static final String CONFIG_y = "";
  /**
   * The 100-pass poll in LaunchActivity.upLoadEcpm uses its own literal, so changing this value
   * does not change that loop.
   */
  public static final int MAX_RETRY_COUNT           = 100;
  public static final String CONFIG_ag = "";
  public static final String CONFIG_ah = "";
}
