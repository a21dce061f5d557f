package com.briletro.cqlp2p;

public final class R {
	public static final class xml {
		public static final int file_paths=0x7f0f0000;
	}
	public static final class styleable {
		public static final int BreathingLightView_annuleColor=0;
		public static final int BreathingLightView_bgColor=1;		
		public static final int BreathingLightView_expandTime=2;		
		public static final int BreathingLightView_innerColor=3;		
		public static final int BreathingLightView_maxRadius=4;		
		public static final int BreathingLightView_minRadius=5;		
		public static final int BreathingLightView_ringWidth=6;		
		public static final int BreathingLightView_shrinkTime=7;		
		public static final int CircleIndicator_ci_animator=0;		
		public static final int CircleIndicator_ci_animator_reverse=1;		
		public static final int CircleIndicator_ci_drawable=2;		
		public static final int CircleIndicator_ci_drawable_unselected=3;		
		public static final int CircleIndicator_ci_gravity=4;		
		public static final int CircleIndicator_ci_height=5;		
		public static final int CircleIndicator_ci_margin=6;		
		public static final int CircleIndicator_ci_orientation=7;		
		public static final int CircleIndicator_ci_width=8;		
		
		public static final int CircleProgress_color1=0;		
		public static final int CircleProgress_color2=1;		
		public static final int CircleProgress_color3=2;		
		
		public static final int CommonTabLayout_tl_divider_color=0;		
		public static final int CommonTabLayout_tl_divider_padding=1;		
		public static final int CommonTabLayout_tl_divider_width=2;		
		public static final int CommonTabLayout_tl_iconGravity=3;		
		public static final int CommonTabLayout_tl_iconHeight=4;		
		public static final int CommonTabLayout_tl_iconMargin=5;		
		public static final int CommonTabLayout_tl_iconVisible=6;		
		public static final int CommonTabLayout_tl_iconWidth=7;		
		public static final int CommonTabLayout_tl_indicator_anim_duration=8;		
		public static final int CommonTabLayout_tl_indicator_anim_enable=9;		
		public static final int CommonTabLayout_tl_indicator_bounce_enable=10;		
		public static final int CommonTabLayout_tl_indicator_color=11;		
		public static final int CommonTabLayout_tl_indicator_corner_radius=12;		
		public static final int CommonTabLayout_tl_indicator_gravity=13;		
		public static final int CommonTabLayout_tl_indicator_height=14;		
		public static final int CommonTabLayout_tl_indicator_margin_bottom=15;		
		public static final int CommonTabLayout_tl_indicator_margin_left=16;		
		public static final int CommonTabLayout_tl_indicator_margin_right=17;		
		public static final int CommonTabLayout_tl_indicator_margin_top=18;		
		public static final int CommonTabLayout_tl_indicator_style=19;		
		public static final int CommonTabLayout_tl_indicator_width=20;		
		public static final int CommonTabLayout_tl_tab_padding=21;		
		public static final int CommonTabLayout_tl_tab_space_equal=22;		
		public static final int CommonTabLayout_tl_tab_width=23;		
		public static final int CommonTabLayout_tl_textAllCaps=24;		
		public static final int CommonTabLayout_tl_textBold=25;		
		public static final int CommonTabLayout_tl_textSelectColor=26;		
		public static final int CommonTabLayout_tl_textUnselectColor=27;		
		public static final int CommonTabLayout_tl_textsize=28;		
		public static final int CommonTabLayout_tl_underline_color=29;		
		public static final int CommonTabLayout_tl_underline_gravity=30;		
		public static final int CommonTabLayout_tl_underline_height=31;
		public static final int FontFamilyFont_font=0;		
		public static final int FontFamilyFont_fontStyle=1;		
		public static final int FontFamilyFont_fontWeight=2;
		public static final int FontFamily_fontProviderAuthority=0;		
		public static final int FontFamily_fontProviderCerts=1;		
		public static final int FontFamily_fontProviderFetchStrategy=2;		
		public static final int FontFamily_fontProviderFetchTimeout=3;		
		public static final int FontFamily_fontProviderPackage=4;		
		public static final int FontFamily_fontProviderQuery=5;		
		public static final int ImgListView_headimage=0;		
		public static final int MsgView_mv_backgroundColor=0;		

