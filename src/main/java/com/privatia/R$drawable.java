/*
 * Lists 218 drawable resource ids as int constants. Values start at 2130837504 on the first field
 * and rise by exactly one per declared line to 2130837721 on the last. Every id is therefore
 * distinct, and a field's value equals 2130837504 plus its zero-based position in the file. The
 * range overlaps none of the other constant classes in this package, so a value from here can be
 * told apart from an anim, attr, color, dimen or id value.
 */
package com.privatia;

/**
 * Holds only static final fields with constant initializers, which javac copies into each class
 * that reads them. Editing or reordering values here leaves already-compiled users holding the old
 * numbers until they are rebuilt.
 */
public final class R$drawable {
    /**
     * abs__cab_background_top_holo_dark anchors the sequence at 2130837504. For example, add,
     * three lines further down, is 2130837507.
     */
    public static final int abs__cab_background_top_holo_dark = 2130837504;
    public static final int acron = 2130837505;
    public static final int action_bar_btn_focused = 2130837506;
    /**
     * add, add2 and add3 are three separate ids, 2130837507, 2130837508 and 2130837509, so a
     * numeric suffix in a name adds nothing to the value beyond the one-per-line step.
     */
    public static final int add = 2130837507;
    public static final int add2 = 2130837508;
    public static final int add3 = 2130837509;
    public static final int album = 2130837510;
    public static final int album_remove = 2130837511;
    public static final int albume_empty = 2130837512;
    public static final int apptheme_edit_text_holo_dark = 2130837513;
    public static final int apptheme_textfield_activated_holo_dark = 2130837514;
    public static final int apptheme_textfield_default_holo_dark = 2130837515;
    public static final int apptheme_textfield_disabled_focused_holo_dark = 2130837516;
    public static final int apptheme_textfield_disabled_holo_dark = 2130837517;
    public static final int apptheme_textfield_focused_holo_dark = 2130837518;
    public static final int arrow = 2130837519;
    public static final int arrow_2 = 2130837520;
    public static final int avatar_default = 2130837521;
    public static final int bad = 2130837522;
    public static final int bg1 = 2130837523;
    public static final int bg3 = 2130837524;
    public static final int bg_edittext = 2130837525;
    public static final int bg_top = 2130837526;
    public static final int bg_top_back_normal = 2130837527;
    public static final int bg_top_lianxiren_normal = 2130837528;
    public static final int bg_top_xiaoxi_normal = 2130837529;
    public static final int bg_top_yiqikan_normal = 2130837530;
    public static final int bg_vidcontrol = 2130837531;
    public static final int bg_yiqikan_gerenxinxi = 2130837532;
    public static final int bg_yiqikan_kapian = 2130837533;
    public static final int bg_yiqikan_kapian_2 = 2130837534;
    public static final int big_grid = 2130837535;
    public static final int browser = 2130837536;
    public static final int btn_top_menu_normal = 2130837537;
    public static final int btn_top_menu_pressed = 2130837538;
    public static final int btn_top_search_normal = 2130837539;
    public static final int btn_top_search_pressed = 2130837540;
    public static final int btn_yiqikan_dianzan_normal = 2130837541;
    public static final int btn_yiqikan_pinglun_normal = 2130837542;
    /**
     * Despite their names, camera_crop_height and camera_crop_width hold ids in this class's
     * range, 2130837543 and 2130837544, like every other field here, not lengths.
     */
    public static final int camera_crop_height = 2130837543;
    public static final int camera_crop_width = 2130837544;
    public static final int camera_icon = 2130837545;
    public static final int camera_icon2 = 2130837546;
    /**
     * check_off and check_on sit next to each other at 2130837547 and 2130837548 only because of
     * name order. The same holds for favorite_off/favorite_on, password_off/password_on and
     * start_off/start_on.
     */
    public static final int check_off = 2130837547;
    public static final int check_on = 2130837548;
    public static final int checked_1 = 2130837549;
    public static final int circle_menu_day = 2130837550;
    public static final int clipbord = 2130837551;
    public static final int clock = 2130837552;
    public static final int close = 2130837553;
    public static final int collapse = 2130837554;
    public static final int damaged = 2130837555;
    public static final int damaged_video_thumb = 2130837556;
    public static final int delete = 2130837557;
    /**
     * digit_1 holds 2130837558, not the number one, so code wanting a digit cannot read it from
     * this field.
     */
    public static final int digit_1 = 2130837558;
    public static final int dot_selector = 2130837559;
    public static final int down = 2130837560;
    public static final int expend = 2130837561;
    public static final int eye = 2130837562;
    public static final int favorite_off = 2130837563;
    public static final int favorite_on = 2130837564;
    public static final int file = 2130837565;
    public static final int flag_dot = 2130837566;
    public static final int gif = 2130837567;
    public static final int gif2 = 2130837568;
    public static final int go2map = 2130837569;
    public static final int good = 2130837570;
    public static final int gradient_green = 2130837571;
    public static final int gradient_orange = 2130837572;
    public static final int green_button = 2130837573;
    /**
     * guid1 to guid3 (2130837574 to 2130837576) and guide_1 to guide_4 (2130837577 to 2130837580)
     * are seven separate fields; the two spellings are not aliases of each other.
     */
    public static final int guid1 = 2130837574;
    public static final int guid2 = 2130837575;
    public static final int guid3 = 2130837576;
    public static final int guide_1 = 2130837577;
    public static final int guide_2 = 2130837578;
    public static final int guide_3 = 2130837579;
    public static final int guide_4 = 2130837580;
    public static final int guide_4_bg = 2130837581;
    public static final int guide_bg = 2130837582;
    public static final int guideline_slide = 2130837583;
    public static final int handle = 2130837584;
    public static final int highlight_button = 2130837585;
    public static final int human = 2130837586;
    /**
     * ic_control_play, ic_vidcontrol_play and play are three distinct ids, 2130837587, 2130837604
     * and 2130837654, so swapping one name for another changes which resource is meant.
     */
    public static final int ic_control_play = 2130837587;
    public static final int ic_menu_back = 2130837588;
    public static final int ic_menu_camera = 2130837589;
    public static final int ic_menu_crop = 2130837590;
    public static final int ic_menu_delete = 2130837591;
    public static final int ic_menu_directions = 2130837592;
    public static final int ic_menu_done_holo_dark = 2130837593;
    public static final int ic_menu_done_holo_light = 2130837594;
    public static final int ic_menu_grid = 2130837595;
    public static final int ic_menu_list = 2130837596;
    public static final int ic_menu_refresh = 2130837597;
    public static final int ic_menu_revert_holo_dark = 2130837598;
    public static final int ic_menu_rotate = 2130837599;
    public static final int ic_menu_select_all = 2130837600;
    public static final int ic_search = 2130837601;
    public static final int ic_text_holo_light = 2130837602;
    public static final int ic_vidcontrol_pause = 2130837603;
    public static final int ic_vidcontrol_play = 2130837604;
    public static final int ic_vidcontrol_reload = 2130837605;
    /**
     * icon here is 2130837606. R$id also declares a field named icon with a value in its own
     * range, so the class qualifier decides which one is meant.
     */
    public static final int icon = 2130837606;
    public static final int icon_morentouxiang = 2130837607;
    public static final int image_button_bg = 2130837608;
    public static final int img_check_install_normal = 2130837609;
    public static final int img_check_install_pressed = 2130837610;
    public static final int indicator_autocrop = 2130837611;
    public static final int info = 2130837612;
    public static final int invisible = 2130837613;
    public static final int left = 2130837614;
    public static final int left1 = 2130837615;
    public static final int list = 2130837616;
    public static final int list_section_header = 2130837617;
    public static final int location = 2130837618;
    public static final int location3 = 2130837619;
    public static final int location_mark = 2130837620;
    public static final int location_remove = 2130837621;
    /**
     * lock and unlock are far apart, 2130837622 and 2130837709, because unlock sorts near the end
     * of the names.
     */
    public static final int lock = 2130837622;
    public static final int love = 2130837623;
    public static final int menu_bg = 2130837624;
    public static final int menu_cell_bg = 2130837625;
    public static final int menu_cell_divider = 2130837626;
    public static final int menu_settings = 2130837627;
    public static final int menu_settings_2 = 2130837628;
    public static final int menu_sort_type = 2130837629;
    /**
     * min_0 through min_60 are five consecutive ids, 2130837630 to 2130837634. The minute counts
     * in the names are not encoded: min_15 is 2130837631, not anything fifteen above min_0.
     */
    public static final int min_0 = 2130837630;
    public static final int min_15 = 2130837631;
    public static final int min_30 = 2130837632;
    public static final int min_45 = 2130837633;
    public static final int min_60 = 2130837634;
    public static final int mini_camera_folder = 2130837635;
    public static final int mini_folder = 2130837636;
    public static final int more2 = 2130837637;
    public static final int more_v = 2130837638;
    public static final int moveto = 2130837639;
    public static final int new_flag = 2130837640;
    /**
     * new_guide_round and new_guide_round_selected hold 2130837641 and 2130837642; the selected
     * variant is simply the next line, not a flag added to the first value.
     */
    public static final int new_guide_round = 2130837641;
    public static final int new_guide_round_selected = 2130837642;
    public static final int note = 2130837643;
    public static final int note_black = 2130837644;
    public static final int overscroll_edge = 2130837645;
    public static final int overscroll_glow = 2130837646;
    public static final int panel_undo_holo = 2130837647;
    public static final int password_box = 2130837648;
    public static final int password_off = 2130837649;
    public static final int password_on = 2130837650;
    public static final int paste = 2130837651;
    public static final int phone = 2130837652;
    public static final int phone_shell = 2130837653;
    public static final int play = 2130837654;
    public static final int red_button = 2130837655;
    public static final int refresh = 2130837656;
    public static final int repair = 2130837657;
    public static final int restore = 2130837658;
    public static final int right1 = 2130837659;
    public static final int save = 2130837660;
    public static final int scroll_ad_dot_black = 2130837661;
    public static final int scroll_ad_dot_white = 2130837662;
    public static final int scroll_bar = 2130837663;
    public static final int scrubber_knob = 2130837664;
    /**
     * sdcard and sdcard_2 are consecutive, 2130837665 and 2130837666, as are video and video_2 at
     * 2130837711 and 2130837712.
     */
    public static final int sdcard = 2130837665;
    public static final int sdcard_2 = 2130837666;
    public static final int search = 2130837667;
    public static final int share3 = 2130837668;
    public static final int share_gray = 2130837669;
    public static final int simple_menu_item_selector = 2130837670;
    public static final int sort = 2130837671;
    public static final int sort_handler = 2130837672;
    public static final int start_off = 2130837673;
    public static final int start_on = 2130837674;
    public static final int store_2 = 2130837675;
    public static final int sym_keyboard_delete = 2130837676;
    public static final int timer = 2130837677;
    public static final int tips_nogroup = 2130837678;
    public static final int tips_share = 2130837679;
    public static final int together_photo_share_border_bottom = 2130837680;
    public static final int together_photo_share_border_up = 2130837681;
    /**
     * dalnetix2_app_item_background breaks the alphabetical run, sitting between
     * together_photo_share_border_up and umeng_common_gradient_green. Its value, 2130837682,
     * follows its line position rather than its name.
     */
    public static final int dalnetix2_app_item_background = 2130837682;
    public static final int umeng_common_gradient_green = 2130837683;
    public static final int umeng_common_gradient_orange = 2130837684;
    public static final int umeng_common_gradient_red = 2130837685;
    public static final int umeng_fb_gradient_orange = 2130837686;
    /**
     * The umeng_update_ fields form one unbroken block of twenty-one ids, 2130837687 to
     * 2130837707.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130837687;
    public static final int umeng_update_btn_check_off_holo_light = 2130837688;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837689;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130837690;
    public static final int umeng_update_btn_check_on_holo_light = 2130837691;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837692;
    public static final int umeng_update_button_cancel_bg_focused = 2130837693;
    public static final int umeng_update_button_cancel_bg_normal = 2130837694;
    public static final int umeng_update_button_cancel_bg_selector = 2130837695;
    public static final int umeng_update_button_cancel_bg_tap = 2130837696;
    public static final int umeng_update_button_check_selector = 2130837697;
    public static final int umeng_update_button_close_bg_selector = 2130837698;
    public static final int umeng_update_button_ok_bg_focused = 2130837699;
    public static final int umeng_update_button_ok_bg_normal = 2130837700;
    public static final int umeng_update_button_ok_bg_selector = 2130837701;
    public static final int umeng_update_button_ok_bg_tap = 2130837702;
    public static final int umeng_update_close_bg_normal = 2130837703;
    public static final int umeng_update_close_bg_tap = 2130837704;
    public static final int umeng_update_dialog_bg = 2130837705;
    public static final int umeng_update_title_bg = 2130837706;
    public static final int umeng_update_wifi_disable = 2130837707;
    /**
     * uncheck_1 at 2130837708 and checked_1 at 2130837549 are not adjacent despite pairing by
     * name, so neither can be reached from the other by arithmetic.
     */
    public static final int uncheck_1 = 2130837708;
    public static final int unlock = 2130837709;
    public static final int up = 2130837710;
    public static final int video = 2130837711;
    public static final int video_2 = 2130837712;
    public static final int wallpaper = 2130837713;
    public static final int wifi = 2130837714;
    public static final int wifi_share = 2130837715;
    /**
     * xlistview_arrow, 2130837716, is a drawable id. R$id's xlistview_header_arrow is a different
     * field in a different range.
     */
    public static final int xlistview_arrow = 2130837716;
    public static final int xml_background_guide_hint = 2130837717;
    public static final int xml_background_guide_hint_normal = 2130837718;
    public static final int xml_background_guide_hint_pressed = 2130837719;
    public static final int xml_checkbox_install_app = 2130837720;
    /**
     * black_schema_title_background is declared last and so holds the top value, 2130837721, which
     * is 2130837504 plus 217, although by name it would sort near the start.
     */
    public static final int black_schema_title_background = 2130837721;
}
