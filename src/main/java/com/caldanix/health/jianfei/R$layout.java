package com.caldanix.health.jianfei;

/**
 * These are layout resource IDs with type byte 0x03, meant for setContentView or
 * LayoutInflater.inflate. Passing an R$id or R$string value instead still compiles, because all of
 * them are int, but it does not name a layout.
 */
public final class R$layout {
	/**
	 * Entries here run from 0x00 to 0x47, which is 72 layouts. They happen to follow the field
	 * names in alphabetical order. Only the resource table fixes each number, so no code should
	 * depend on that alignment.
	 */
	public static final int layout_actionsheet = 0x7f030000;
	public static final int layout_changethemedialog = 0x7f030001;
	public static final int layout_channellist = 0x7f030002;
	public static final int layout_comment_item = 0x7f030003;
	public static final int layout_commentbar = 0x7f030004;
	public static final int layout_detail_item_text = 0x7f030005;
	public static final int layout_dialog = 0x7f030006;
	public static final int layout_dialog_loaddatas = 0x7f030007;
	public static final int layout_dialog_tip = 0x7f030008;
	public static final int layout_downpopupwindow = 0x7f030009;
	public static final int layout_editchannel = 0x7f03000a;
	public static final int layout_fb_custom = 0x7f03000b;
	public static final int layout_grid_item = 0x7f03000c;
	public static final int layout_guide = 0x7f03000d;
	public static final int layout_guide_f1 = 0x7f03000e;
	public static final int layout_guide_f2 = 0x7f03000f;
	public static final int layout_guide_f3 = 0x7f030010;
	public static final int layout_home = 0x7f030011;
	public static final int layout_homelist_first = 0x7f030012;
	public static final int layout_homelist_second = 0x7f030013;
	public static final int layout_homelist_third = 0x7f030014;
	public static final int layout_hostgrid_item = 0x7f030015;
	public static final int layout_image_detail = 0x7f030016;
	public static final int layout_keyboard_input = 0x7f030017;
	public static final int layout_listview_item_app = 0x7f030018;
	public static final int layout_loading_dialog = 0x7f030019;
	public static final int layout_lv_item_text = 0x7f03001a;
	public static final int layout_main = 0x7f03001b;
	public static final int layout_mycollect = 0x7f03001c;
	public static final int layout_news_detail = 0x7f03001d;
	public static final int layout_notification = 0x7f03001e;
	public static final int layout_offline = 0x7f03001f;
	public static final int layout_offline_item = 0x7f030020;
	public static final int layout_recommendapp = 0x7f030021;
	public static final int layout_regist = 0x7f030022;
	public static final int layout_rkloadlayout_progress = 0x7f030023;
	public static final int layout_rkloadlayout_tips = 0x7f030024;
	public static final int layout_setting = 0x7f030025;
	public static final int layout_share = 0x7f030026;
	public static final int layout_slidingmenu = 0x7f030027;
	public static final int layout_slidingmenu_item = 0x7f030028;
	public static final int layout_stocklistsfragment = 0x7f030029;
	public static final int layout_subscription = 0x7f03002a;
	public static final int layout_subscriptionlistsfragment = 0x7f03002b;
	public static final int layout_subsription_item = 0x7f03002c;
	public static final int layout_sync = 0x7f03002d;
	public static final int layout_titlebar = 0x7f03002e;
	public static final int layout_topic_seach = 0x7f03002f;
	public static final int layout_userinfos = 0x7f030030;
	public static final int layout_webview = 0x7f030031;
	public static final int layout_xlistview_footer = 0x7f030032;
	public static final int layout_xlistview_header = 0x7f030033;
	/**
	 * R$id.slidingmenumain is 0x7f0700d3, a different resource with the same name. Check the class
	 * prefix when reading a call site.
	 */
	public static final int slidingmenumain = 0x7f030034;
	public static final int tb_munion_aditem = 0x7f030035;
	public static final int tb_munion_adview = 0x7f030036;
	/**
	 * Layouts with the umeng_ prefix share this numbering with the app's own layouts. A new app
	 * layout with one of these names would collide with that entry and not get a new one.
	 */
	public static final int umeng_common_download_notification = 0x7f030037;
	public static final int umeng_fb_activity_contact = 0x7f030038;
	public static final int umeng_fb_activity_conversation = 0x7f030039;
	public static final int umeng_fb_audio_dialog = 0x7f03003a;
	public static final int umeng_fb_contact = 0x7f03003b;
	public static final int umeng_fb_contact_spinner = 0x7f03003c;
	public static final int umeng_fb_fragment = 0x7f03003d;
	public static final int umeng_fb_input_contact = 0x7f03003e;
	public static final int umeng_fb_input_conversation = 0x7f03003f;
	public static final int umeng_fb_input_conversation_audio = 0x7f030040;
	public static final int umeng_fb_list_header = 0x7f030041;
	public static final int umeng_fb_list_item = 0x7f030042;
	public static final int umeng_fb_new_reply_alert_dialog = 0x7f030043;
	public static final int umeng_fb_reply_item_audio = 0x7f030044;
	public static final int umeng_fb_reply_item_text = 0x7f030045;
	public static final int umeng_fb_welcome_item = 0x7f030046;
	public static final int umeng_update_dialog = 0x7f030047;
}
