package com.briletro.cqlp2p;

public final class R {

	public static final class id {
		public static final int tv_gridview_item_name=0x7f0903a2;
		public static final int tv_gridview_item_tip=0x7f0903a3;
		public static final int tv_identity_money_name=0x7f0903a4;
		public static final int tv_identity_name=0x7f0903a5;
		public static final int tv_income=0x7f0903a6;
		public static final int tv_indentity_info_idcard=0x7f0903a7;
		public static final int tv_indentity_info_name=0x7f0903a8;
		public static final int tv_info=0x7f0903a9;
		public static final int tv_invitation_code=0x7f0903aa;
		public static final int tv_invitation_info=0x7f0903ab;
		public static final int tv_invitation_profit=0x7f0903ac;
		public static final int tv_item_key=0x7f0903ad;
		public static final int tv_item_value=0x7f0903ae;
		public static final int tv_jump=0x7f0903af;
		public static final int tv_jump_over=0x7f0903b0;
		public static final int tv_leijishouyi=0x7f0903b1;
		public static final int tv_line1=0x7f0903b2;
		public static final int tv_line2=0x7f0903b3;
		public static final int tv_location_content=0x7f0903b4;
		public static final int tv_location_title=0x7f0903b5;
		public static final int tv_manage_bank_cards_listview_bank=0x7f0903b6;
		public static final int tv_manage_bank_cards_listview_bank_class=0x7f0903b7;
		public static final int tv_manage_bank_cards_listview_bank_limit_one_day=0x7f0903b8;
		public static final int tv_manage_bank_cards_listview_bank_limit_single=0x7f0903b9;
		public static final int tv_manage_bank_cards_listview_bank_num=0x7f0903ba;
		public static final int tv_million_interest=0x7f0903bb;
		public static final int tv_more=0x7f0903bc;
		public static final int tv_my_bank_card_class=0x7f0903bd;
		public static final int tv_my_bank_card_name=0x7f0903be;
		public static final int tv_my_bank_card_num=0x7f0903bf;
		public static final int tv_name=0x7f0903c0;
		public static final int tv_name0=0x7f0903c1;
		public static final int tv_name1=0x7f0903c2;
		public static final int tv_name2=0x7f0903c3;
		public static final int tv_name_0=0x7f0903c4;
		public static final int tv_name_1=0x7f0903c5;
		public static final int tv_name_2=0x7f0903c6;
		public static final int tv_new_pwd_field=0x7f0903c7;
		public static final int tv_nocard=0x7f0903c8;
		public static final int tv_nocard1=0x7f0903c9;
		public static final int tv_notification_content=0x7f0903ca;
		public static final int tv_notification_title=0x7f0903cb;
		public static final int tv_old_pwd_field=0x7f0903cc;
		public static final int tv_oldprice=0x7f0903cd;
		public static final int tv_pagecount=0x7f0903ce;
		public static final int tv_phone_tip_text=0x7f0903cf;
		public static final int tv_policy=0x7f0903d0;
		public static final int tv_price_text=0x7f0903d1;
		public static final int tv_purchase_amount=0x7f0903d2;
		public static final int tv_pwd_type_tips=0x7f0903d3;
		public static final int tv_quick_add=0x7f0903d4;
		public static final int tv_rate=0x7f0903d5;
		public static final int tv_recharge=0x7f0903d6;
		public static final int tv_recharge_bank_name_and_num=0x7f0903d7;
		public static final int tv_recharge_money_name=0x7f0903d8;
		public static final int tv_redeem=0x7f0903d9;
		public static final int tv_register_load=0x7f0903da;
		public static final int tv_register_protocal=0x7f0903db;
		public static final int tv_reselect=0x7f0903dc;
		public static final int tv_result=0x7f0903dd;
		public static final int tv_rule_detail=0x7f0903de;
		public static final int tv_section_title=0x7f0903df;
		public static final int tv_select_bank=0x7f0903e0;
		public static final int tv_settings_gesture_password=0x7f0903e1;
		public static final int tv_settings_password=0x7f0903e2;
		public static final int tv_settings_verified=0x7f0903e3;
		public static final int tv_skip_label=0x7f0903e4;
		public static final int tv_subContent=0x7f0903e5;
		public static final int tv_subTitle=0x7f0903e6;
		public static final int tv_subTitle_2=0x7f0903e7;
		public static final int tv_tab_title=0x7f0903e8;
		public static final int tv_text_count_tips=0x7f0903e9;
		public static final int tv_tip=0x7f0903ea;
		public static final int tv_tips1=0x7f0903eb;
		public static final int tv_tips2=0x7f0903ec;
		public static final int tv_tips3=0x7f0903ed;
		public static final int tv_tips_text=0x7f0903ee;
		public static final int tv_title=0x7f0903ef;
		public static final int tv_title1=0x7f0903f0;
		public static final int tv_title2=0x7f0903f1;
		public static final int tv_title3=0x7f0903f2;
		public static final int tv_title4=0x7f0903f3;
		public static final int tv_total_assets=0x7f0903f4;
		public static final int tv_trading_records_item_money=0x7f0903f5;
		public static final int tv_trading_records_item_month=0x7f0903f6;
		public static final int tv_trading_records_item_name=0x7f0903f7;
		public static final int tv_trading_records_item_result=0x7f0903f8;
		public static final int tv_trading_records_item_time=0x7f0903f9;
		public static final int tv_unbind_bank_tips1=0x7f0903fa;
		public static final int tv_unbind_bank_tips2=0x7f0903fb;
		public static final int tv_value=0x7f0903fc;
		public static final int tv_value_0=0x7f0903fd;
		public static final int tv_value_1=0x7f0903fe;
		public static final int tv_value_2=0x7f0903ff;
		public static final int tv_value_daishou=0x7f090400;
		public static final int tv_value_leiji=0x7f090401;
		public static final int tv_wealth_assets=0x7f090402;
		public static final int tv_wealth_assets_tip=0x7f090403;
		public static final int tv_wealth_down_accumulated_income=0x7f090404;
		public static final int tv_wealth_down_balance=0x7f090405;
		public static final int tv_wealth_down_current_assets=0x7f090406;
		public static final int tv_wealth_down_deal_record=0x7f090407;
		public static final int tv_wealth_down_fund_record=0x7f090408;
		public static final int tv_wealth_down_fund_record_num=0x7f090409;
		public static final int tv_wealth_down_my_jiaxi_coupon=0x7f09040a;
		public static final int tv_wealth_down_my_jiaxi_coupon_num=0x7f09040b;
		public static final int tv_wealth_down_my_jiaxi_coupon_tip=0x7f09040c;
		public static final int tv_wealth_down_my_tie_coupon=0x7f09040d;
		public static final int tv_wealth_down_my_tie_coupon_num=0x7f09040e;
		public static final int tv_wealth_down_my_tie_coupon_tip=0x7f09040f;
		public static final int tv_wealth_invite_income=0x7f090410;
		public static final int tv_wealth_on_profit=0x7f090411;
		public static final int tv_wealth_on_title=0x7f090412;
		public static final int tv_wealth_redPacket=0x7f090413;
		public static final int tv_wealth_risk_assessment=0x7f090414;
		public static final int tv_wealth_risk_assessment_desc=0x7f090415;
		public static final int tv_wealth_user_iphone=0x7f090416;
		public static final int tv_wealth_user_login=0x7f090417;
		public static final int tv_wealth_user_name=0x7f090418;
		public static final int tv_withdraw_cash=0x7f090419;
		public static final int tv_withdraw_cash_balance=0x7f09041a;
		public static final int tv_withdraw_cash_balance_name=0x7f09041b;
		public static final int tv_withdraw_cash_bank_name_and_num=0x7f09041c;
		public static final int tv_withdraw_cash_money_name=0x7f09041d;
		public static final int tv_xxpl=0x7f09041e;
		public static final int tv_yest_earn=0x7f09041f;
		public static final int umeng_common_icon_view=0x7f090420;
		public static final int umeng_common_notification=0x7f090421;
		public static final int umeng_common_notification_controller=0x7f090422;
		public static final int umeng_common_progress_bar=0x7f090423;
		public static final int umeng_common_progress_text=0x7f090424;
		public static final int umeng_common_rich_notification_cancel=0x7f090425;
		public static final int umeng_common_rich_notification_continue=0x7f090426;
		public static final int umeng_common_title=0x7f090427;
		public static final int umeng_fb_action_collapse=0x7f090428;
		public static final int umeng_fb_audio_dialog_count_down_tag_tv=0x7f090429;
		public static final int umeng_fb_audio_dialog_count_down_tv=0x7f09042a;
		public static final int umeng_fb_audio_dialog_count_tv=0x7f09042b;
		public static final int umeng_fb_audio_dialog_layout=0x7f09042c;
		public static final int umeng_fb_contact_spinner=0x7f09042d;
		public static final int umeng_fb_contact_title=0x7f09042e;
		public static final int umeng_fb_container=0x7f09042f;
		public static final int umeng_fb_help_pager=0x7f090430;
		public static final int umeng_fb_help_tabs=0x7f090431;
		public static final int umeng_fb_image_detail_imageview=0x7f090432;
		public static final int umeng_fb_input_layout=0x7f090433;
		public static final int umeng_fb_keyboard_tag_btn=0x7f090434;
		public static final int umeng_fb_plus_btn=0x7f090435;
		public static final int umeng_fb_question=0x7f090436;
		public static final int umeng_fb_record_btn=0x7f090437;
		public static final int umeng_fb_record_tag_btn=0x7f090438;
		public static final int umeng_fb_reply_audio_duration=0x7f090439;
		public static final int umeng_fb_reply_audio_layout=0x7f09043a;
		public static final int umeng_fb_reply_audio_play_anim=0x7f09043b;
		public static final int umeng_fb_reply_content=0x7f09043c;
		public static final int umeng_fb_reply_content_layout=0x7f09043d;
		public static final int umeng_fb_reply_date=0x7f09043e;
		public static final int umeng_fb_reply_image=0x7f09043f;
		public static final int umeng_fb_reply_item_view_line=0x7f090440;
		public static final int umeng_fb_reply_item_view_tag=0x7f090441;
		public static final int umeng_fb_reply_list=0x7f090442;
		public static final int umeng_fb_resend=0x7f090443;
		public static final int umeng_fb_send_btn=0x7f090444;
		public static final int umeng_fb_send_content=0x7f090445;
		public static final int umeng_fb_send_layout=0x7f090446;
		public static final int umeng_fb_spinnerTarget=0x7f090447;
		public static final int umeng_fb_swipe_container=0x7f090448;
		public static final int umeng_fb_welcome_info=0x7f090449;
		public static final int umeng_socialize_alert_body=0x7f09044a;
		public static final int umeng_socialize_alert_button=0x7f09044b;
		public static final int umeng_socialize_alert_footer=0x7f09044c;
		public static final int umeng_socialize_avatar_imv=0x7f09044d;
		public static final int umeng_socialize_bind_cancel=0x7f09044e;
		public static final int umeng_socialize_bind_douban=0x7f09044f;
		public static final int umeng_socialize_bind_no_tip=0x7f090450;
		public static final int umeng_socialize_bind_qzone=0x7f090451;
		public static final int umeng_socialize_bind_renren=0x7f090452;
		public static final int umeng_socialize_bind_sina=0x7f090453;
		public static final int umeng_socialize_bind_tel=0x7f090454;
		public static final int umeng_socialize_first_area=0x7f090455;
		public static final int umeng_socialize_first_area_title=0x7f090456;
		public static final int umeng_socialize_follow=0x7f090457;
		public static final int umeng_socialize_follow_check=0x7f090458;
		public static final int umeng_socialize_follow_layout=0x7f090459;
		public static final int umeng_socialize_full_alert_dialog_divider=0x7f09045a;
		public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f09045b;
		public static final int umeng_socialize_full_alert_dialog_item_status=0x7f09045c;
		public static final int umeng_socialize_full_alert_dialog_item_text=0x7f09045d;
		public static final int umeng_socialize_line_serach=0x7f09045e;
		public static final int umeng_socialize_list_fds=0x7f09045f;
		public static final int umeng_socialize_list_fds_root=0x7f090460;
		public static final int umeng_socialize_list_progress=0x7f090461;
		public static final int umeng_socialize_list_recently_fds_root=0x7f090462;
		public static final int umeng_socialize_location_ic=0x7f090463;
		public static final int umeng_socialize_location_progressbar=0x7f090464;
		public static final int umeng_socialize_platforms_lv=0x7f090465;
		public static final int umeng_socialize_platforms_lv_second=0x7f090466;
		public static final int umeng_socialize_post_fetch_image=0x7f090467;
		public static final int umeng_socialize_progress=0x7f090468;
		public static final int umeng_socialize_second_area=0x7f090469;
		public static final int umeng_socialize_second_area_title=0x7f09046a;
		public static final int umeng_socialize_share_at=0x7f09046b;
		public static final int umeng_socialize_share_bottom_area=0x7f09046c;
		public static final int umeng_socialize_share_edittext=0x7f09046d;
		public static final int umeng_socialize_share_info=0x7f09046e;
		public static final int umeng_socialize_share_location=0x7f09046f;
		public static final int umeng_socialize_share_previewImg=0x7f090470;
		public static final int umeng_socialize_share_previewImg_progressbar=0x7f090471;
		public static final int umeng_socialize_share_previewImg_remove=0x7f090472;
		public static final int umeng_socialize_share_root=0x7f090473;
		public static final int umeng_socialize_share_titlebar=0x7f090474;
		public static final int umeng_socialize_share_word_num=0x7f090475;
		public static final int umeng_socialize_shareboard_image=0x7f090476;
		public static final int umeng_socialize_shareboard_pltform_name=0x7f090477;
		public static final int umeng_socialize_spinner_img=0x7f090478;
		public static final int umeng_socialize_spinner_txt=0x7f090479;
		public static final int umeng_socialize_switcher=0x7f09047a;
		public static final int umeng_socialize_text_view=0x7f09047b;
		public static final int umeng_socialize_tipinfo=0x7f09047c;
		public static final int umeng_socialize_title=0x7f09047d;
		public static final int umeng_socialize_title_bar_leftBt=0x7f09047e;
		public static final int umeng_socialize_title_bar_middleTv=0x7f09047f;
		public static final int umeng_socialize_title_bar_middle_tab=0x7f090480;
		public static final int umeng_socialize_title_bar_rightBt=0x7f090481;
		public static final int umeng_socialize_title_bar_rightBt_progress=0x7f090482;
		public static final int umeng_socialize_title_middle_left=0x7f090483;
		public static final int umeng_socialize_title_middle_right=0x7f090484;
		public static final int umeng_socialize_titlebar=0x7f090485;
		public static final int umeng_update_content=0x7f090486;
		public static final int umeng_update_frame=0x7f090487;
		public static final int umeng_update_id_cancel=0x7f090488;
		public static final int umeng_update_id_check=0x7f090489;
		public static final int umeng_update_id_close=0x7f09048a;
		public static final int umeng_update_id_ignore=0x7f09048b;
		public static final int umeng_update_id_ok=0x7f09048c;
		public static final int umeng_update_wifi_indicator=0x7f09048d;
		public static final int umeng_xp_ScrollView=0x7f09048e;
		public static final int unlogin_layout=0x7f09048f;
		public static final int user_id_number=0x7f090490;
		public static final int user_info=0x7f090491;
		public static final int user_layout=0x7f090492;
		public static final int user_logo=0x7f090493;
		public static final int user_name=0x7f090494;
		public static final int user_name_edittext=0x7f090495;
		public static final int vPager=0x7f090496;
		public static final int v_divider=0x7f090497;
		public static final int version_update=0x7f090498;
		public static final int vertical=0x7f090499;
		public static final int viewGroup=0x7f09049a;
		public static final int view_bottom_line=0x7f09049b;
		public static final int view_bottom_tab=0x7f09049c;
		public static final int view_close_redPacket_layout=0x7f09049d;
		public static final int view_redPacket_rule=0x7f09049e;
		public static final int viewpager=0x7f09049f;
		public static final int viewpager_points_layout=0x7f0904a0;
		public static final int vp_againpay_again=0x7f0904a1;
		public static final int vp_againpay_bank_info=0x7f0904a2;
		public static final int vp_againpay_close_btn=0x7f0904a3;
		public static final int vp_againpay_info=0x7f0904a4;
		public static final int vp_againpay_money=0x7f0904a5;
		public static final int vp_againpay_passwordType=0x7f0904a6;
		public static final int vp_againpay_phone=0x7f0904a7;
		public static final int vp_keyboard_0=0x7f0904a8;
		public static final int vp_keyboard_1=0x7f0904a9;
		public static final int vp_keyboard_2=0x7f0904aa;
		public static final int vp_keyboard_3=0x7f0904ab;
		public static final int vp_keyboard_4=0x7f0904ac;
		public static final int vp_keyboard_5=0x7f0904ad;
		public static final int vp_keyboard_6=0x7f0904ae;
		public static final int vp_keyboard_7=0x7f0904af;
		public static final int vp_keyboard_8=0x7f0904b0;
		public static final int vp_keyboard_9=0x7f0904b1;
		public static final int vp_keyboard_d=0x7f0904b2;
		public static final int vp_keyboard_x=0x7f0904b3;
		public static final int wallet_lin_main=0x7f0904b4;
		public static final int webView=0x7f0904b5;
		public static final int web_view=0x7f0904b6;
		public static final int webview=0x7f0904b7;

