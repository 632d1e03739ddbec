/*
 * Lists twenty-three color resource ids as int constants filling 2131034112 to 2131034134 with no
 * gap or repeat. The fields are declared in name order, while the values follow a different
 * sequence.
 */
package com.privatia;

public final class R$color {
    public static final int app_background = 2131034120;
    public static final int bitmap_screennail_placeholder = 2131034128;
    public static final int black = 2131034118;
    public static final int blue = 2131034115;
    public static final int darker_transparent = 2131034130;
    public static final int default_background = 2131034125;
    public static final int gray = 2131034116;
    public static final int green = 2131034113;
    public static final int hilighlight = 2131034124;
    public static final int listview_selected = 2131034117;
    public static final int photo_background = 2131034126;
    public static final int photo_placeholder = 2131034127;
    /**
     * red holds the lowest value, 2131034112, and green the next, so the values run in an order
     * unrelated to the alphabetical one.
     */
    public static final int red = 2131034112;
    public static final int selected = 2131034121;
    public static final int slideshow_background = 2131034129;
    public static final int text = 2131034119;
    public static final int text_button = 2131034133;
    public static final int text_button_black = 2131034134;
    public static final int transparent = 2131034122;
    public static final int transparent2 = 2131034123;
    /**
     * umeng_fb_color_btn_pressed is 2131034131, one below umeng_fb_color_btn_normal at 2131034132,
     * the reverse of their name order.
     */
    public static final int umeng_fb_color_btn_normal = 2131034132;
    public static final int umeng_fb_color_btn_pressed = 2131034131;
    public static final int white = 2131034114;
}
