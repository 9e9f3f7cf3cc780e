package com.didi.sdk.logging.api;

public final class R {
	public static final class attr {
		public static final int font = 0x7f040183;
		public static final int fontProviderAuthority = 0x7f040185;
		public static final int fontProviderCerts = 0x7f040186;
		public static final int fontProviderFetchStrategy = 0x7f040187;
		public static final int fontProviderFetchTimeout = 0x7f040188;
		public static final int fontProviderPackage = 0x7f040189;
		public static final int fontProviderQuery = 0x7f04018a;
		public static final int fontStyle = 0x7f04018b;
		public static final int fontWeight = 0x7f04018d;

		private attr() {}
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f050000;

		private bool() {}
	}
	public static final class color {
		public static final int notification_action_color_filter = 0x7f060306;
		public static final int notification_icon_bg_color = 0x7f060307;
		public static final int ripple_material_light = 0x7f0603dd;
		public static final int secondary_text_default_material_light = 0x7f0603f9;

		private color() {}
	}
	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 0x7f070132;
		public static final int compat_button_inset_vertical_material = 0x7f070133;
		public static final int compat_button_padding_horizontal_material = 0x7f070134;
		public static final int compat_button_padding_vertical_material = 0x7f070135;
		public static final int compat_control_corner_material = 0x7f070136;
		public static final int notification_action_icon_size = 0x7f0704a7;
		public static final int notification_action_text_size = 0x7f0704a8;
		public static final int notification_big_circle_margin = 0x7f0704a9;
		public static final int notification_content_margin_start = 0x7f0704aa;
		public static final int notification_large_icon_height = 0x7f0704ab;
		public static final int notification_large_icon_width = 0x7f0704ac;
		public static final int notification_main_column_padding_top = 0x7f0704ad;
		public static final int notification_media_narrow_margin = 0x7f0704ae;
		public static final int notification_right_icon_size = 0x7f0704af;
		public static final int notification_right_side_padding_top = 0x7f0704b0;
		public static final int notification_small_icon_background_padding = 0x7f0704b1;
		public static final int notification_small_icon_size_as_large = 0x7f0704b2;
		public static final int notification_subtext_size = 0x7f0704b3;
		public static final int notification_top_pad = 0x7f0704b5;
		public static final int notification_top_pad_large_text = 0x7f0704b6;

		private dimen() {}
	}
	public static final class drawable {
		public static final int notification_action_background = 0x7f08068c;
		public static final int notification_bg = 0x7f08068d;
		public static final int notification_bg_low = 0x7f08068e;
		public static final int notification_bg_low_normal = 0x7f08068f;
		public static final int notification_bg_low_pressed = 0x7f080690;
		public static final int notification_bg_normal = 0x7f080691;
		public static final int notification_bg_normal_pressed = 0x7f080692;
		public static final int notification_icon_background = 0x7f080693;
		public static final int notification_template_icon_bg = 0x7f080694;
		public static final int notification_template_icon_low_bg = 0x7f080695;
		public static final int notification_tile_bg = 0x7f080696;
		public static final int notify_panel_notification_icon_bg = 0x7f080698;

		private drawable() {}
	}
	public static final class id {
		public static final int action_container = 0x7f090046;
		public static final int action_divider = 0x7f090048;
		public static final int action_image = 0x7f090049;
		public static final int action_text = 0x7f090051;
		public static final int actions = 0x7f090055;
		public static final int async = 0x7f0900a1;
		public static final int blocking = 0x7f0900c9;
		public static final int chronometer = 0x7f0901aa;
		public static final int forever = 0x7f0903a8;
		public static final int icon = 0x7f090402;
		public static final int icon_group = 0x7f090405;
		public static final int info = 0x7f0904bf;
		public static final int italic = 0x7f0904d1;
		public static final int line1 = 0x7f090575;
		public static final int line3 = 0x7f090577;
		public static final int normal = 0x7f090740;
		public static final int notification_background = 0x7f090744;
		public static final int notification_main_column = 0x7f090745;
		public static final int notification_main_column_container = 0x7f090746;
		public static final int right_icon = 0x7f0908d1;
		public static final int right_side = 0x7f0908d4;
		public static final int text = 0x7f090a16;
		public static final int text2 = 0x7f090a17;
		public static final int time = 0x7f090a46;
		public static final int title = 0x7f090a5d;

		private id() {}
	}
	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 0x7f0a0019;

		private integer() {}
	}
	public static final class layout {
		public static final int notification_action = 0x7f0c022c;
		public static final int notification_action_tombstone = 0x7f0c022d;
		public static final int notification_template_custom_big = 0x7f0c0234;
		public static final int notification_template_icon_group = 0x7f0c0235;
		public static final int notification_template_part_chronometer = 0x7f0c0239;
		public static final int notification_template_part_time = 0x7f0c023a;

		private layout() {}
	}
	public static final class string {
		public static final int status_bar_notification_info_overflow = 0x7f100999;

		private string() {}
	}
	public static final class style {
		public static final int TextAppearance_Compat_Notification = 0x7f11018d;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f11018e;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110190;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f110193;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f110195;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f11024e;
		public static final int Widget_Compat_NotificationActionText = 0x7f11024f;

		private style() {}
	}
	public static final class styleable {
		public static final int[] FontFamily = { 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a };
		public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040183, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f0403fd };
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
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;

		private styleable() {}
	}
}