		public static final int webview_cancel=0x7f0904b8;

		public static final int webview_icon_back=0x7f0904b9;

		public static final int xlistview_footer_content=0x7f0904ba;

		public static final int xlistview_footer_hint_textview=0x7f0904bb;

		public static final int xlistview_footer_progressbar=0x7f0904bc;

		public static final int xlistview_header_arrow=0x7f0904bd;

		public static final int xlistview_header_content=0x7f0904be;

		public static final int xlistview_header_hint_textview=0x7f0904bf;

		public static final int xlistview_header_text=0x7f0904c0;

		public static final int xlistview_header_time=0x7f0904c1;

		public static final int year=0x7f0904c2;

		public static final int yest_earn_layout=0x7f0904c3;

	}

	public static final class drawable {

		public static final int abc=0x7f080000;

		public static final int aboc=0x7f080001;

		public static final int ali_feedback_common_back_btn_bg=0x7f080002;

		public static final int ali_feedback_common_back_btn_normal=0x7f080003;

		public static final int ali_feedback_common_back_btn_pressed=0x7f080004;

		public static final int ali_feedback_commont_title_btn_text=0x7f080005;

		public static final int ali_feedback_ic_element_noresult=0x7f080006;

		public static final int ali_feedback_icon_back_white=0x7f080007;