		public static final int MsgView_mv_cornerRadius=1;		
		public static final int MsgView_mv_isRadiusHalfHeight=2;		
		public static final int MsgView_mv_isWidthHeightEqual=3;		
		public static final int MsgView_mv_strokeColor=4;		
		public static final int MsgView_mv_strokeWidth=5;		
		public static final int ScrollBar_sb_handlerColor=0;		
		public static final int ScrollBar_sb_horizontal=1;		
		public static final int ScrollBar_sb_indicatorColor=2;		
		public static final int ScrollBar_sb_indicatorTextColor=3;		
		public static final int SegmentTabLayout_tl_bar_color=0;		
		public static final int SegmentTabLayout_tl_bar_stroke_color=1;		
		public static final int SegmentTabLayout_tl_bar_stroke_width=2;		
		public static final int SegmentTabLayout_tl_divider_color=3;		
		public static final int SegmentTabLayout_tl_divider_padding=4;		
		public static final int SegmentTabLayout_tl_divider_width=5;		
		public static final int SegmentTabLayout_tl_indicator_anim_duration=6;		
		public static final int SegmentTabLayout_tl_indicator_anim_enable=7;		
		public static final int SegmentTabLayout_tl_indicator_bounce_enable=8;		
		public static final int SegmentTabLayout_tl_indicator_color=9;		
		public static final int SegmentTabLayout_tl_indicator_corner_radius=10;		
		public static final int SegmentTabLayout_tl_indicator_height=11;		
		public static final int SegmentTabLayout_tl_indicator_margin_bottom=12;		
		public static final int SegmentTabLayout_tl_indicator_margin_left=13;		
		public static final int SegmentTabLayout_tl_indicator_margin_right=14;		
		public static final int SegmentTabLayout_tl_indicator_margin_top=15;		
		public static final int SegmentTabLayout_tl_tab_padding=16;		
		public static final int SegmentTabLayout_tl_tab_space_equal=17;		
		public static final int SegmentTabLayout_tl_tab_width=18;		
		public static final int SegmentTabLayout_tl_textAllCaps=19;		
		public static final int SegmentTabLayout_tl_textBold=20;		
		public static final int SegmentTabLayout_tl_textSelectColor=21;		
		public static final int SegmentTabLayout_tl_textUnselectColor=22;		
		public static final int SegmentTabLayout_tl_textsize=23;		
		public static final int SlideHorizontalScrollView_validDistance=0;		
		public static final int SlidingTabLayout_tl_divider_color=0;		
		public static final int SlidingTabLayout_tl_divider_padding=1;		
		public static final int SlidingTabLayout_tl_divider_width=2;		
		public static final int SlidingTabLayout_tl_indicator_color=3;		
		public static final int SlidingTabLayout_tl_indicator_corner_radius=4;		
		public static final int SlidingTabLayout_tl_indicator_gravity=5;		
		public static final int SlidingTabLayout_tl_indicator_height=6;		
		public static final int SlidingTabLayout_tl_indicator_margin_bottom=7;		
		public static final int SlidingTabLayout_tl_indicator_margin_left=8;		
		public static final int SlidingTabLayout_tl_indicator_margin_right=9;		
		public static final int SlidingTabLayout_tl_indicator_margin_top=10;		
		public static final int SlidingTabLayout_tl_indicator_style=11;		
		public static final int SlidingTabLayout_tl_indicator_width=12;		
		public static final int SlidingTabLayout_tl_indicator_width_equal_title=13;		
		public static final int SlidingTabLayout_tl_tab_padding=14;		
		public static final int SlidingTabLayout_tl_tab_space_equal=15;		
		public static final int SlidingTabLayout_tl_tab_width=16;		
		public static final int SlidingTabLayout_tl_textAllCaps=17;		
		public static final int SlidingTabLayout_tl_textBold=18;		
		public static final int SlidingTabLayout_tl_textSelectColor=19;		
		public static final int SlidingTabLayout_tl_textUnselectColor=20;		
		public static final int SlidingTabLayout_tl_textsize=21;		
		public static final int SlidingTabLayout_tl_underline_color=22;		
		public static final int SlidingTabLayout_tl_underline_gravity=23;		
		public static final int SlidingTabLayout_tl_underline_height=24;		
		public static final int TabWidget_bottom_labels=0;		
		public static final int Themes_waveViewStyle=0;
		public static final int WaveView_above_wave_color=0;
		public static final int WaveView_blow_wave_color=1;
		public static final int WaveView_myText=2;
		public static final int WaveView_mytextColor=3;
		public static final int WaveView_mytextSize=4;
		public static final int WaveView_progress=5;
		public static final int WaveView_wave_height=6;
		public static final int WaveView_wave_hz=7;
		public static final int WaveView_wave_length=8;
		public static final int gridPasswordView_gridColor=0;
		public static final int gridPasswordView_lineColor=1;
		public static final int gridPasswordView_lineWidth=2;
		public static final int gridPasswordView_passwordLength=3;
		public static final int gridPasswordView_passwordTransformation=4;
		public static final int gridPasswordView_passwordType=5;
		public static final int gridPasswordView_textColor=6;
		public static final int gridPasswordView_textSize=7;
		public static final int pickerview_wheelview_dividerColor=0;
		public static final int pickerview_wheelview_gravity=1;
		public static final int pickerview_wheelview_lineSpacingMultiplier=2;
		public static final int pickerview_wheelview_textColorCenter=3;
		public static final int pickerview_wheelview_textColorOut=4;
		public static final int pickerview_wheelview_textSize=5;
		public static final int slideswitch_isOpen=0;
		public static final int slideswitch_shape=1;
		public static final int slideswitch_themeColor=2;
		/**
		 * 各 styleable 的属性 id 数组，下标见上面的常量
		 */
		public static final int[] breathingLightView={
			R.attr.annuleColor, R.attr.bgColor, R.attr.expandTime, R.attr.innerColor, R.attr.maxRadius, R.attr.minRadius, R.attr.ringWidth, R.attr.shrinkTime
	     };
	public static final int[] circleIndicator={
			R.attr.ci_animator, R.attr.ci_animator_reverse, R.attr.ci_drawable, R.attr.ci_drawable_unselected, R.attr.ci_gravity, R.attr.ci_height, R.attr.ci_margin, R.attr.ci_orientation, R.attr.ci_width
	  };
	public static final int[] circleProgress={
			R.attr.color1, R.attr.color2, R.attr.color3
	  };
	public static final int[] commonTabLayout={
			R.attr.tl_divider_color, R.attr.tl_divider_padding, R.attr.tl_divider_width, R.attr.tl_iconGravity, R.attr.tl_iconHeight, R.attr.tl_iconMargin, R.attr.tl_iconVisible, R.attr.tl_iconWidth, R.attr.tl_indicator_anim_duration, R.attr.tl_indicator_anim_enable, R.attr.tl_indicator_bounce_enable, R.attr.tl_indicator_color, R.attr.tl_indicator_corner_radius, R.attr.tl_indicator_gravity, R.attr.tl_indicator_height, R.attr.tl_indicator_margin_bottom, R.attr.tl_indicator_margin_left, R.attr.tl_indicator_margin_right, R.attr.tl_indicator_margin_top, R.attr.tl_indicator_style, R.attr.tl_indicator_width, R.attr.tl_tab_padding, R.attr.tl_tab_space_equal, R.attr.tl_tab_width, R.attr.tl_textAllCaps, R.attr.tl_textBold, R.attr.tl_textSelectColor, R.attr.tl_textUnselectColor, R.attr.tl_textsize, R.attr.tl_underline_color, R.attr.tl_underline_gravity, R.attr.tl_underline_height
	  };
	public static final int[] fontFamily={
			R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery
	  };
	public static final int[] fontFamilyFont={
			R.attr.font, R.attr.fontStyle, R.attr.fontWeight
	  };

	
	public static final int[] imgListView={
			R.attr.headimage
	  };

