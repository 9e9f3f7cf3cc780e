package com.didi.sdk.store;

public final class R {

	public static final class attr {
		public static final int font = 2130968963;
		public static final int fontProviderAuthority = 2130968965;
		public static final int fontProviderCerts = 2130968966;
		public static final int fontProviderFetchStrategy = 2130968967;
		public static final int fontProviderFetchTimeout = 2130968968;
		public static final int fontProviderPackage = 2130968969;
		public static final int fontProviderQuery = 2130968970;
		public static final int fontStyle = 2130968971;
		public static final int fontWeight = 2130968973;

		private attr() {}
	}
	public static final class drawable {
		public static final int notification_action_background = 2131232396;
		public static final int notification_bg = 2131232397;
		public static final int notification_bg_low = 2131232398;
		public static final int notification_bg_low_normal = 2131232399;
		public static final int notification_bg_low_pressed = 2131232400;
		public static final int notification_bg_normal = 2131232401;
		public static final int notification_bg_normal_pressed = 2131232402;
		public static final int notification_icon_background = 2131232403;
		public static final int notification_template_icon_bg = 2131232404;
		public static final int notification_template_icon_low_bg = 2131232405;
		public static final int notification_tile_bg = 2131232406;
		public static final int notify_panel_notification_icon_bg = 2131232408;

		private drawable() {}
	}
	public static final class id {
		public static final int action0 = 2131296316;
		public static final int action_container = 2131296326;
		public static final int action_divider = 2131296328;
		public static final int action_image = 2131296329;
		public static final int action_text = 2131296337;
		public static final int actions = 2131296341;
		public static final int async = 2131296417;
		public static final int blocking = 2131296457;
		public static final int cancel_action = 2131296613;
		public static final int chronometer = 2131296682;
		public static final int end_padder = 2131297079;
		public static final int forever = 2131297192;
		public static final int icon = 2131297282;
		public static final int icon_group = 2131297285;
		public static final int info = 2131297471;
		public static final int italic = 2131297489;
		public static final int line1 = 2131297653;
		public static final int line3 = 2131297655;
		public static final int media_actions = 2131297911;
		public static final int normal = 2131298112;
		public static final int notification_background = 2131298116;
		public static final int notification_main_column = 2131298117;
		public static final int notification_main_column_container = 2131298118;
		public static final int right_icon = 2131298513;
		public static final int right_side = 2131298516;
		public static final int status_bar_latest_event_content = 2131298764;
		public static final int text = 2131298838;
		public static final int text2 = 2131298839;
		public static final int time = 2131298886;
		public static final int title = 2131298909;

		private id() {}
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2131034112;

		private bool() {}
	}
	public static final class string {
		public static final int status_bar_notification_info_overflow = 2131757465;

		private string() {}
	}
	public static final class dimen {
		public static final int notification_action_icon_size = 2131166375;
		public static final int notification_action_text_size = 2131166376;
		public static final int notification_big_circle_margin = 2131166377;
		public static final int notification_content_margin_start = 2131166378;
		public static final int notification_large_icon_height = 2131166379;
		public static final int notification_large_icon_width = 2131166380;
		public static final int notification_main_column_padding_top = 2131166381;
		public static final int notification_media_narrow_margin = 2131166382;
		public static final int notification_right_icon_size = 2131166383;
		public static final int notification_right_side_padding_top = 2131166384;
		public static final int notification_small_icon_background_padding = 2131166385;
		public static final int notification_small_icon_size_as_large = 2131166386;
		public static final int notification_subtext_size = 2131166387;
		public static final int notification_top_pad = 2131166389;
		public static final int notification_top_pad_large_text = 2131166390;
		public static final int compat_button_inset_horizontal_material = 2131165490;
		public static final int compat_button_inset_vertical_material = 2131165491;
		public static final int compat_button_padding_horizontal_material = 2131165492;
		public static final int compat_button_padding_vertical_material = 2131165493;
		public static final int compat_control_corner_material = 2131165494;

		private dimen() {}
	}
	public static final class color {
		public static final int notification_action_color_filter = 2131100422;
		public static final int notification_icon_bg_color = 2131100423;
		public static final int notification_material_background_media_default_color = 2131100424;
		public static final int primary_text_default_material_dark = 2131100604;
		public static final int ripple_material_light = 2131100637;
		public static final int secondary_text_default_material_dark = 2131100664;
		public static final int secondary_text_default_material_light = 2131100665;

		private color() {}
	}
	public static final class integer {
		public static final int cancel_button_image_alpha = 2131361796;
		public static final int status_bar_notification_info_maxnum = 2131361817;

		private integer() {}
	}
	public static final class layout {
		public static final int notification_action = 2131493420;
		public static final int notification_action_tombstone = 2131493421;
		public static final int notification_media_action = 2131493422;
		public static final int notification_media_cancel_action = 2131493423;
		public static final int notification_template_big_media = 2131493424;
		public static final int notification_template_big_media_custom = 2131493425;
		public static final int notification_template_big_media_narrow = 2131493426;
		public static final int notification_template_big_media_narrow_custom = 2131493427;
		public static final int notification_template_custom_big = 2131493428;
		public static final int notification_template_icon_group = 2131493429;
		public static final int notification_template_lines_media = 2131493430;
		public static final int notification_template_media = 2131493431;
		public static final int notification_template_media_custom = 2131493432;
		public static final int notification_template_part_chronometer = 2131493433;
		public static final int notification_template_part_time = 2131493434;

		private layout() {}
	}
	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131820941;
		public static final int TextAppearance_Compat_Notification_Info = 2131820942;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131820943;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131820944;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820945;
		public static final int TextAppearance_Compat_Notification_Media = 2131820946;
		public static final int TextAppearance_Compat_Notification_Time = 2131820947;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131820948;
		public static final int TextAppearance_Compat_Notification_Title = 2131820949;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131820950;
		public static final int Widget_Compat_NotificationActionContainer = 2131821134;
		public static final int Widget_Compat_NotificationActionText = 2131821135;

		private style() {}
	}
	public static final class styleable {
		public static final int[] FontFamily = {
			2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970
		};
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = {
			16844082, 16844083, 16844095, 16844143, 16844144, 2130968963, 2130968971, 2130968972, 2130968973, 2130969597
		};
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;

		private styleable() {}
	}
}
