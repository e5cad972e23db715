/*
 * Groups four string constants under nested interfaces, so callers use qualified names such as
 * StringConstants.PrimaryGroup.PRIMARY_VALUE.
 */
package unnamed;

public interface StringConstants {
    public interface PrimaryGroup {
        /**
         * The value comes from a method call at class initialisation, so it is not a compile-time
         * constant and callers read it at runtime instead of inlining it.
         */
        public static final String PRIMARY_VALUE = com.syvetor.vipgift.d.a(new byte[]{},
                new byte[]{});

        public interface PrimaryNested {
            public static final String PRIMARY_NESTED_VALUE = com.syvetor.vipgift.d.a(new byte[]{},
                    new byte[]{});
        }
    }

    public interface SecondaryGroup {
        public static final String SECONDARY_VALUE = com.syvetor.vipgift.d.a(new byte[]{},
                new byte[]{});

        public interface SecondaryNested {
            public static final String SECONDARY_NESTED_VALUE = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        }
    }
}
