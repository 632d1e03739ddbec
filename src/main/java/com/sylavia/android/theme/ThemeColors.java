/*
 * Holds the app's theme values as mutable static fields. setSchema records the schema number and
 * runs applyLightSchema for 1 or applyDarkSchema for anything else. Both methods assign the same
 * set of colour, size and drawable fields, while the remaining fields keep their initial values
 * under either schema. Fields with no initializer, such as primaryTextColor, hintColor and the
 * text sizes, stay 0 until a schema is applied.
 */
package com.sylavia.android.theme;

import com.telteria.resources.DrawableIds;

/**
 * Colour, size and drawable values of the light and dark schemas.
 */
public final class ThemeColors {

    /**
     * backgroundColor starts at the dark schema's value, while most other schema-managed
     * initializers match the light schema. This mix holds only until setSchema runs.
     */
    public static int backgroundColor = 0xFF000000;

    /**
     * This field, dividerColor, cardElevation, highlightColor, accentColor, toolbarColor,
     * strokeWidth, alphaValue, animationDuration, overlayColor and scrimColor are set by neither
     * schema method, so their initial values hold under both.
     */
    public static int shadowColor = 0;

    public static int secondaryTextColor = 0xFFE8E8E8;

    /**
     * Colours are Android ARGB ints; the leading 0x11 is a low alpha, so the divider is a faint
     * black.
     */
    public static int dividerColor = 0x11000000;

    public static int cornerRadiusValue = 75;

    public static float cardElevation = 4.0f;

    public static int highlightColor = 0xFFFFA500;

    public static int accentColor = 0xFF1C86EE;

    public static int toolbarColor = 0xFF000000;

    public static float strokeWidth = 2.5f;

    public static int alphaValue = 100;

    public static int animationDuration = 2000;

    public static int overlayColor = 0xCCFFFFFF;

    public static int scrimColor = 0xAA000000;

    // ── Drawables ────────────────────────────────────────────────────────────

    public static int headerBackground = DrawableIds.bg3;

    public static int titleBackground = DrawableIds.bg3;

    public static int cellBackground = DrawableIds.menu_cell_bg;

    public static int shareIconRes;

    public static int shareTintColor;

    // ── Text sizes ──────────────────────────────────────────────────────────

    public static int textSizeMedium;
    public static int textSizeLarge;

    public static int hintColor;
    public static int subtitleColor;
    public static int badgeColor = 0xFFF2F3EE;

    public static int placeholderColor = 0xFF111111;
    public static int disabledColor = 0xFFD2D2D2;
    public static boolean showThumbnails = true;
    public static int currentSchema;

    public static int borderColor = 0xFF999999;

    public static int primaryTextColor;

    public static int iconTintColor = 0xFF333333;

    public static int selectionOverlayColor = 0xEE000000;

    public static int tabTextColor = 0xFF333333;

    public static int iconPadding;
    public static int captionColor = 0xFF4D4D4D;
    public static int textSizeSmall;
    public static boolean showLabels = true;

    public static int rowDividerColor = 0xFFDDDDDD;

    public static int borderWidth;
    public static boolean showHiddenItems = false;

    /**
     * Handed to BitmapUtil.setPreferLowMemory at start; true keeps BitmapUtil's own default.
     */
    public static boolean lowMemory = true;

    // ── Schema management ────────────────────────────────────────────

    /** Apply dark colour scheme. */
    public static void applyDarkSchema() {
        backgroundColor = 0xFF000000;
        primaryTextColor = 0xFF666666;   // ~(-10066330)
        // secondaryTextColor is also set by the light schema, so switching back restores it.
        secondaryTextColor = 0xFF333333; // ~(-13421773)
        // Corner radius, border width, padding and the three text sizes are identical in both
        // schemas, so only colours and drawables differ between them.
        cornerRadiusValue = 75;
        borderWidth = 1;
        iconPadding = 10;
        textSizeSmall = 11;
        textSizeLarge = 16;
        textSizeMedium = 12;

        hintColor = 0xFFAAAAAA;          // ~(-5592406)
        subtitleColor = 0xFF666666;      // ~(-10066330)
        badgeColor = 0xFF000000;         // ~(-16777216)

        // All three background drawables share one resource in the dark schema, while the light
        // schema uses bg3 for two of them and menu_cell_bg for cells.
        headerBackground = DrawableIds.black_schema_title_background;
        titleBackground = DrawableIds.black_schema_title_background;
        cellBackground = DrawableIds.black_schema_title_background;
        borderColor = 0xFF777777;        // ~(-8947849)
        // An alpha byte of 00 makes the row divider and the icon tint fully transparent under the
        // dark schema.
        rowDividerColor = 0x00000000;    // 0
        placeholderColor = 0xFFAAAAAA;   // ~(-5592406)
        iconTintColor = 0x00000000;      // 0
        disabledColor = 0xFF333333;      // ~(-13421773)
        captionColor = 0xFFAAAAAA;       // ~(-5592406)

        shareIconRes = DrawableIds.share3;
        shareTintColor = 0xFF222222;     // ~(-14540254)
        // The dark overlay uses alpha 0xFA against the light schema's 0xEE, so it is slightly more
        // opaque.
        selectionOverlayColor = 0xFA333333; // ~(-97307853)
        tabTextColor = 0xFF00B2EE;       // ~(-16731410)
    }

    /** Store the schema; 1 applies the light schema, any other value the dark one. */
    public static void setSchema(int schema) {
        // currentSchema keeps the raw argument, so a value such as 2 is stored as-is even though
        // it selects the dark schema.
        currentSchema = schema;
        if (schema == 1) {
            applyLightSchema();
        } else {
            applyDarkSchema();
        }
    }

    /** Apply light colour scheme. */
    public static void applyLightSchema() {
        // This assigns the same fields as the dark schema, so the two can be switched
        // repeatedly.
        backgroundColor = 0xFFFFFFFF;    // ~(-1)
        primaryTextColor = 0xFFE8E8E8;   // ~(-1513240)
        secondaryTextColor = 0xFFE8E8E8; // ~(-1513240)
        cornerRadiusValue = 75;
        borderWidth = 1;
        iconPadding = 10;
        textSizeSmall = 11;
        textSizeLarge = 16;
        textSizeMedium = 12;

        hintColor = 0xFF333333;          // ~(-13421773)
        subtitleColor = 0xFF999999;      // ~(-6710887)
        headerBackground = DrawableIds.bg3;
        titleBackground = DrawableIds.bg3;
        cellBackground = DrawableIds.menu_cell_bg;
        borderColor = 0xFF999999;        // ~(-6710887)
        rowDividerColor = 0xFFDDDDDD;    // ~(-2236963)
        iconTintColor = 0xFF333333;      // ~(-13421773)
        placeholderColor = 0xFF111111;   // ~(-15658735)
        disabledColor = 0xFFD2D2D2;      // ~(-2960686)
        captionColor = 0xFF4D4D4D;       // ~(-11711155)
        badgeColor = 0xFFF2F3EE;         // ~(-855058)

        shareTintColor = 0xFFCCCCCC;     // ~(-3355444)
        shareIconRes = DrawableIds.share_gray;
        selectionOverlayColor = 0xEE000000; // ~(-301989888)
        tabTextColor = 0xFF333333;       // ~(-13421773)
    }
}
