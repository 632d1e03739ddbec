/*
 * Holds two dimension resource ids, 2131099648 and 2131099649, as int constants.
 */
package com.privatia;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131099648;
    public static final int activity_vertical_margin = 2131099649;
}
