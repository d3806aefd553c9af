package com.calnevex.dealerapp.pro.logic.constants;

// contains constant values for flag based settings
public final class ConstantFlags {
    public static final int FLAG_FIRST = 1;
    /**
     * Each flag is its own bit (1, 2), so flags can be combined with | and tested with &.
     */
    public static final int FLAG_SECOND = FLAG_FIRST << 1;

    // constructor is protected, ideally should not be accessed.
    protected ConstantFlags() {}

    // reuseable collection for all flags
    private static final int[] FLAGS = {
            FLAG_FIRST,
            FLAG_SECOND
    };

}
