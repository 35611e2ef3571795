/*
 * Declares named int constants in one final class, read as ResourceIds.name. Every value except
 * tvCheck is a compile-time constant, so classes that use them compile the number in; tvCheck is
 * assigned in the static initializer instead, so it is read at run time. Values rise strictly in
 * declaration order, which keeps every name's number distinct.
 */
package com.biz.httputils;

/**
 * Holds only static fields; final blocks subclassing, and callers never need an instance.
 */
public final class ResourceIds {
    /**
     * As a constant variable, action0's number is copied into each class compiled against it, so
     * changing it here has no effect on those classes until they are recompiled.
     */
    public static final int action0 = 2131296340;
    public static final int action_bar = 2131296341;
    public static final int action_bar_activity_content = 2131296342;
    public static final int action_bar_container = 2131296343;
    public static final int action_bar_root = 2131296344;
    public static final int action_bar_spinner = 2131296345;
    public static final int action_bar_subtitle = 2131296346;
    public static final int action_bar_title = 2131296347;
    public static final int action_container = 2131296348;
    public static final int action_context_bar = 2131296349;
    public static final int action_divider = 2131296350;
    public static final int action_image = 2131296351;
    public static final int action_menu_divider = 2131296352;
    public static final int action_menu_presenter = 2131296353;
    public static final int action_mode_bar = 2131296354;
    public static final int action_mode_bar_stub = 2131296355;
    public static final int action_mode_close_button = 2131296356;
    public static final int action_text = 2131296357;
    /**
     * Values need not be consecutive: action_text is 2131296357 and actions is 2131296359, so
     * 2131296358 belongs to no name here.
     */
    public static final int actions = 2131296359;
    public static final int activity_chooser_view_content = 2131296360;
    public static final int add = 2131296361;
    public static final int alertTitle = 2131296365;
    public static final int async = 2131296374;
    public static final int background = 2131296383;
    public static final int blocking = 2131296405;
    public static final int bottom = 2131296406;
    public static final int buttonPanel = 2131296452;
    public static final int cancel_action = 2131296456;
    public static final int checkbox = 2131296474;
    public static final int chronometer = 2131296484;
    public static final int container = 2131296515;
    public static final int content = 2131296516;
    public static final int contentPanel = 2131296517;
    public static final int custom = 2131296528;
    public static final int customPanel = 2131296529;
    public static final int decor_content_parent = 2131296546;
    public static final int default_activity_button = 2131296547;
    public static final int details_label = 2131296555;
    public static final int divider = 2131296566;
    public static final int edit_query = 2131296609;
    public static final int end = 2131296612;
    public static final int end_padder = 2131296613;
    public static final int expand_activities_button = 2131296680;
    public static final int expanded_menu = 2131296681;
    public static final int forever = 2131296711;
    public static final int gone = 2131296720;
    public static final int group_divider = 2131296733;
    public static final int home = 2131296754;
    public static final int icon = 2131296762;
    public static final int icon_group = 2131296763;
    public static final int image = 2131296769;
    public static final int info = 2131296791;
    public static final int invisible = 2131296793;
    public static final int italic = 2131296794;
    public static final int label = 2131296918;
    public static final int left = 2131296930;
    /**
     * Suffixes do not map to numbers: line1 and line3 hold the adjacent values 2131296937 and
     * 2131296938.
     */
    public static final int line1 = 2131296937;
    public static final int line3 = 2131296938;
    public static final int listMode = 2131296945;
    public static final int list_item = 2131296948;
    /**
     * The jump from list_item (2131296948) to media_actions (2131297098) still keeps the ascending
     * order; a name placed between them needs a value inside that gap to keep every value
     * distinct.
     */
    public static final int media_actions = 2131297098;
    public static final int message = 2131297101;
    public static final int multiply = 2131297139;
    public static final int none = 2131297150;
    public static final int normal = 2131297151;
    public static final int notification_background = 2131297152;
    public static final int notification_main_column = 2131297153;
    public static final int notification_main_column_container = 2131297154;
    public static final int packed = 2131297177;
    public static final int parent = 2131297179;
    public static final int parentPanel = 2131297180;
    public static final int percent = 2131297188;
    public static final int progress_circular = 2131297225;
    public static final int progress_horizontal = 2131297226;
    public static final int radio = 2131297228;
    public static final int right = 2131297247;
    public static final int right_icon = 2131297248;
    public static final int right_side = 2131297252;
    public static final int screen = 2131297307;
    public static final int scrollIndicatorDown = 2131297309;
    public static final int scrollIndicatorUp = 2131297310;
    public static final int scrollView = 2131297311;
    public static final int search_badge = 2131297314;
    public static final int search_bar = 2131297315;
    public static final int search_button = 2131297316;
    public static final int search_close_btn = 2131297317;
    public static final int search_edit_frame = 2131297319;
    public static final int search_go_btn = 2131297320;
    public static final int search_mag_icon = 2131297321;
    public static final int search_plate = 2131297322;
    public static final int search_src_text = 2131297323;
    public static final int search_voice_btn = 2131297325;
    public static final int select_dialog_listview = 2131297327;
    public static final int shortcut = 2131297329;
    public static final int spacer = 2131297345;
    public static final int split_action_bar = 2131297348;
    public static final int spread = 2131297349;
    public static final int spread_inside = 2131297350;
    public static final int src_atop = 2131297352;
    public static final int src_in = 2131297353;
    public static final int src_over = 2131297354;
    public static final int start = 2131297363;
    public static final int status_bar_latest_event_content = 2131297372;
    public static final int submenuarrow = 2131297375;
    public static final int submit_area = 2131297376;
    public static final int tabMode = 2131297384;
    public static final int tag_transition_group = 2131297426;
    public static final int tag_unhandled_key_event_manager = 2131297427;
    public static final int tag_unhandled_key_listeners = 2131297428;
    /**
     * text and text2 are adjacent at 2131297448 and 2131297449, while textSpacerNoButtons skips
     * 2131297450.
     */
    public static final int text = 2131297448;
    public static final int text2 = 2131297449;
    public static final int textSpacerNoButtons = 2131297451;
    public static final int textSpacerNoTitle = 2131297452;
    public static final int time = 2131297471;
    public static final int title = 2131297477;
    public static final int titleDividerNoCustom = 2131297479;
    public static final int title_template = 2131297485;
    public static final int top = 2131297494;
    public static final int topPanel = 2131297495;
    /**
     * A blank final: with no value here it is not a constant variable, so it is not inlined into
     * callers and cannot serve as a switch case label; reading it first initializes ResourceIds.
     */
    public static final int tvCheck;
    public static final int tvContent = 2131297529;
    public static final int tvTitle = 2131297575;
    /**
     * uniform jumps from tvTitle's 2131297575 to 2131297934; only the ordering, not the spacing,
     * holds across the list.
     */
    public static final int uniform = 2131297934;
    public static final int up = 2131297936;
    public static final int wrap = 2131297985;
    /**
     * The last and largest value; every value lies between 2131296340 (action0) and 2131297986,
     * well inside int's maximum of 2147483647.
     */
    public static final int wrap_content = 2131297986;

    static {
        // The only assignment tvCheck gets, as Java requires for a blank static final; 2131297521
        // sits between topPanel (2131297495) and tvContent (2131297529), keeping the ascending
        // order.
        tvCheck = 2131297521;
    }
}
