/*
 * Holds shared static separator constants: an empty string and a comma.
 */
package com.calnevex.dealerapp.pro.logic.constants;

public final class Separators {
    // static separators
    public static final String EMPTY = new String();
    public static final CharSequence COMMA = ",";
}
