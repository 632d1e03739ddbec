/*
 * Maps layout names to int constants that other code can pass around in place of the names. Every
 * field is public static final with a literal value, so each is a compile-time constant that the
 * Java compiler copies into any class that reads it. A changed number here therefore only reaches
 * callers once they are recompiled too. The values start at 2130903040 and mostly rise by one per
 * field. None of them repeats either value in Ids, whose two constants begin at 2131296256.
 */
package com.telteria.resources;

/**
 * The class is final and holds no instance state, so its fields are read statically, as in
 * Layout.about.
 */
public final class Layout {
    /**
     * Lowest value in the class; later values count up from here, so activity_guide at 2130903043
     * is three above it.
     */
    public static final int about = 2130903040;
    public static final int action_bar_text = 2130903041;
    public static final int action_bar_two_line_text = 2130903042;
    public static final int activity_guide = 2130903043;
    /**
     * Paired names such as add_photo_2_album and add_photo_2_album_item sit on adjacent values,
     * 2130903044 and 2130903045, but nothing in the numbers links them; the pairing exists only in
     * the names.
     */
    public static final int add_photo_2_album = 2130903044;
    public static final int add_photo_2_album_item = 2130903045;
    public static final int add_photo_2_city = 2130903046;
    public static final int add_photo_2_city_item = 2130903047;
    public static final int applet_group = 2130903048;
    public static final int camera_folder_list = 2130903049;
    public static final int camera_folder_list_item = 2130903050;
    public static final int coolchuan_download_progress_view = 2130903051;
    public static final int coolchuan_guide_view = 2130903052;
    public static final int cropimage = 2130903053;
    public static final int day_list = 2130903054;
    public static final int daylist_item = 2130903055;
    public static final int decision_dialog = 2130903056;
    public static final int gallery = 2130903057;
    /**
     * gallery2 is its own constant, one above gallery, and is not computed from it.
     */
    public static final int gallery2 = 2130903058;
    public static final int gallery2_photo_comment = 2130903059;
    public static final int gallery_header_bar = 2130903060;
    public static final int gl_root_group = 2130903061;
    public static final int guide_ad_test = 2130903062;
    public static final int guide_first = 2130903063;
    public static final int item_guide = 2130903064;
    public static final int layout_dot = 2130903065;
    public static final int list_header_text = 2130903066;
    public static final int local_photo_applet = 2130903067;
    public static final int local_photo_volume_menu_item = 2130903068;
    public static final int local_picture_volume_applet = 2130903069;
    public static final int main_menu = 2130903070;
    public static final int make_photo_shell_activity = 2130903071;
    public static final int manage_photo_folder = 2130903072;
    public static final int menu_item = 2130903073;
    public static final int movie_view = 2130903074;
    public static final int no_city_view = 2130903075;
    public static final int no_photo_view = 2130903076;
    public static final int no_tags_view = 2130903077;
    public static final int option_simple_check_item = 2130903078;
    public static final int password_layout = 2130903079;
    public static final int photo_detail_dialog = 2130903080;
    public static final int photo_detail_item = 2130903081;
    public static final int photo_header = 2130903082;
    public static final int photo_home = 2130903083;
    public static final int photo_static_item = 2130903084;
    public static final int scroll_layout_template = 2130903085;
    public static final int select_photo_folder = 2130903086;
    public static final int select_photo_folder_list_item = 2130903087;
    public static final int share_app_list = 2130903088;
    public static final int share_app_list_item = 2130903089;
    public static final int simple_input_dialog = 2130903090;
    public static final int simple_list_item = 2130903091;
    public static final int simple_menu = 2130903092;
    public static final int simple_menu_item = 2130903093;
    public static final int simple_photovolume_listv_applet = 2130903094;
    public static final int sub_photovolume_listv_applet = 2130903095;
    public static final int together_account = 2130903096;
    public static final int together_account_item = 2130903097;
    public static final int together_group_editor = 2130903098;
    public static final int together_group_editor_item = 2130903099;
    public static final int together_group_manager = 2130903100;
    public static final int together_group_manager_item = 2130903101;
    public static final int together_main_page = 2130903102;
    public static final int together_photo_share_block = 2130903103;
    public static final int together_photo_share_block_comment = 2130903104;
    public static final int together_photo_share_block_more = 2130903105;
    public static final int together_photo_share_picture_row = 2130903106;
    public static final int together_register = 2130903107;
    public static final int together_share_photo_dialog = 2130903108;
    public static final int together_user_info_header = 2130903109;
    /**
     * Last field in alphabetical order; the block that follows continues the count at 2130903111
     * instead of being sorted by name.
     */
    public static final int toolbar_button_editor = 2130903110;
    /**
     * Names from here down to dalnetix_quick_bar_item keep rising by one, from 2130903111 through
     * 2130903125, so field order rather than name order matches numeric order.
     */
    public static final int dalnetix2_activity_tab_browser = 2130903111;
    public static final int dalnetix2_activity_tab_browser2 = 2130903112;
    public static final int dalnetix2_activity_tab_browser3 = 2130903113;
    public static final int dalnetix2_app_item = 2130903114;
    public static final int dalnetix2_clipboard_bottom_bar = 2130903115;
    public static final int dalnetix2_grid_default_empty_view = 2130903116;
    public static final int dalnetix2_grid_page = 2130903117;
    public static final int dalnetix2_grid_page_block = 2130903118;
    public static final int dalnetix2_grid_page_block_small = 2130903119;
    public static final int dalnetix2_selection_header = 2130903120;
    public static final int dalnetix2_simple_section_header = 2130903121;
    public static final int dalnetix2_storage_section_header = 2130903122;
    public static final int dalnetix2_toolbar_extra_menu = 2130903123;
    public static final int dalnetix2_toolbar_extra_menu_item = 2130903124;
    public static final int dalnetix_quick_bar_item = 2130903125;
    /**
     * Jumps from 2130903125 to 2130903128, so no field in this class holds 2130903126 or
     * 2130903127; code that walks or switches over these values cannot treat the range as
     * contiguous.
     */
    public static final int user_support = 2130903128;
    public static final int web_page = 2130903129;
    public static final int welcome = 2130903130;
    public static final int xlistview_footer = 2130903131;
    /**
     * Highest value, 2130903132. A new field given a literal must avoid every value above, because
     * the compiler does not reject two int constants that share a value.
     */
    public static final int xlistview_header = 2130903132;
}
