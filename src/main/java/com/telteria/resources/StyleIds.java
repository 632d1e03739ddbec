/*
 * Holds fixed integer identifiers for named styles as static final fields, so other code can refer
 * to each style by number.
 */
package com.telteria.resources;

public final class StyleIds {
    public static final int ActionBarTwoLinePrimary = 2131230723;
    public static final int ActionBarTwoLineSecondary = 2131230724;
    public static final int AnimationPopup;
    public static final int AnimationSlideOut = 2131230721;
    public static final int AppTheme = 2131230726;
    public static final int AppTheme_EditTextStyle = 2131230727;
    public static final int Theme_NoBackground = 2131230722;
    public static final int Transparent = 2131230725;

    static {
        // Because this value is set here rather than at the declaration, AnimationPopup is not a
        // compile-time constant: other classes read it at run time instead of inlining it.
        AnimationPopup = 2131230720;
    }
}
