/*
 * Lists twenty-three attribute resource ids as int constants filling 2130771968 to 2130771990 with
 * no gap or repeat. The names run in alphabetical order but the values do not, so neither order
 * predicts the other.
 */
package com.privatia;

public final class R$attr {
    /**
     * border_color is 2130771972 while border_width, the next name, is one less at 2130771971, so
     * adjacent names need not hold ascending values.
     */
    public static final int border_color = 2130771972;
    public static final int border_width = 2130771971;
    public static final int click_remove_id = 2130771989;
    public static final int collapsed_height = 2130771973;
    public static final int drag_enabled = 2130771983;
    public static final int drag_handle_id = 2130771987;
    public static final int drag_scroll_start = 2130771974;
    public static final int drag_start_mode = 2130771986;
    public static final int drop_animation_duration = 2130771982;
    public static final int fling_handle_id = 2130771988;
    public static final int float_alpha = 2130771979;
    public static final int float_background_color = 2130771976;
    /**
     * listPreferredItemHeightSmall holds the lowest value, 2130771968, though it is thirteenth by
     * name; switchStyle follows it at 2130771969.
     */
    public static final int listPreferredItemHeightSmall = 2130771968;
    public static final int max_drag_scroll_speed = 2130771975;
    public static final int max_width = 2130771970;
    public static final int remove_animation_duration = 2130771981;
    public static final int remove_enabled = 2130771985;
    public static final int remove_mode = 2130771977;
    public static final int slide_shuffle_speed = 2130771980;
    public static final int sort_enabled = 2130771984;
    public static final int switchStyle = 2130771969;
    public static final int track_drag_sort = 2130771978;
    public static final int use_default_controller = 2130771990;
}