	public static final int[] msgView={
			R.attr.mv_backgroundColor, R.attr.mv_cornerRadius, R.attr.mv_isRadiusHalfHeight, R.attr.mv_isWidthHeightEqual, R.attr.mv_strokeColor, R.attr.mv_strokeWidth
	  };
	public static final int[] scrollBar={
			R.attr.sb_handlerColor, R.attr.sb_horizontal, R.attr.sb_indicatorColor, R.attr.sb_indicatorTextColor
	  };
	public static final int[] segmentTabLayout={
			R.attr.tl_bar_color, R.attr.tl_bar_stroke_color, R.attr.tl_bar_stroke_width, R.attr.tl_divider_color, R.attr.tl_divider_padding, R.attr.tl_divider_width, R.attr.tl_indicator_anim_duration, R.attr.tl_indicator_anim_enable, R.attr.tl_indicator_bounce_enable, R.attr.tl_indicator_color, R.attr.tl_indicator_corner_radius, R.attr.tl_indicator_height, R.attr.tl_indicator_margin_bottom, R.attr.tl_indicator_margin_left, R.attr.tl_indicator_margin_right, R.attr.tl_indicator_margin_top, R.attr.tl_tab_padding, R.attr.tl_tab_space_equal, R.attr.tl_tab_width, R.attr.tl_textAllCaps, R.attr.tl_textBold, R.attr.tl_textSelectColor, R.attr.tl_textUnselectColor, R.attr.tl_textsize
	  };

