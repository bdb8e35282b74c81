package android.arch.paging.runtime;

public final class R {

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] FontFamily = {2130903188, 2130903189, 2130903190, 2130903191, 2130903192, 2130903193};
        public static final int[] FontFamilyFont = {2130903186, 2130903194, 2130903195};
        public static final int[] RecyclerView = {16842948, 16842993, 2130903181, 2130903182, 2130903183, 2130903184, 2130903185, 2130903225, 2130903327, 2130903343, 2130903349};
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624195;
        public static final int TextAppearance_Compat_Notification_Info = 2131624196;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624198;
        public static final int TextAppearance_Compat_Notification_Time = 2131624201;
        public static final int TextAppearance_Compat_Notification_Title = 2131624203;
        public static final int Widget_Compat_NotificationActionContainer = 2131624321;
        public static final int Widget_Compat_NotificationActionText = 2131624322;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558476;
    }

    public static final class layout {
        public static final int notification_action = 2131361851;
        public static final int notification_action_tombstone = 2131361852;
        public static final int notification_template_custom_big = 2131361859;
        public static final int notification_template_icon_group = 2131361860;
        public static final int notification_template_part_chronometer = 2131361864;
        public static final int notification_template_part_time = 2131361865;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296266;
    }

    public static final class id {
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int async = 2131230753;
        public static final int blocking = 2131230758;
        public static final int chronometer = 2131230769;
        public static final int forever = 2131230807;
        public static final int icon = 2131230812;
        public static final int icon_group = 2131230813;
        public static final int info = 2131230820;
        public static final int italic = 2131230821;
        public static final int item_touch_helper_previous_elevation = 2131230822;
        public static final int line1 = 2131230826;
        public static final int line3 = 2131230827;
        public static final int normal = 2131230848;
        public static final int notification_background = 2131230849;
        public static final int notification_main_column = 2131230850;
        public static final int notification_main_column_container = 2131230851;
        public static final int right_icon = 2131230865;
        public static final int right_side = 2131230866;
        public static final int text = 2131230913;
        public static final int text2 = 2131230914;
        public static final int time = 2131230922;
        public static final int title = 2131230923;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165321;
        public static final int notification_bg = 2131165322;
        public static final int notification_bg_low = 2131165323;
        public static final int notification_bg_low_normal = 2131165324;
        public static final int notification_bg_low_pressed = 2131165325;
        public static final int notification_bg_normal = 2131165326;
        public static final int notification_bg_normal_pressed = 2131165327;
        public static final int notification_icon_background = 2131165328;
        public static final int notification_template_icon_bg = 2131165329;
        public static final int notification_template_icon_low_bg = 2131165330;
        public static final int notification_tile_bg = 2131165331;
        public static final int notify_panel_notification_icon_bg = 2131165332;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099724;
        public static final int compat_button_inset_vertical_material = 2131099725;
        public static final int compat_button_padding_horizontal_material = 2131099726;
        public static final int compat_button_padding_vertical_material = 2131099727;
        public static final int compat_control_corner_material = 2131099728;
        public static final int fastscroll_default_thickness = 2131099770;
        public static final int fastscroll_margin = 2131099771;
        public static final int fastscroll_minimum_range = 2131099772;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099780;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099781;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099782;
        public static final int notification_action_icon_size = 2131099788;
        public static final int notification_action_text_size = 2131099789;
        public static final int notification_big_circle_margin = 2131099790;
        public static final int notification_content_margin_start = 2131099791;
        public static final int notification_large_icon_height = 2131099792;
        public static final int notification_large_icon_width = 2131099793;
        public static final int notification_main_column_padding_top = 2131099794;
        public static final int notification_media_narrow_margin = 2131099795;
        public static final int notification_right_icon_size = 2131099796;
        public static final int notification_right_side_padding_top = 2131099797;
        public static final int notification_small_icon_background_padding = 2131099798;
        public static final int notification_small_icon_size_as_large = 2131099799;
        public static final int notification_subtext_size = 2131099800;
        public static final int notification_top_pad = 2131099801;
        public static final int notification_top_pad_large_text = 2131099802;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034207;
        public static final int notification_icon_bg_color = 2131034208;
        public static final int ripple_material_light = 2131034219;
        public static final int secondary_text_default_material_light = 2131034221;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class attr {
        public static final int fastScrollEnabled = 2130903181;
        public static final int fastScrollHorizontalThumbDrawable = 2130903182;
        public static final int fastScrollHorizontalTrackDrawable = 2130903183;
        public static final int fastScrollVerticalThumbDrawable = 2130903184;
        public static final int fastScrollVerticalTrackDrawable = 2130903185;
        public static final int font = 2130903186;
        public static final int fontProviderAuthority = 2130903188;
        public static final int fontProviderCerts = 2130903189;
        public static final int fontProviderFetchStrategy = 2130903190;
        public static final int fontProviderFetchTimeout = 2130903191;
        public static final int fontProviderPackage = 2130903192;
        public static final int fontProviderQuery = 2130903193;
        public static final int fontStyle = 2130903194;
        public static final int fontWeight = 2130903195;
        public static final int layoutManager = 2130903225;
        public static final int reverseLayout = 2130903327;
        public static final int spanCount = 2130903343;
        public static final int stackFromEnd = 2130903349;
    }
}
