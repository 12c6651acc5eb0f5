package com.caldanix.health.jianfei;

/**
 * Each constant is an Android resource ID of type "id", packed as 0xPPTTEEEE: package byte 0x7f,
 * type byte 0x07, then a 16-bit entry index. The values must match the resource table packaged
 * with the app. A value with no entry there makes findViewById return null, and makes Resources
 * lookups throw Resources.NotFoundException.
 */
public final class R$id {
    /**
     * Worked example: 0x7f0700d4 splits into package 0x7f, type 0x07 and entry 0x00d4, which is
     * entry 212.
     */
    public static final int ad_image = 0x7f0700d4;
    public static final int adview = 0x7f070051;
    public static final int all = 0x7f07000e;
    /**
     * bottom is 0x7f070003 and right is 0x7f070002, so the alphabetical order of the names runs
     * against their numeric order.
     */
    public static final int bottom = 0x7f070003;
    public static final int bt_barleft = 0x7f0700b8;
    public static final int bt_barright = 0x7f0700b9;
    public static final int bt_logoning = 0x7f0700a9;
    public static final int bt_unregist = 0x7f0700c5;
    public static final int btn_back = 0x7f070082;
    public static final int btn_cancel = 0x7f070018;
    public static final int btn_clear = 0x7f0700bc;
    public static final int btn_enter = 0x7f07004a;
    public static final int btn_logoning = 0x7f07008a;
    public static final int btn_ok = 0x7f070060;
    public static final int btn_regist = 0x7f070086;
    public static final int btn_save = 0x7f07005c;
    public static final int cb_check = 0x7f070081;
    public static final int ch_allcheck = 0x7f07007d;
    public static final int cj_detail_list = 0x7f07006e;
    public static final int cjgridview = 0x7f070041;
    public static final int cjlistview = 0x7f07007f;
    public static final int commentbar = 0x7f070074;
    public static final int container = 0x7f070016;
    public static final int container_btns = 0x7f070017;
    public static final int container_ui = 0x7f07005d;
    public static final int detail_line = 0x7f07006a;
    public static final int dialog_btn = 0x7f070037;
    public static final int dialog_btn_cancel = 0x7f070034;
    public static final int dialog_btn_ok = 0x7f070033;
    public static final int dialog_msg = 0x7f070032;
    public static final int dialog_title = 0x7f070031;
    public static final int doubleRipple = 0x7f070014;
    public static final int dragGridView = 0x7f07003e;
    public static final int end = 0x7f070005;
    public static final int et_authcode = 0x7f070088;
    public static final int et_com_speak = 0x7f07002e;
    public static final int et_fb_contain = 0x7f070043;
    public static final int et_fb_context = 0x7f070042;
    public static final int et_input = 0x7f07005e;
    public static final int et_search = 0x7f0700bb;
    public static final int et_username = 0x7f070085;
    /**
     * fb_reply_item_view_line (0x7f0700f8) and umeng_fb_reply_item_view_line (0x7f0700f2) are
     * separate entries. Dropping or adding the prefix in a lookup finds a different view, or none.
     */
    public static final int fb_reply_item_view_line = 0x7f0700f8;
    public static final int fb_reply_item_view_tag = 0x7f0700f7;
    public static final int firstindicator_msgs = 0x7f07004d;
    public static final int fl_historygridview = 0x7f0700c0;
    public static final int fl_hostgridview = 0x7f0700be;
    public static final int fl_tagsgridview = 0x7f07006b;
    public static final int fullscreen = 0x7f070010;
    public static final int gui_back = 0x7f070049;
    public static final int header_content = 0x7f0700cc;
    public static final int header_text = 0x7f0700cd;
    public static final int home_contern = 0x7f07004b;
    public static final int icon = 0x7f070075;
    public static final int indicator = 0x7f070048;
    public static final int indicator_msgs = 0x7f07004e;
    public static final int item_nickname = 0x7f0700c3;
    public static final int item_refreshTime = 0x7f0700cf;
    public static final int item_text = 0x7f070045;
    public static final int item_usericon = 0x7f0700c2;
    public static final int iv_aboutappicon = 0x7f07009d;
    public static final int iv_app_icon = 0x7f070061;
    public static final int iv_arrow3 = 0x7f07009b;
    public static final int iv_auth_flag = 0x7f070089;
    public static final int iv_back = 0x7f07001b;
    public static final int iv_cacheicon = 0x7f07008e;
    public static final int iv_channelicon = 0x7f07001e;
    public static final int iv_com_collect = 0x7f070029;
    public static final int iv_com_colse = 0x7f07002d;
    public static final int iv_com_comment = 0x7f070028;
    public static final int iv_com_share = 0x7f070027;
    public static final int iv_edit = 0x7f07003d;
    public static final int iv_header_arrow = 0x7f0700d1;
    public static final int iv_icon = 0x7f0700a8;
    public static final int iv_icon1 = 0x7f070057;
    public static final int iv_icon2 = 0x7f070059;
    public static final int iv_icon3 = 0x7f07005a;
    public static final int iv_indicator_add = 0x7f07004f;
    public static final int iv_informicon = 0x7f070097;
    public static final int iv_item_close = 0x7f070046;
    public static final int iv_moveToTop = 0x7f070073;
    public static final int iv_nextmeg = 0x7f070072;
    public static final int iv_slidingicon = 0x7f0700ae;
    public static final int iv_subsription_icon = 0x7f0700b2;
    public static final int iv_theme = 0x7f070091;
    public static final int iv_updateicon = 0x7f07009a;
    public static final int iv_usericon = 0x7f070022;
    /**
     * The fields left, top, right and bottom hold entries 0 to 3 (0x7f070000, 0x7f070001,
     * 0x7f070002, 0x7f070003). Fields are listed by name, but entry indices follow the table's own
     * order, so neighbouring fields need not have neighbouring values. No code should derive one
     * ID from another by arithmetic.
     */
    public static final int left = 0x7f070000;
    public static final int ll_first = 0x7f070058;
    public static final int ll_hostlist = 0x7f0700bd;
    public static final int ll_logoning = 0x7f070087;
    public static final int ll_more = 0x7f07003a;
    public static final int ll_searchview = 0x7f07001a;
    public static final int loading = 0x7f0700d8;
    public static final int loadlayout = 0x7f070083;
    public static final int lv_apps = 0x7f070084;
    public static final int lv_msg = 0x7f070065;
    public static final int lv_searched = 0x7f0700c1;
    public static final int lv_slidinglist = 0x7f0700aa;
    public static final int margin = 0x7f07000f;
    public static final int mdActiveViewPosition = 0x7f07000b;
    public static final int mdContent = 0x7f070006;
    public static final int mdMenu = 0x7f070007;
    public static final int md__content = 0x7f070008;
    public static final int md__drawer = 0x7f07000a;
    public static final int md__menu = 0x7f070009;
    public static final int md__translationX = 0x7f07000c;
    public static final int md__translationY = 0x7f07000d;
    public static final int nav_left = 0x7f0700c6;
    public static final int nav_title = 0x7f0700c7;
    public static final int none = 0x7f070011;
    public static final int pager = 0x7f070047;
    public static final int pager_msgs = 0x7f070050;
    public static final int pb_footer_progress = 0x7f0700cb;
    public static final int pb_header_progress = 0x7f0700d2;
    public static final int pb_loading = 0x7f070035;
    public static final int pb_progressbar = 0x7f0700b5;
    public static final int pb_webview = 0x7f0700c8;
    public static final int photoview = 0x7f07005b;
    public static final int progressBar = 0x7f070077;
    public static final int progress_frame = 0x7f0700d6;
    public static final int promoter_frame = 0x7f0700d5;
    public static final int qq_friend = 0x7f07009f;