	public static final int[] slideHorizontalScrollView={
			R.attr.validDistance
	  };

	public static final int[] slidingTabLayout={
			R.attr.tl_divider_color, R.attr.tl_divider_padding, R.attr.tl_divider_width, R.attr.tl_indicator_color, R.attr.tl_indicator_corner_radius, R.attr.tl_indicator_gravity, R.attr.tl_indicator_height, R.attr.tl_indicator_margin_bottom, R.attr.tl_indicator_margin_left, R.attr.tl_indicator_margin_right, R.attr.tl_indicator_margin_top, R.attr.tl_indicator_style, R.attr.tl_indicator_width, R.attr.tl_indicator_width_equal_title, R.attr.tl_tab_padding, R.attr.tl_tab_space_equal, R.attr.tl_tab_width, R.attr.tl_textAllCaps, R.attr.tl_textBold, R.attr.tl_textSelectColor, R.attr.tl_textUnselectColor, R.attr.tl_textsize, R.attr.tl_underline_color, R.attr.tl_underline_gravity, R.attr.tl_underline_height
	  };
	
	public static final int[] tabWidget={
			R.attr.bottom_labels
     };
	public static final int[] themes={
			R.attr.waveViewStyle     };
	public static final int[] waveView={
			R.attr.above_wave_color, R.attr.blow_wave_color, R.attr.myText, R.attr.mytextColor, R.attr.mytextSize, R.attr.progress, R.attr.wave_height, R.attr.wave_hz, R.attr.wave_length     };
	public static final int[] gridPasswordView={
			R.attr.gridColor, R.attr.lineColor, R.attr.lineWidth, R.attr.passwordLength, R.attr.passwordTransformation, R.attr.passwordType, R.attr.textColor, R.attr.textSize
	  };
	public static final int[] pickerviewWheelview={
			2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680
     };
	public static final int[] slideswitch={
			R.attr.isOpen, R.attr.shape, R.attr.themeColor     };

	}
	public static final class style {
		public static final int AnimToast=0x7f0d0000;
		public static final int AppBaseTheme=0x7f0d0001;
		public static final int AppTheme=0x7f0d0002;
		public static final int CFCACheckBox=0x7f0d0003;
		public static final int Dialog_Fullscreen=0x7f0d0004;
		public static final int FullBleedTheme=0x7f0d0005;
		public static final int GridPasswordView=0x7f0d0006;
		public static final int GridPasswordView_Divider=0x7f0d0007;
		public static final int GridPasswordView_EditText=0x7f0d0008;
		public static final int GridPasswordView_TextView=0x7f0d0009;
		public static final int PopupAnimation=0x7f0d000a;
		public static final int PopupRightAnimation=0x7f0d000b;
		public static final int TextAppearance_Compat_Notification=0x7f0d000c;
		public static final int TextAppearance_Compat_Notification_Info=0x7f0d000d;
		public static final int TextAppearance_Compat_Notification_Info_Media=0x7f0d000e;
		public static final int TextAppearance_Compat_Notification_Line2=0x7f0d000f;
		public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f0d0010;
		public static final int TextAppearance_Compat_Notification_Media=0x7f0d0011;
		public static final int TextAppearance_Compat_Notification_Time=0x7f0d0012;
		public static final int TextAppearance_Compat_Notification_Time_Media=0x7f0d0013;
		public static final int TextAppearance_Compat_Notification_Title=0x7f0d0014;
		public static final int TextAppearance_Compat_Notification_Title_Media=0x7f0d0015;
		public static final int Theme_BackgroundTranslucent=0x7f0d0016;
		public static final int Theme_UMDefault=0x7f0d0017;
		public static final int Theme_UMDialog=0x7f0d0018;
		public static final int Widget_Compat_NotificationActionContainer=0x7f0d0019;
		public static final int Widget_Compat_NotificationActionText=0x7f0d001a;
		public static final int ali_feedback_common_title_left_btn_shadow=0x7f0d001b;
		public static final int ali_feedback_common_title_style=0x7f0d001c;
		public static final int ali_feedback_common_title_text_shadow=0x7f0d001d;
		public static final int ali_feedback_commont_title_right_btn_shadow=0x7f0d001e;
		public static final int ali_feedback_contentoverlay=0x7f0d001f;
		public static final int custom_dialog2=0x7f0d0020;
		public static final int dialogStyle=0x7f0d0021;
		public static final int editor_style=0x7f0d0022;
		public static final int loading_dialog=0x7f0d0023;
		public static final int noTitleDialog=0x7f0d0024;
		public static final int picker_view_scale_anim=0x7f0d0025;
		public static final int picker_view_slide_anim=0x7f0d0026;
		public static final int qb_btn_common_style=0x7f0d0027;
		public static final int qb_dialogStyle=0x7f0d0028;
		public static final int qb_dialog_activity=0x7f0d0029;
		public static final int qb_dialog_noTitleDialog=0x7f0d002a;
		public static final int qb_horizon_progress_bar=0x7f0d002b;
		public static final int qb_loading_dialog=0x7f0d002c;
		public static final int qb_notify_dialog=0x7f0d002d;
		public static final int quick_rechage_btn_style=0x7f0d002e;
		public static final int rqb_btn_orange_style=0x7f0d002f;
		public static final int ucf_btn_borad_style=0x7f0d0030;
		public static final int ucf_btn_grad_style=0x7f0d0031;
		public static final int ucf_btn_gray_borad_style=0x7f0d0032;
		public static final int ucf_btn_red_borad_style=0x7f0d0033;
		public static final int ucf_btn_red_style=0x7f0d0034;
		public static final int ucf_btn_red_style1=0x7f0d0035;
		public static final int ucf_btn_red_style2=0x7f0d0036;
		public static final int ucf_editor_style=0x7f0d0037;
		public static final int umeng_fb_image_dialog_anim=0x7f0d0038;
		public static final int umeng_fb_speech_dialog_style=0x7f0d0039;
		public static final int umeng_socialize_action_bar_item_im=0x7f0d003a;
		public static final int umeng_socialize_action_bar_item_tv=0x7f0d003b;
		public static final int umeng_socialize_action_bar_itemlayout=0x7f0d003c;
		public static final int umeng_socialize_dialog_anim_fade=0x7f0d003d;
		public static final int umeng_socialize_dialog_animations=0x7f0d003e;
		public static final int umeng_socialize_divider=0x7f0d003f;
		public static final int umeng_socialize_edit_padding=0x7f0d0040;
		public static final int umeng_socialize_list_item=0x7f0d0041;
		public static final int umeng_socialize_popup_dialog=0x7f0d0042;
		public static final int umeng_socialize_popup_dialog_anim=0x7f0d0043;
		public static final int umeng_socialize_shareboard_animation=0x7f0d0044;
		public static final int vp_btn_blue_corner_style=0x7f0d0045;
		public static final int vp_btn_blue_style=0x7f0d0046;
		public static final int vp_btn_common_style=0x7f0d0047;
		public static final int vp_btn_finish=0x7f0d0048;
		public static final int vp_btn_gray_style=0x7f0d0049;
		public static final int vp_btn_orange_style=0x7f0d004a;
		public static final int vp_checkbox_style=0x7f0d004b;
		public static final int vp_dialog_activity=0x7f0d004c;
		public static final int vp_editor_style=0x7f0d004d;
		public static final int vp_input_method_style=0x7f0d004e;
		public static final int vp_loading_dialog=0x7f0d004f;
		public static final int vp_notify_dialog=0x7f0d0050;
		public static final int vp_password_edittext_style=0x7f0d0051;
		public static final int vp_soft_keyboard_style=0x7f0d0052;
		public static final int vp_tip_text_style=0x7f0d0053;
		public static final int vp_transparent_dialog=0x7f0d0054;
	}
	public static final class string {
		public static final int UMAppUpdate=0x7f0c0000;
		public static final int UMBreak_Network=0x7f0c0001;
		public static final int UMDialog_InstallAPK=0x7f0c0002;
		public static final int UMGprsCondition=0x7f0c0003;
		public static final int UMIgnore=0x7f0c0004;
		public static final int UMNewVersion=0x7f0c0005;
		public static final int UMNotNow=0x7f0c0006;
		public static final int UMTargetSize=0x7f0c0007;
		public static final int UMToast_IsUpdating=0x7f0c0008;
		public static final int UMUpdateCheck=0x7f0c0009;
		public static final int UMUpdateContent=0x7f0c000a;
		public static final int UMUpdateNow=0x7f0c000b;
		public static final int UMUpdateSize=0x7f0c000c;
		public static final int UMUpdateTitle=0x7f0c000d;
		public static final int about=0x7f0c000e;
		public static final int about_huoqi=0x7f0c000f;
		public static final int about_us=0x7f0c0010;
		public static final int account_security=0x7f0c0011;
		public static final int accout=0x7f0c0012;
		public static final int action_settings=0x7f0c0013;
		public static final int app_name=0x7f0c0014;
		public static final int bankcard=0x7f0c0015;
		public static final int bind=0x7f0c0016;
		public static final int bind_crad_tips=0x7f0c0017;
		public static final int bonds_list_title=0x7f0c0018;
		public static final int bonds_list_up_assest=0x7f0c0019;
		public static final int bonds_list_up_num=0x7f0c001a;
		public static final int btn_know=0x7f0c001b;
		public static final int camera_text=0x7f0c001c;
		public static final int camera_text_label=0x7f0c001d;
		public static final int category=0x7f0c001e;
		public static final int cfca_about=0x7f0c001f;
		public static final int cfca_about_content_1=0x7f0c0020;
		public static final int cfca_about_content_2=0x7f0c0021;
		public static final int cfca_about_content_3=0x7f0c0022;
		public static final int cfca_about_subtitle_1=0x7f0c0023;
		public static final int cfca_about_subtitle_2=0x7f0c0024;
		public static final int cfca_about_subtitle_3=0x7f0c0025;
		public static final int cfca_about_title=0x7f0c0026;
		public static final int cfca_button_submit=0x7f0c0027;
		public static final int cfca_call_center=0x7f0c0028;
		public static final int cfca_info_confirm_title=0x7f0c0029;
		public static final int cfca_info_title=0x7f0c002a;
		public static final int cfca_item_company=0x7f0c002b;
		public static final int cfca_item_idcard=0x7f0c002c;
		public static final int cfca_item_name=0x7f0c002d;
		public static final int cfca_item_tel=0x7f0c002e;
		public static final int cfca_link=0x7f0c002f;
		public static final int cfca_passed_content=0x7f0c0030;
		public static final int cfca_passed_content_2=0x7f0c0031;
		public static final int cfca_passed_content_line1=0x7f0c0032;
		public static final int cfca_passed_content_line2=0x7f0c0033;
		public static final int cfca_passed_subtitle=0x7f0c0034;
		public static final int cfca_passed_subtitle_2=0x7f0c0035;
		public static final int cfca_policy=0x7f0c0036;
		public static final int cfca_prompt=0x7f0c0037;
		public static final int cfca_signet=0x7f0c0038;
		public static final int cfca_start_content=0x7f0c0039;
		public static final int cfca_start_title=0x7f0c003a;
		public static final int cfca_success_title=0x7f0c003b;
		public static final int cfca_verify_phone=0x7f0c003c;
		public static final int clip_title=0x7f0c003d;
		public static final int close=0x7f0c003e;
		public static final int collect=0x7f0c003f;
		public static final int common_problem=0x7f0c0040;
		public static final int connect_error=0x7f0c0041;
		public static final int connect_timeout=0x7f0c0042;
		public static final int current_details_appointment=0x7f0c0043;
		public static final int current_details_asset=0x7f0c0044;
		public static final int current_details_buy=0x7f0c0045;
		public static final int current_details_creditor=0x7f0c0046;
		public static final int current_details_income=0x7f0c0047;
		public static final int current_details_rebuy=0x7f0c0048;
		public static final int current_details_redeem=0x7f0c0049;
		public static final int current_details_tip=0x7f0c004a;
		public static final int current_details_title=0x7f0c004b;
		public static final int current_income_rebuy_tip=0x7f0c004c;
		public static final int current_income_rebuy_tips=0x7f0c004d;
		public static final int current_pre_tip=0x7f0c004e;
		public static final int customer_service=0x7f0c004f;
		public static final int customer_service_phone=0x7f0c0050;
		public static final int customer_service_text=0x7f0c0051;
		public static final int device_text=0x7f0c0052;
		public static final int device_text_label=0x7f0c0053;
		public static final int dingqi_title=0x7f0c0054;
		public static final int dingtoubao_tab_shuhuizhong=0x7f0c0055;
		public static final int dingtoubao_tab_yichiyou=0x7f0c0056;
		public static final int dingtoubao_tab_yishuhui=0x7f0c0057;
		public static final int dingtoubao_tab_yuyue=0x7f0c0058;
		public static final int dingtoubao_title=0x7f0c0059;
		public static final int feedback=0x7f0c005a;
	}
}
