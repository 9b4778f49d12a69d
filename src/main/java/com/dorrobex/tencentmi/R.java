package com.dorrobex.tencentmi;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public final static int font = 0x7f010007;
        public final static int fontProviderAuthority = 0x7f010000;
        public final static int fontProviderCerts = 0x7f010003;
        public final static int fontProviderFetchStrategy = 0x7f010004;
        public final static int fontProviderFetchTimeout = 0x7f010005;
        public final static int fontProviderPackage = 0x7f010001;
        public final static int fontProviderQuery = 0x7f010002;
        public final static int fontStyle = 0x7f010006;
        public final static int fontWeight = 0x7f010008;
    }
    public static final class color {
        public final static int notification_action_color_filter = 0x7f0a0000;
        public final static int notification_icon_bg_color = 0x7f0a0002;
        public final static int ripple_material_light = 0x7f0a0005;
        public final static int secondary_text_default_material_light = 0x7f0a0007;
    }
    public static final class dimen {
        public final static int compat_button_inset_horizontal_material = 0x7f090007;
        public final static int compat_button_inset_vertical_material = 0x7f090008;
        public final static int compat_button_padding_horizontal_material = 0x7f090009;
        public final static int compat_button_padding_vertical_material = 0x7f09000a;
        public final static int compat_control_corner_material = 0x7f09000b;
        public final static int notification_action_icon_size = 0x7f09000c;
        public final static int notification_action_text_size = 0x7f09000d;
        public final static int notification_big_circle_margin = 0x7f09000e;
        public final static int notification_content_margin_start = 0x7f090004;
        public final static int notification_large_icon_height = 0x7f09000f;
        public final static int notification_large_icon_width = 0x7f090010;
        public final static int notification_main_column_padding_top = 0x7f090005;
        public final static int notification_media_narrow_margin = 0x7f090006;
        public final static int notification_right_icon_size = 0x7f090011;
        public final static int notification_right_side_padding_top = 0x7f090003;
        public final static int notification_small_icon_background_padding = 0x7f090012;
        public final static int notification_small_icon_size_as_large = 0x7f090013;
        public final static int notification_subtext_size = 0x7f090014;
        public final static int notification_top_pad = 0x7f090015;
        public final static int notification_top_pad_large_text = 0x7f090016;
    }
    public static final class drawable {
        public final static int notification_action_background = 0x7f020086;
        public final static int notification_bg = 0x7f020087;
        public final static int notification_bg_low = 0x7f020088;
        public final static int notification_bg_low_normal = 0x7f020089;
        public final static int notification_bg_low_pressed = 0x7f02008a;
        public final static int notification_bg_normal = 0x7f02008b;
        public final static int notification_bg_normal_pressed = 0x7f02008c;
        public final static int notification_icon_background = 0x7f02008d;
        public final static int notification_tile_bg = 0x7f02008e;
        public final static int notify_panel_notification_icon_bg = 0x7f02008f;
        public final static int notification_template_icon_bg = 0x7f020096;
        public final static int notification_template_icon_low_bg = 0x7f020097;
    }
    public static final class id {
        public final static int action_container = 0x7f0c00ab;
        public final static int action_divider = 0x7f0c00b2;
        public final static int action_image = 0x7f0c00ac;
        public final static int action_text = 0x7f0c00ad;
        public final static int actions = 0x7f0c00bc;
        public final static int async = 0x7f0c0005;
        public final static int blocking = 0x7f0c0006;
        public final static int chronometer = 0x7f0c00b7;
        public final static int forever = 0x7f0c0007;
        public final static int icon = 0x7f0c00b9;
        public final static int icon_group = 0x7f0c00bd;
        public final static int info = 0x7f0c00b8;
        public final static int italic = 0x7f0c0008;
        public final static int line1 = 0x7f0c0000;
        public final static int line3 = 0x7f0c0001;
        public final static int normal = 0x7f0c0009;
        public final static int notification_background = 0x7f0c00ba;
        public final static int notification_main_column = 0x7f0c00b4;
        public final static int notification_main_column_container = 0x7f0c00b3;
        public final static int right_icon = 0x7f0c00bb;
        public final static int right_side = 0x7f0c00b5;
        public final static int text = 0x7f0c0002;
        public final static int text2 = 0x7f0c0003;
        public final static int time = 0x7f0c00b6;
        public final static int title = 0x7f0c0004;
    }
    public static final class integer {
        public final static int status_bar_notification_info_maxnum = 0x7f0d0001;
    }
    public static final class layout {
        public final static int notification_action = 0x7f030027;
        public final static int notification_action_tombstone = 0x7f030028;
        public final static int notification_template_custom_big = 0x7f03002f;
        public final static int notification_template_icon_group = 0x7f030030;
        public final static int notification_template_part_chronometer = 0x7f030034;
        public final static int notification_template_part_time = 0x7f030035;
    }
    public static final class string {
        public final static int app_name = 0x7f070014;
        public final static int status_bar_notification_info_overflow = 0x7f070000;
    }
    public static final class style {
        public final static int TextAppearance_Compat_Notification = 0x7f0b0000;
        public final static int TextAppearance_Compat_Notification_Info = 0x7f0b0001;
        public final static int TextAppearance_Compat_Notification_Line2 = 0x7f0b0010;
        public final static int TextAppearance_Compat_Notification_Time = 0x7f0b0004;
        public final static int TextAppearance_Compat_Notification_Title = 0x7f0b0006;
        public final static int Widget_Compat_NotificationActionContainer = 0x7f0b0008;
        public final static int Widget_Compat_NotificationActionText = 0x7f0b0009;
    }
    public static final class styleable {
        public static final int[] FontFamily = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int[] FontFamilyFont = { 0x7f010006, 0x7f010007, 0x7f010008 };
        public final static int FontFamily_fontProviderAuthority = 0;
        public final static int FontFamily_fontProviderCerts = 3;
        public final static int FontFamily_fontProviderFetchStrategy = 4;
        public final static int FontFamily_fontProviderFetchTimeout = 5;
        public final static int FontFamily_fontProviderPackage = 1;
        public final static int FontFamily_fontProviderQuery = 2;
        public final static int FontFamilyFont_font = 1;
        public final static int FontFamilyFont_fontStyle = 0;
        public final static int FontFamilyFont_fontWeight = 2;
    }
}
