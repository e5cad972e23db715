/*
 * Instance getters that each return one AppConstants value, with no state or caching of their own,
 * so every AppConfig instance gives the same answers. Getter letters do not always match the
 * constant names: several doubled or suffixed getters return a constant with a different letter,
 * so read the body before swapping one getter for another. Most getters pass the constant through
 * unchanged; the version getter unboxes to int, and getConfigCodeO parses the channel string as a
 * number.
 */
package unnamed;

import com.syvetor.vipgift.AppConstants;

/**
 * 应用的构建配置（取自 AppConstants），供 PrefKeys 读取
 */
public class AppConfig {

    /**
     * intValue unboxes MIN_VERSION_CODE, so a null constant here throws NullPointerException.
     */
    public int getConfigVersion() {
        return AppConstants.MIN_VERSION_CODE.intValue();
    }

    public String getConfigNameB() {
        return AppConstants.CONFIG_B;
    }

    public String getConfigNameC() {
        return AppConstants.CONFIG_C;
    }

    public String getConfigNameD() {
        return AppConstants.CONFIG_D;
    }

    public String getConfigNameE() {
        return AppConstants.CONFIG_E;
    }

    public String getConfigNameF() {
        return AppConstants.CONFIG_F;
    }

    /**
     * Returns the raw string. getConfigCodeO reads the same constant as an int.
     */
    public String getConfigNameG() {
        return AppConstants.CHANNEL_ID_G;
    }

    public String getConfigNameH() {
        return AppConstants.APP_ID_H;
    }

    public String getConfigNameI() {
        return AppConstants.PRODUCT_ID_I;
    }

    public String getConfigNameJ() {
        return AppConstants.CONFIG_J;
    }

    public String getConfigNameK() {
        return AppConstants.PRODUCT_ID_K;
    }

    public String getConfigNameL() {
        return AppConstants.CONFIG_L;
    }

    public String getConfigNameM() {
        return AppConstants.CONFIG_M;
    }

    public String getConfigNameN() {
        return AppConstants.CONFIG_N;
    }

    public String getConfigNameO() {
        return AppConstants.CONFIG_O;
    }

    public String getConfigNameP() {
        return AppConstants.CONFIG_P;
    }

    public String getConfigNameX() {
        return AppConstants.CONFIG_X;
    }

    public String getConfigNameY() {
        return AppConstants.CONFIG_Y;
    }

    public String getConfigNameZ() {
        return AppConstants.CONFIG_Z;
    }

    /**
     * BB returns CONFIG_b, not a constant named BB.
     */
    public String getConfigNameBB() {
        return AppConstants.CONFIG_b;
    }

    /**
     * CC returns CONFIG_Q.
     */
    public String getConfigNameCC() {
        return AppConstants.CONFIG_Q;
    }

    public String getConfigNameDD() {
        return AppConstants.CONFIG_d;
    }

    /**
     * EE returns CONFIG_S.
     */
    public String getConfigNameEE() {
        return AppConstants.CONFIG_S;
    }

    /**
     * FF returns CONFIG_o.
     */
    public String getConfigNameFF() {
        return AppConstants.CONFIG_o;
    }

    public String getConfigNameGG() {
        return AppConstants.CONFIG_g;
    }

    public String getConfigNameHH() {
        return AppConstants.CONFIG_h;
    }

    public String getConfigNameII() {
        return AppConstants.CONFIG_i;
    }

    /**
     * JJ returns CONFIG_r.
     */
    public String getConfigNameJJ() {
        return AppConstants.CONFIG_r;
    }

    public String getConfigNameKK() {
        return AppConstants.CONFIG_k;
    }

    /**
     * LL returns CONFIG_u.
     */
    public String getConfigNameLL() {
        return AppConstants.CONFIG_u;
    }

    public String getConfigNameMM() {
        return AppConstants.CONFIG_m;
    }

    public String getConfigNameNN() {
        return AppConstants.CONFIG_n;
    }

    /**
     * Parses the same CHANNEL_ID_G string that getConfigNameG returns. Integer.parseInt throws
     * NumberFormatException for text with non-digits, surrounding spaces or a value past int
     * range: for example "12a" fails, while "0012" gives 12.
     */
    public int getConfigCodeO() {
        return Integer.parseInt(AppConstants.CHANNEL_ID_G);
    }

    public String getConfigNamePP() {
        return AppConstants.CONFIG_p;
    }

    public String getConfigNameQQ() {
        return AppConstants.CONFIG_q;
    }

    public String getConfigNameR() {
        return AppConstants.CONFIG_R;
    }

    public String getConfigNameT() {
        return AppConstants.CONFIG_T;
    }

    public String getConfigNameU() {
        return AppConstants.CONFIG_U;
    }

    public String getConfigNameV() {
        return AppConstants.CONFIG_V;
    }

    public String getConfigNameW() {
        return AppConstants.CONFIG_W;
    }

    /**
     * X2 and Y2 return the lower-case CONFIG_x and CONFIG_y, while X and Y return the upper-case
     * ones.
     */
    public String getConfigNameX2() {
        return AppConstants.CONFIG_x;
    }

    public String getConfigNameY2() {
        return AppConstants.CONFIG_y;
    }

    /**
     * Z2 returns CONFIG_v, not a lower-case z constant.
     */
    public String getConfigNameZ2() {
        return AppConstants.CONFIG_v;
    }

    public String getConfigNameAA() {
        return AppConstants.CONFIG_aa;
    }

    public String getConfigNameAB() {
        return AppConstants.CONFIG_ab;
    }

    public String getConfigNameAC() {
        return AppConstants.CONFIG_ac;
    }

    public String getConfigNameAD() {
        return AppConstants.CONFIG_ad;
    }

    public String getConfigNameAE() {
        return AppConstants.CONFIG_ae;
    }

    public String getConfigNameAF() {
        return AppConstants.CONFIG_af;
    }

    public String getConfigNameAG() {
        return AppConstants.CONFIG_ag;
    }

    public String getConfigNameAH() {
        return AppConstants.CONFIG_ah;
    }

    /**
     * AI returns CONFIG_w.
     */
    public String getConfigNameAI() {
        return AppConstants.CONFIG_w;
    }
}
