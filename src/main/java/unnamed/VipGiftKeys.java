/*
 * Groups the VIP gift constants into two nested interfaces: integer gift state codes and ten
 * String keys.
 */
package unnamed;

/**
 * VIP礼包相关常量
 */
 
public interface VipGiftKeys {
    /**
     * 礼包状态常量
     */
    interface GiftStates {
        /**
         * The states are plain ints rather than an enum, so any int can be passed where a state is
         * expected; only 0, 1 and 2 are defined here.
         */
        public static final int STATE_IDLE = 0;
        public static final int STATE_ACTIVE = 1;
        public static final int STATE_DONE = 2;
    }

    /**
     * 礼包相关key
     */
    interface GiftKeys {
        /**
         * Each key is the String returned by com.syvetor.vipgift.d.a for its pair of byte arrays.
         * Because that is a method call and not a compile-time constant, the value is computed
         * when GiftKeys is initialized and is not inlined into callers.
         */
        public static final String KEY_1 = com.syvetor.vipgift.d.a(
                new byte[]{},
                new byte[]{});
        
        public static final String KEY_2 = com.syvetor.vipgift.d.a(
                new byte[]{},
                new byte[]{});
        
        public static final String KEY_3 = com.syvetor.vipgift.d.a(
                new byte[]{},
                new byte[]{});
        
        public static final String KEY_4 = com.syvetor.vipgift.d.a(
                new byte[]{},
                new byte[]{});
        
        public static final String KEY_5 = com.syvetor.vipgift.d.a(
                new byte[]{},
                new byte[]{});
        
        public static final String KEY_6 = com.syvetor.vipgift.d.a(
                new byte[]{},
                new byte[]{});

        public static final String KEY_7 = com.syvetor.vipgift.d.a(
                new byte[]{},
                new byte[]{});

        public static final String KEY_8 = com.syvetor.vipgift.d.a(
                new byte[]{},
                new byte[]{});
        
        public static final String KEY_9 = com.syvetor.vipgift.d.a(
                new byte[]{},
                new byte[]{});
        
        public static final String KEY_10 = com.syvetor.vipgift.d.a(
                new byte[]{},
                new byte[]{});
    }
}