		public static final int ali_feedback_icon_more=0x7f080008;

		public static final int ali_feedback_icon_redpoint=0x7f080009;

		public static final int ali_feedback_popup_bg=0x7f08000a;

		public static final int ali_feedback_progress_bar_states=0x7f08000b;

		public static final int ali_feedback_pub_btn_white_nor=0x7f08000c;

		public static final int aperture=0x7f08000d;

		public static final int app_icon=0x7f08000e;

		public static final int arrow=0x7f08000f;

		public static final int arrow_down=0x7f080010;

		public static final int arrow_up=0x7f080011;

		public static final int back_btn=0x7f080012;

		public static final int bank_branch_icon=0x7f080013;

		public static final int banner_dian_blur=0x7f080014;

		public static final int banner_dian_focus=0x7f080015;

		public static final int barcode_selector=0x7f080016;

		public static final int bccb=0x7f080017;

		public static final int bg_category=0x7f080018;

		public static final int bg_circle_transparent=0x7f080019;

		public static final int bg_collect=0x7f08001a;

		public static final int bg_home=0x7f08001b;

		public static final int bg_nopress=0x7f08001c;

		public static final int bg_setting=0x7f08001d;

		public static final int bg_unpressed=0x7f08001e;

		public static final int big_green_right=0x7f08001f;

