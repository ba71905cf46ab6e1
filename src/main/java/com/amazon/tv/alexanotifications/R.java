package com.amazon.tv.alexanotifications;

public final class R {
	public static final class attr {
		public static final int font = 2130771975;
		public static final int fontProviderAuthority = 2130771968;
		public static final int fontProviderCerts = 2130771971;
		public static final int fontProviderFetchStrategy = 2130771972;
		public static final int fontProviderFetchTimeout = 2130771973;
		public static final int fontProviderPackage = 2130771969;
		public static final int fontProviderQuery = 2130771970;
		public static final int fontStyle = 2130771974;
		public static final int fontWeight = 2130771976;
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2131230720;
	}
	public static final class color {
		public static final int notification_action_color_filter = 2131361792;
		public static final int notification_icon_bg_color = 2131361793;
		public static final int notification_material_background_media_default_color = 2131361794;
		public static final int primary_text_default_material_dark = 2131361795;
		public static final int ripple_material_light = 2131361796;
		public static final int secondary_text_default_material_dark = 2131361797;
		public static final int secondary_text_default_material_light = 2131361798;
	}
	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131296260;
		public static final int compat_button_inset_vertical_material = 2131296261;
		public static final int compat_button_padding_horizontal_material = 2131296262;
		public static final int compat_button_padding_vertical_material = 2131296263;
		public static final int compat_control_corner_material = 2131296264;
		public static final int notification_action_icon_size = 2131296265;
		public static final int notification_action_text_size = 2131296266;
		public static final int notification_big_circle_margin = 2131296267;
		public static final int notification_content_margin_start = 2131296257;
		public static final int notification_large_icon_height = 2131296268;
		public static final int notification_large_icon_width = 2131296269;
		public static final int notification_main_column_padding_top = 2131296258;
		public static final int notification_media_narrow_margin = 2131296259;
		public static final int notification_right_icon_size = 2131296270;
		public static final int notification_right_side_padding_top = 2131296256;
		public static final int notification_small_icon_background_padding = 2131296271;
		public static final int notification_small_icon_size_as_large = 2131296272;
		public static final int notification_subtext_size = 2131296273;
		public static final int notification_top_pad = 2131296274;
		public static final int notification_top_pad_large_text = 2131296275;
	}
	public static final class drawable {
		public static final int notification_action_background = 2130837504;
		public static final int notification_bg = 2130837505;
		public static final int notification_bg_low = 2130837506;
		public static final int notification_bg_low_normal = 2130837507;
		public static final int notification_bg_low_pressed = 2130837508;
		public static final int notification_bg_normal = 2130837509;
		public static final int notification_bg_normal_pressed = 2130837510;
		public static final int notification_icon_background = 2130837511;
		public static final int notification_template_icon_bg = 2130837514;
		public static final int notification_template_icon_low_bg = 2130837515;
		public static final int notification_tile_bg = 2130837512;
		public static final int notify_panel_notification_icon_bg = 2130837513;
	}
	public static final class id {
		public static final int action0 = 2131492878;
		public static final int action_container = 2131492875;
		public static final int action_divider = 2131492882;
		public static final int action_image = 2131492876;
		public static final int action_text = 2131492877;
		public static final int actions = 2131492891;
		public static final int async = 2131492870;
		public static final int blocking = 2131492871;
		public static final int cancel_action = 2131492879;
		public static final int chronometer = 2131492887;
		public static final int end_padder = 2131492894;
		public static final int forever = 2131492872;
		public static final int icon = 2131492889;
		public static final int icon_group = 2131492892;
		public static final int info = 2131492888;
		public static final int italic = 2131492873;
		public static final int line1 = 2131492864;
		public static final int line3 = 2131492865;
		public static final int media_actions = 2131492881;
		public static final int normal = 2131492874;
		public static final int notification_background = 2131492890;
		public static final int notification_main_column = 2131492884;
		public static final int notification_main_column_container = 2131492883;
		public static final int right_icon = 2131492893;
		public static final int right_side = 2131492885;
		public static final int status_bar_latest_event_content = 2131492880;
		public static final int tag_transition_group = 2131492866;
		public static final int text = 2131492867;
		public static final int text2 = 2131492868;
		public static final int time = 2131492886;
		public static final int title = 2131492869;
	}
	public static final class integer {
		public static final int cancel_button_image_alpha = 2131558400;
		public static final int status_bar_notification_info_maxnum = 2131558401;
	}
	public static final class layout {
		public static final int notification_action = 2130968576;
		public static final int notification_action_tombstone = 2130968577;
		public static final int notification_media_action = 2130968578;
		public static final int notification_media_cancel_action = 2130968579;
		public static final int notification_template_big_media = 2130968580;
		public static final int notification_template_big_media_custom = 2130968581;
		public static final int notification_template_big_media_narrow = 2130968582;
		public static final int notification_template_big_media_narrow_custom = 2130968583;
		public static final int notification_template_custom_big = 2130968584;
		public static final int notification_template_icon_group = 2130968585;
		public static final int notification_template_lines_media = 2130968586;
		public static final int notification_template_media = 2130968587;
		public static final int notification_template_media_custom = 2130968588;
		public static final int notification_template_part_chronometer = 2130968589;
		public static final int notification_template_part_time = 2130968590;
	}
	public static final class mipmap {
		public static final int alexa_notification_card = 2130903040;
	}
	public static final class plurals {
		public static final int notification_summary_text = 2131165184;
	}
	public static final class raw {
		public static final int device_capabilities = 2131034112;
		public static final int med_alerts_notification_01 = 2131034113;
	}
	public static final class string {
		public static final int app_name = 2131099649;
		public static final int banner_secondarytext_skillname = 2131099650;
		public static final int banner_secondarytext_skillname_timestamp = 2131099651;
		public static final int status_bar_notification_info_overflow = 2131099648;
	}
	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131427328;
		public static final int TextAppearance_Compat_Notification_Info = 2131427329;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131427330;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131427338;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427339;
		public static final int TextAppearance_Compat_Notification_Media = 2131427331;
		public static final int TextAppearance_Compat_Notification_Time = 2131427332;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131427333;
		public static final int TextAppearance_Compat_Notification_Title = 2131427334;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131427335;
		public static final int Widget_Compat_NotificationActionContainer = 2131427336;
		public static final int Widget_Compat_NotificationActionText = 2131427337;
	}
	public static final class styleable {
		public static final int[] FontFamily = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973 };
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130771974, 2130771975, 2130771976 };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 4;
		public static final int FontFamilyFont_fontStyle = 3;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 3;
		public static final int FontFamily_fontProviderFetchStrategy = 4;
		public static final int FontFamily_fontProviderFetchTimeout = 5;
		public static final int FontFamily_fontProviderPackage = 1;
		public static final int FontFamily_fontProviderQuery = 2;
	}
}
