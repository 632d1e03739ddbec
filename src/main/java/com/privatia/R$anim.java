/*
 * Lists twenty animation resource ids as int constants, 2130968576 to 2130968595, each line one
 * above the last, so no two collide and none falls in the range of another constant class in this
 * package.
 */
package com.privatia;

public final class R$anim {
    /**
     * Each field is a compile-time constant that javac copies into any class using it, so an edit
     * here reaches that class only after it is rebuilt.
     */
    public static final int fade_in = 2130968576;
    public static final int fade_out = 2130968577;
    public static final int player_out = 2130968578;
    public static final int popup_hide = 2130968579;
    public static final int popup_show = 2130968580;
    public static final int push_from_bottom_in = 2130968581;
    public static final int push_from_left_in = 2130968582;
    public static final int push_from_left_out = 2130968583;
    public static final int push_from_right_in = 2130968584;
    public static final int push_from_right_out = 2130968585;
    public static final int push_from_top_in = 2130968586;
    public static final int push_menu_in = 2130968587;
    public static final int push_menu_out = 2130968588;
    public static final int push_out_from_bottom = 2130968589;
    public static final int push_out_from_top = 2130968590;
    public static final int state_500 = 2130968591;
    public static final int umeng_fb_slide_in_from_left = 2130968592;
    public static final int umeng_fb_slide_in_from_right = 2130968593;
    public static final int umeng_fb_slide_out_from_left = 2130968594;
    public static final int umeng_fb_slide_out_from_right = 2130968595;
}
