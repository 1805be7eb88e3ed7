package com.dratalin.duchengmajiang;

public final class R {

	public static final class color {
		// aapt resource value: 0x7f010000
		public static final int blue = 0x7f010000;
	}

	public static final class id {
		// aapt resource value: 0x7f020000
		public static final int btn_agree = 0x7f020000;

		// aapt resource value: 0x7f020001
		public static final int btn_disagree = 0x7f020001;

		// aapt resource value: 0x7f020002
		public static final int text_content = 0x7f020002;
	}

	public static final class layout {
		// aapt resource value: 0x7f030000
		public static final int privace_dialog = 0x7f030000;

		// aapt resource value: 0x7f030001
		public static final int splash_activity = 0x7f030001;
	}

	public static final class mipmap {
		// aapt resource value: 0x7f040000
		public static final int ic_launcher = 0x7f040000;

		// aapt resource value: 0x7f040001
		public static final int icon_close = 0x7f040001;

		// aapt resource value: 0x7f040002
		public static final int icon_logo = 0x7f040002;

		// aapt resource value: 0x7f040003
		public static final int icon_logo_thum = 0x7f040003;

		// aapt resource value: 0x7f040004
		public static final int img_agree = 0x7f040004;

		// aapt resource value: 0x7f040005
		public static final int img_disagree = 0x7f040005;

		// aapt resource value: 0x7f040006
		public static final int img_privace_dialog_bg = 0x7f040006;

		// aapt resource value: 0x7f040007
		public static final int img_spalsh = 0x7f040007;
	}

	public static final class string {
		// aapt resource value: 0x7f050000
		public static final int app_name = 0x7f050000;
	}

	public static final class style {
		// aapt resource value: 0x7f060000
		public static final int AppBaseTheme = 0x7f060000;

		// aapt resource value: 0x7f060001
		public static final int TeacherDetailBottomDialog = 0x7f060001;

		// aapt resource value: 0x7f060002
		public static final int TranslucentTheme = 0x7f060002;
	}

}