    //qq空间
    public static final int qq_zone = 0x7f0700a0;
    public static final int rectangle = 0x7f070015;
    public static final int relativeLayout1 = 0x7f0700b1;
    public static final int retry = 0x7f07008c;
    public static final int right = 0x7f070002;
    public static final int rkloadlayout = 0x7f070020;
    public static final int rl_aboutapp = 0x7f07009c;
    public static final int rl_actionbar = 0x7f07003b;
    public static final int rl_addchannel = 0x7f07003f;
    public static final int rl_commented = 0x7f07002c;
    public static final int rl_commenting = 0x7f070026;
    public static final int rl_downpp = 0x7f07007b;
    public static final int rl_fivetopicon = 0x7f070056;
    public static final int rl_logoned = 0x7f0700a6;
    public static final int rl_mychannel = 0x7f07003c;
    public static final int rl_settingcache = 0x7f07008d;
    public static final int rl_settinginform = 0x7f070096;
    public static final int rl_settingtheme = 0x7f070090;
    public static final int rl_settingupdate = 0x7f070099;
    public static final int rl_slidinglistitem = 0x7f0700ad;
    public static final int segmentedGroup = 0x7f070092;
    public static final int selected_view = 0x7f070012;
    public static final int share_cancel = 0x7f0700a3;
    public static final int share_content = 0x7f07009e;
    public static final int simpleRipple = 0x7f070013;
    public static final int sliding_contenr = 0x7f0700a4;
    public static final int slidingitem_contenr = 0x7f0700ac;
    /**
     * The same name appears in R$layout as slidingmenumain = 0x7f030034. Only the type byte (0x07
     * here, 0x03 there) tells them apart. Both are plain ints, so passing one where the other is
     * expected still compiles but resolves to the wrong resource or to none.
     */
    public static final int slidingmenumain = 0x7f0700d3;
    public static final int slidingtop_theme = 0x7f0700a5;
    public static final int start = 0x7f070004;
    public static final int status_msg = 0x7f0700d7;
    public static final int sv_web = 0x7f070066;
    public static final int text = 0x7f07008b;
    public static final int textView1 = 0x7f070036;
    public static final int textView2 = 0x7f070040;
    public static final int theme = 0x7f070019;
    public static final int theme_bule = 0x7f070095;
    public static final int theme_green = 0x7f070093;
    public static final int theme_red = 0x7f070094;
    public static final int title = 0x7f070076;
    public static final int top = 0x7f070001;
    public static final int tv_app_description = 0x7f070063;
    public static final int tv_app_install = 0x7f070064;
    public static final int tv_app_name = 0x7f070062;
    public static final int tv_bartitle = 0x7f0700ba;
    public static final int tv_cache = 0x7f07008f;
    public static final int tv_channelname = 0x7f070080;
    public static final int tv_channeltitle = 0x7f07001f;
    public static final int tv_clear = 0x7f07001d;
    public static final int tv_clearhistory = 0x7f0700bf;
    public static final int tv_collect = 0x7f070054;
    public static final int tv_com_comment = 0x7f07002a;
    public static final int tv_com_send = 0x7f07002f;
    public static final int tv_comment_count = 0x7f07002b;
    public static final int tv_content = 0x7f070025;
    public static final int tv_detail_newcomment = 0x7f07006f;
    public static final int tv_detail_other = 0x7f07006d;
    public static final int tv_detail_source = 0x7f070068;
    public static final int tv_detail_time = 0x7f070069;
    public static final int tv_detail_title = 0x7f070067;
    public static final int tv_down10 = 0x7f070038;
    public static final int tv_down20 = 0x7f070039;
    public static final int tv_downpp = 0x7f07007c;
    public static final int tv_fb_commit = 0x7f070044;
    public static final int tv_footer_tip = 0x7f0700ca;
    public static final int tv_header_lasttime = 0x7f0700d0;
    public static final int tv_header_tip = 0x7f0700ce;
    public static final int tv_input_tip = 0x7f07005f;
    public static final int tv_item_name = 0x7f070030;
    public static final int tv_name = 0x7f0700a7;
    public static final int tv_nickname = 0x7f0700c4;
    public static final int tv_nothing = 0x7f070070;
    public static final int tv_progress = 0x7f0700b7;
    public static final int tv_publishtime = 0x7f070055;
    public static final int tv_recommend = 0x7f07004c;
    public static final int tv_replytime = 0x7f070024;
    public static final int tv_search = 0x7f07001c;
    public static final int tv_settingback = 0x7f070078;
    public static final int tv_slidingitem = 0x7f0700af;
    public static final int tv_source = 0x7f070053;
    public static final int tv_subsription_readnumber = 0x7f0700b4;
    public static final int tv_subsription_title = 0x7f0700b3;
    public static final int tv_sync_tip = 0x7f0700b6;
    public static final int tv_title = 0x7f070052;
    public static final int tv_updateshow = 0x7f07007e;
    public static final int tv_username = 0x7f070023;
    public static final int uISwitchButton1 = 0x7f070098;
    public static final int uISwitchButton_mobil = 0x7f070079;
    public static final int uISwitchButton_picture = 0x7f07007a;
    public static final int umeng_common_icon_view = 0x7f0700d9;
    public static final int umeng_common_notification = 0x7f0700dd;
    public static final int umeng_common_notification_controller = 0x7f0700da;
    public static final int umeng_common_progress_bar = 0x7f0700e0;
    public static final int umeng_common_progress_text = 0x7f0700df;
    public static final int umeng_common_rich_notification_cancel = 0x7f0700dc;
    public static final int umeng_common_rich_notification_continue = 0x7f0700db;
    public static final int umeng_common_title = 0x7f0700de;
    public static final int umeng_fb_action_collapse = 0x7f0700ec;
    public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f0700ea;
    public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f0700e8;
    public static final int umeng_fb_audio_dialog_count_tv = 0x7f0700e9;
    public static final int umeng_fb_audio_dialog_layout = 0x7f0700e7;
    public static final int umeng_fb_back = 0x7f0700e2;
    public static final int umeng_fb_contact_header = 0x7f0700e1;
    public static final int umeng_fb_contact_info = 0x7f0700e4;
    public static final int umeng_fb_contact_spinner = 0x7f0700f3;
    public static final int umeng_fb_contact_title = 0x7f0700eb;
    public static final int umeng_fb_contact_update_at = 0x7f0700e5;
    public static final int umeng_fb_container = 0x7f0700e6;
    public static final int umeng_fb_conversation_umeng_logo = 0x7f0700fb;
    public static final int umeng_fb_keyboard_tag_btn = 0x7f0700f9;
    public static final int umeng_fb_list_reply_header = 0x7f0700fc;
    public static final int umeng_fb_record_btn = 0x7f0700fa;
    public static final int umeng_fb_record_tag_btn = 0x7f0700f6;
    public static final int umeng_fb_reply_audio_duration = 0x7f070102;
    public static final int umeng_fb_reply_audio_layout = 0x7f070100;
    public static final int umeng_fb_reply_audio_play_anim = 0x7f070101;
    public static final int umeng_fb_reply_content = 0x7f0700fe;
    public static final int umeng_fb_reply_content_layout = 0x7f0700ff;
    public static final int umeng_fb_reply_date = 0x7f0700fd;
    public static final int umeng_fb_reply_item_view_line = 0x7f0700f2;
    public static final int umeng_fb_reply_item_view_tag = 0x7f0700f1;
    public static final int umeng_fb_reply_list = 0x7f0700f0;
    public static final int umeng_fb_resend = 0x7f070103;
    public static final int umeng_fb_save = 0x7f0700e3;
    public static final int umeng_fb_send_btn = 0x7f0700f4;
    public static final int umeng_fb_send_content = 0x7f0700f5;
    public static final int umeng_fb_send_layout = 0x7f0700ee;
    public static final int umeng_fb_spinnerTarget = 0x7f0700ed;
    public static final int umeng_fb_swipe_container = 0x7f0700ef;
    public static final int umeng_fb_welcome_info = 0x7f070104;
    public static final int umeng_update_content = 0x7f070108;
    public static final int umeng_update_frame = 0x7f070105;
    /**
     * 0x7f07010c (umeng_update_id_ignore) is the highest entry in this class. The 269 fields here
     * use every entry from 0x000 to 0x10c, so an ID outside 0x7f070000 to 0x7f07010c is not one of
     * them.
     */
    public static final int umeng_update_id_cancel = 0x7f07010b;
    public static final int umeng_update_id_check = 0x7f070109;
    public static final int umeng_update_id_close = 0x7f070107;
    public static final int umeng_update_id_ignore = 0x7f07010c;
    public static final int umeng_update_id_ok = 0x7f07010a;
    public static final int umeng_update_wifi_indicator = 0x7f070106;
    public static final int view_changethemedialog = 0x7f0700ab;
    public static final int webview = 0x7f0700c9;
    public static final int wechat_friend = 0x7f0700a1;

    //朋友圈
    public static final int wechat_zone = 0x7f0700a2;
    public static final int wv_detail = 0x7f07006c;
    public static final int xlv_healthlists = 0x7f0700b0;
    public static final int xlv_medica = 0x7f070021;
    public static final int xlv_xjlcomment = 0x7f070071;
}
