package com.didichuxing.cardscan;

public final class R {
	public static final class drawable {
		public static final int cardscan_back_btn_bg=0x7f080121;
		public static final int cardscan_bottom_btn_bg=0x7f080122;
		public static final int cardscan_bottom_btn_bg_highlight=0x7f080123;
		public static final int cardscan_btn_bg_normal=0x7f080124;
		public static final int cardscan_btn_bg_pressed=0x7f080125;
		private drawable() {}
	}
	public static final class layout{
		public static final int cardscan_overlay_layout=0x7f0c0096;
		private layout() {}
	}
	public static final class id{
		public static final int bottom_btn=0x7f0900d0;
		public static final int left_top_btn=0x7f090572;
		public static final int title_tv=0x7f090a76;
		private id() {}
	}
}
