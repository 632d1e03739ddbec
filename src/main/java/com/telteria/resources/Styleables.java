package com.telteria.resources;

/**
 * Each int constant below is an index into the int array of the same prefix, so the two must
 * change together.
 */
public final class Styleables {
    public static final int CenteredLinearLayout_max_width = 0;
    public static final int[] CenteredLinearLayout = {2130771970};
    /**
     * CircleImageView_border_width = 0 picks the first entry of CircleImageView and border_color =
     * 1 picks the second.
     */
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    public static final int[] CircleImageView = {2130771971, 2130771972};
    /**
     * The DragSortListView indices cover 0 to 17, one for each of the 18 entries in its array.
     * Each index has to stay unique and in range, or the wrong attribute is read.
     */
    public static final int DragSortListView_click_remove_id = 16;
    public static final int DragSortListView_collapsed_height = 0;
    public static final int DragSortListView_drag_enabled = 10;
    public static final int DragSortListView_drag_handle_id = 14;
    public static final int DragSortListView_drag_scroll_start = 1;
    public static final int DragSortListView_drag_start_mode = 13;
    public static final int DragSortListView_drop_animation_duration = 9;
    public static final int DragSortListView_fling_handle_id = 15;
    public static final int DragSortListView_float_alpha = 6;
    public static final int DragSortListView_float_background_color = 3;
    public static final int DragSortListView_max_drag_scroll_speed = 2;
    public static final int DragSortListView_remove_animation_duration = 8;
    public static final int DragSortListView_remove_enabled = 12;
    public static final int DragSortListView_remove_mode = 4;
    public static final int DragSortListView_slide_shuffle_speed = 7;
    public static final int DragSortListView_sort_enabled = 11;
    public static final int DragSortListView_track_drag_sort = 5;
    public static final int DragSortListView_use_default_controller = 17;
    public static final int[] DragSortListView = {2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990};
    /**
     * Indices 0 and 1 pick the two entries of Theme_GalleryBase, in the order listed.
     */
    public static final int Theme_GalleryBase_listPreferredItemHeightSmall = 0;
    public static final int Theme_GalleryBase_switchStyle = 1;
    public static final int[] Theme_GalleryBase = {2130771968, 2130771969};
}