		public static final int bjcn=0x7f080020;

		public static final int bkch=0x7f080021;

		public static final int bknb=0x7f080022;

		public static final int boc=0x7f080023;

		public static final int bocom=0x7f080024;

		public static final int bohc=0x7f080025;

		public static final int bojs=0x7f080026;

		public static final int bos=0x7f080027;

		public static final int bosh=0x7f080028;

		public static final int bottom_icon0=0x7f080029;

		public static final int bottom_icon1=0x7f08002a;

		public static final int bottom_icon2=0x7f08002b;

		public static final int bsbc=0x7f08002c;

		public static final int btn_board_gray=0x7f08002d;

		public static final int btn_board_light_red=0x7f08002e;

		public static final int btn_board_light_red1=0x7f08002f;

		public static final int btn_board_pressed=0x7f080030;

		public static final int btn_board_red=0x7f080031;

		public static final int btn_board_red1=0x7f080032;

		public static final int btn_cycle_red=0x7f080033;

		public static final int btn_disable=0x7f080034;

		public static final int btn_disable1=0x7f080035;

		public static final int btn_gray=0x7f080036;

		public static final int btn_gray_unpressed=0x7f080037;

		public static final int btn_orange_pressed=0x7f080038;

		public static final int btn_red=0x7f080039;

