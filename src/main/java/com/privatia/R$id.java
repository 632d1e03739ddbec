/*
 * Lists 205 id resources as int constants whose values fill 2131361792 through 2131361996 with no
 * gap or repeat. Each id is therefore unique within the class, and the range overlaps none of the
 * other constant classes here. Fields are declared in name order, uppercase names first, while the
 * values follow a different order. A field's position thus says nothing about its value, and
 * lookups must go through the field name.
 */
package com.privatia;

/**
 * All fields are compile-time constants that javac inlines into code reading them, so a changed
 * value here reaches that code only after it is recompiled.
 */
public final class R$id {
    /**
     * ImageDetailMessage, ImageDetailTitle, ImageTagText and ImageTags come ahead of lowercase
     * names because uppercase letters sort first in character order, not because of their values,
     * which range from 2131361857 to 2131361861.
     */
    public static final int ImageDetailMessage = 2131361859;
    public static final int ImageDetailTitle = 2131361857;
    public static final int ImageTagText = 2131361861;
    public static final int ImageTags = 2131361860;
    /**
     * ImageView01 at 2131361924 and imageView1 at 2131361801 are separate fields; Java names are
     * case-sensitive, so the case and the digits must match exactly.
     */
    public static final int ImageView01 = 2131361924;
    public static final int NEW = 2131361824;
    public static final int TextView01 = 2131361891;
    public static final int TextView02 = 2131361892;
    /**
     * action_share holds the highest value in the class, 2131361996, though it is the first
     * lowercase name.
     */
    public static final int action_share = 2131361996;
    public static final int appList = 2131361838;
    public static final int app_icon = 2131361800;
    public static final int app_menu = 2131361798;
    public static final int app_title = 2131361947;
    public static final int appletBody = 2131361819;
    public static final int appletGroupBody = 2131361845;
    public static final int appletTabBar = 2131361797;
    public static final int appletToolBar = 2131361854;
    public static final int back = 2131361846;
    public static final int background = 2131361905;
    public static final int body = 2131361956;
    public static final int bottom_bar = 2131361882;
    public static final int btn_send_comment = 2131361921;
    /**
     * button1 to button3 take consecutive values 2131361842 to 2131361844, while button5 jumps to
     * 2131361986 and the class declares no button4.
     */
    public static final int button1 = 2131361842;
    public static final int button2 = 2131361843;
    public static final int button3 = 2131361844;
    public static final int button5 = 2131361986;
    public static final int buttons = 2131361912;
    public static final int camera = 2131361871;
    public static final int cameras = 2131361903;
    public static final int cancel = 2131361825;
    public static final int check = 2131361829;
    public static final int checkBox = 2131361970;
    public static final int checkBox1 = 2131361841;
    public static final int childNames = 2131361954;
    public static final int childNamesWrapper = 2131361953;
    public static final int circleImageView1 = 2131361916;
    public static final int cityes = 2131361901;
    /**
     * clickRemove holds the lowest value, 2131361792, followed by flingRemove, onDown, onLongPress
     * and onMove at 2131361793 to 2131361796.
     */
    public static final int clickRemove = 2131361792;
    public static final int clientId = 2131361886;
    /**
     * close here is 2131361969, while R$drawable has its own close at 2130837553. The same simple
     * name in two classes names two different values, so the class qualifier matters; delete,
     * icon, lock and phone are further such pairs.
     */
    public static final int close = 2131361969;
    /**
     * The seven coolchuan_ fields form one consecutive block, 2131361830 to 2131361836, with
     * coolchuan_download_progress_image first at 2131361830.
     */
    public static final int coolchuan_download_progress_bar = 2131361832;
    public static final int coolchuan_download_progress_image = 2131361830;
    public static final int coolchuan_download_progress_text = 2131361831;
    public static final int coolchuan_guide_checkbox = 2131361836;
    public static final int coolchuan_guide_image = 2131361835;
    public static final int coolchuan_guide_image_container = 2131361834;
    public static final int coolchuan_guide_view = 2131361833;
    public static final int delete = 2131361850;
    public static final int deleteBtn = 2131361933;
    public static final int description = 2131361955;
    public static final int dot = 2131361869;
    public static final int editText1 = 2131361911;
    public static final int email = 2131361805;
    public static final int emptyText = 2131361880;
    public static final int emptyTip = 2131361915;
    public static final int emptyView = 2131361879;
    public static final int et_comment = 2131361922;
    public static final int favorites = 2131361900;
    public static final int flagImageView = 2131361913;
    public static final int flingRemove = 2131361793;
    public static final int folders = 2131361904;
    public static final int footer = 2131361863;
    public static final int footer2 = 2131361958;
    public static final int forgot = 2131361946;
    public static final int gallery = 2131361852;
    public static final int gallery_root = 2131361862;
    public static final int gc = 2131361963;
    public static final int get_validate = 2131361945;
    public static final int gl_root_cover = 2131361866;
    public static final int gl_root_view = 2131361865;
    public static final int go2Map = 2131361855;
    public static final int group = 2131361959;
    public static final int guide_ad_view = 2131361867;
    /**
     * guide_viewpager, guide_dots, message, progressBar1 and guide_btn run from 2131361811 to
     * 2131361815 in that value order, which differs from their name order.
     */
    public static final int guide_btn = 2131361815;
    public static final int guide_dots = 2131361812;
    public static final int guide_viewpager = 2131361811;
    public static final int head = 2131361885;
    public static final int header = 2131361881;
    public static final int home = 2131361948;
    public static final int icon = 2131361826;
    public static final int iguide_img = 2131361868;
    public static final int image = 2131361837;
    public static final int imageDetail = 2131361856;
    public static final int imageList = 2131361874;
    public static final int imageView1 = 2131361801;
    public static final int imageView2 = 2131361810;
    public static final int keyboard_view = 2131361897;
    public static final int lay_send_comment = 2131361920;
    public static final int lay_share_tips = 2131361919;
    public static final int lay_tips = 2131361918;
    public static final int linearLayout1 = 2131361899;
    public static final int listView1 = 2131361818;
    public static final int loading = 2131361917;
    public static final int loading_progress = 2131361949;
    public static final int lock = 2131361849;
    public static final int menuWrapper = 2131361908;
    public static final int message = 2131361813;
    public static final int messageTip = 2131361898;
    public static final int more = 2131361950;
    public static final int movie_view_root = 2131361889;
    public static final int name = 2131361827;
    public static final int notifyFlag = 2131361873;
    /**
     * number1 to number4 are consecutive at 2131361893 to 2131361896 in suffix order, whereas
     * plain number is 2131361876.
     */
    public static final int number = 2131361876;
    public static final int number1 = 2131361893;
    public static final int number2 = 2131361894;
    public static final int number3 = 2131361895;
    public static final int number4 = 2131361896;
    public static final int ok = 2131361823;
    public static final int onDown = 2131361794;
    public static final int onLongPress = 2131361795;
    public static final int onMove = 2131361796;
    public static final int pageIndicator = 2131361906;
    public static final int pagerView1 = 2131361952;
    public static final int password1 = 2131361940;
    public static final int password2 = 2131361942;
    public static final int path = 2131361828;
    /**
     * phone, username, password1, pwd2, password2, validate, validatecode, get_validate and forgot
     * run unbroken from 2131361938 to 2131361946, so they are neighbours by value though scattered
     * by name.
     */
    public static final int phone = 2131361938;
    public static final int photo = 2131361961;
    public static final int photo_detail = 2131361864;
    public static final int progressBar1 = 2131361814;
    public static final int progressBar2 = 2131361914;
    public static final int pwd2 = 2131361941;
    public static final int quick_handler = 2131361957;
    public static final int quit = 2131361870;
    public static final int recommend = 2131361967;
    public static final int relativeLayout1 = 2131361820;
    public static final int relativeLayout2 = 2131361858;
    public static final int returnBtn = 2131361878;
    public static final int scrollLayout = 2131361907;
    public static final int selectAll = 2131361872;
    public static final int sep = 2131361934;
    public static final int sep_bottom = 2131361935;
    public static final int setAs = 2131361851;
    public static final int setting = 2131361884;
    public static final int share = 2131361848;
    public static final int share_item_icon = 2131361909;
    public static final int share_item_name = 2131361910;
    public static final int share_list = 2131361821;
    public static final int skin = 2131361883;
    public static final int sub_title = 2131361966;
    public static final int subscribe = 2131361968;
    public static final int surface_view = 2131361890;
    public static final int tabContainer = 2131361951;
    public static final int tableLayout1 = 2131361937;
    /**
     * The textView suffixes do not give value order: textView3 is 2131361802, textView5 2131361803
     * and textView4 2131361804, while textView1 is 2131361817.
     */
    public static final int textView1 = 2131361817;
    public static final int textView10 = 2131361809;
    public static final int textView2 = 2131361840;
    public static final int textView3 = 2131361802;
    public static final int textView4 = 2131361804;
    public static final int textView5 = 2131361803;
    public static final int textView7 = 2131361806;
    public static final int textView8 = 2131361807;
    public static final int textView9 = 2131361808;
    /**
     * thumb1 to thumb8 run from 2131361925 to 2131361932 in suffix order, so here thumb1 plus
     * seven gives thumb8; that holds for this block only.
     */
    public static final int thumb1 = 2131361925;
    public static final int thumb2 = 2131361926;
    public static final int thumb3 = 2131361927;
    public static final int thumb4 = 2131361928;
    public static final int thumb5 = 2131361929;
    public static final int thumb6 = 2131361930;
    public static final int thumb7 = 2131361931;
    public static final int thumb8 = 2131361932;
    public static final int thumbImageView1 = 2131361839;
    public static final int time = 2131361877;
    public static final int tip = 2131361888;
    public static final int title = 2131361799;
    public static final int title1 = 2131361960;
    public static final int title2 = 2131361964;
    public static final int titleBar = 2131361816;
    public static final int together = 2131361962;
    public static final int together2 = 2131361965;
    public static final int toolbar = 2131361822;
    public static final int topBackground = 2131361936;
    /**
     * The eight umeng_common_ fields fill 2131361971 to 2131361978 and the seven umeng_update_
     * fields fill 2131361979 to 2131361985. Within each block the values follow a different order
     * than the names.
     */
    public static final int umeng_common_icon_view = 2131361971;
    public static final int umeng_common_notification = 2131361975;
    public static final int umeng_common_notification_controller = 2131361972;
    public static final int umeng_common_progress_bar = 2131361978;
    public static final int umeng_common_progress_text = 2131361977;
    public static final int umeng_common_rich_notification_cancel = 2131361974;
    public static final int umeng_common_rich_notification_continue = 2131361973;
    public static final int umeng_common_title = 2131361976;
    public static final int umeng_update_content = 2131361981;
    public static final int umeng_update_id_cancel = 2131361984;
    public static final int umeng_update_id_check = 2131361982;
    public static final int umeng_update_id_close = 2131361980;
    public static final int umeng_update_id_ignore = 2131361985;
    public static final int umeng_update_id_ok = 2131361983;
    public static final int umeng_update_wifi_indicator = 2131361979;
    public static final int username = 2131361939;
    public static final int validate = 2131361943;
    public static final int validatecode = 2131361944;
    public static final int videoView = 2131361853;
    public static final int volumeName = 2131361875;
    public static final int volumeTitle = 2131361847;
    public static final int webView1 = 2131361887;
    public static final int wrapper = 2131361923;
    /**
     * The xlistview_ footer fields take 2131361987 to 2131361989 and the header fields 2131361990
     * to 2131361995, each block unbroken.
     */
    public static final int xlistview_footer_content = 2131361987;
    public static final int xlistview_footer_hint_textview = 2131361989;
    public static final int xlistview_footer_progressbar = 2131361988;
    public static final int xlistview_header_arrow = 2131361994;
    public static final int xlistview_header_content = 2131361990;
    public static final int xlistview_header_hint_textview = 2131361992;
    public static final int xlistview_header_progressbar = 2131361995;
    public static final int xlistview_header_text = 2131361991;
    public static final int xlistview_header_time = 2131361993;
    /**
     * years is declared last by name yet holds 2131361902, between cityes at 2131361901 and
     * cameras at 2131361903.
     */
    public static final int years = 2131361902;
}
