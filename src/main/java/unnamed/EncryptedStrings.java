/*
 * Holds sixty-five public string constants, each produced by a call to StringDecoder.decode with
 * two byte arrays as arguments. Every initializer is a method call rather than a constant
 * expression, so the values are computed at run time during class initialization, in declaration
 * order. Callers read them through the fields instead of having them inlined at compile time. The
 * first access to any one field therefore runs all sixty-five decode calls.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * The class declares no methods and only gets the implicit public constructor. All of its state is
 * static, so an instance carries nothing, and each field is shared by all code that loads this
 * class through the same class loader.
 */
public class EncryptedStrings {

    // Each value is decoded once, when the class is loaded.
    public static final String FIRST_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each argument array is created fresh for its own call, and this class keeps no reference to
     * either array once the call returns.
     */
    public static final String SECOND_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * These fields are not compile-time constants, so they cannot serve as case labels in a switch
     * or as annotation element values.
     */
    public static final String THIRD_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FOURTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SIXTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SEVENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String EIGHTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String NINTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ELEVENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TWELFTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FOURTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SIXTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SEVENTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String EIGHTEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String NINETEENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * If any decode call throws, the class fails to initialize with ExceptionInInitializerError,
     * and the fields declared after it are never assigned. Later attempts to use the class then
     * raise NoClassDefFoundError rather than retrying the decode.
     */
    public static final String TWENTIETH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TWENTY_FIRST_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TWENTY_SECOND_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TWENTY_THIRD_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TWENTY_FOURTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TWENTY_FIFTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TWENTY_SIXTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TWENTY_SEVENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TWENTY_EIGHTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TWENTY_NINTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Declaration order fixes the order of the decode calls, and within each call Java evaluates
     * the first array argument before the second.
     */
    public static final String THIRTIETH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRTY_FIRST_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRTY_SECOND_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRTY_THIRD_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRTY_FOURTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRTY_FIFTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRTY_SIXTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRTY_SEVENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRTY_EIGHTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String THIRTY_NINTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FORTIETH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FORTY_FIRST_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FORTY_SECOND_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FORTY_THIRD_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FORTY_FOURTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FORTY_FIFTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Being public and final, these fields can be read from any class but not reassigned by
     * ordinary code.
     */
    public static final String FORTY_SIXTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FORTY_SEVENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FORTY_EIGHTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FORTY_NINTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTIETH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTY_FIRST_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTY_SECOND_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTY_THIRD_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTY_FOURTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTY_FIFTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTY_SIXTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTY_SEVENTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTY_EIGHTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIFTY_NINTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SIXTIETH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SIXTY_FIRST_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * This field is marked deprecated, so references to it from other classes draw compiler
     * deprecation warnings. It is still decoded and assigned like the rest, because the annotation
     * does not change initialization.
     */
    @Deprecated
    public static final String SIXTY_SECOND_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SIXTY_THIRD_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SIXTY_FOURTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * This is the last field. Adding another means adding one more decode call to class
     * initialization, which must finish before any field here can be read.
     */
    public static final String SIXTY_FIFTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

}