		public static final int btn_red_pressed=0x7f08003a;

		public static final int btn_red_spec=0x7f08003b;

		public static final int btn_red_square=0x7f08003c;

		public static final int btn_red_square_pressed=0x7f08003d;

		public static final int calendar_gray_circular=0x7f08003e;

		public static final int calendar_red_circular=0x7f08003f;

		public static final int calendar_red_dot=0x7f080040;

		public static final int cancel_btn_select=0x7f080041;

		public static final int category_normal=0x7f080042;

		public static final int category_selected=0x7f080043;

		public static final int category_sub_item_shadow=0x7f080044;

		public static final int category_tab_select_indicator=0x7f080045;

		public static final int category_tabs_ly=0x7f080046;

		public static final int cb_agree=0x7f080047;

		public static final int cb_normal=0x7f080048;

		public static final int cb_selected=0x7f080049;

		public static final int ccb=0x7f08004a;

		public static final int ceb=0x7f08004b;

		public static final int cfca_checkbox_selector=0x7f08004c;

		public static final int cfca_rule_agree=0x7f08004d;

		public static final int cfca_rule_unagree=0x7f08004e;

		public static final int charming2=0x7f08004f;

		public static final int check_cfca_rule_agree=0x7f080050;

		public static final int cib=0x7f080051;

		public static final int cibk=0x7f080052;

		public static final int close_ad=0x7f080053;

		public static final int close_invist_history_tip=0x7f080054;

		public static final int close_licai_dialog=0x7f080055;

		public static final int closed_icon=0x7f080056;

		public static final int cloud0=0x7f080057;

		public static final int cloud1=0x7f080058;

		public static final int cloud2=0x7f080059;

		public static final int cmbc=0x7f08005a;

		public static final int cncb=0x7f08005b;

		public static final int collect_normal=0x7f08005c;

		public static final int collect_selected=0x7f08005d;

		public static final int comm=0x7f08005e;

		public static final int common_btn_border_gray=0x7f08005f;

		public static final int common_btn_border_red=0x7f080060;

		public static final int common_btn_border_red1=0x7f080061;

		public static final int common_btn_orange=0x7f080062;

		public static final int common_btn_orange_selector=0x7f080063;

		public static final int common_btn_orange_selector_spec=0x7f080064;

		public static final int common_btn_orange_spec=0x7f080065;

		public static final int common_btn_red=0x7f080066;

		public static final int common_btn_red_spec=0x7f080067;

		public static final int common_btn_red_square=0x7f080068;

		public static final int common_item=0x7f080069;

		public static final int common_orange_board=0x7f08006a;

		public static final int confirm_btn_select=0x7f08006b;

		public static final int cqsb=0x7f08006c;

	}
}
