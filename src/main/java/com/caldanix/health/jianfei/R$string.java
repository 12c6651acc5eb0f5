package com.caldanix.health.jianfei;

/**
 * These are string resource IDs with type byte 0x05. A constant is only a key. The text comes from
 * Context.getString or Resources.getString at run time, resolved against the current configuration
 * such as locale. Concatenating or logging the int itself yields a number, not the text.
 */
public final class R$string {
	/**
	 * Worked example: UMAppUpdate = 0x7f050044 is package 0x7f, type 0x05, entry 0x44, which is
	 * 68. The UM* fields occupy entries 0x3c to 0x49 while sitting first in name order. Entry
	 * numbers follow the resource table, not the field order.
	 */
	public static final int UMAppUpdate = 0x7f050044;
	public static final int UMBreak_Network = 0x7f05003c;
	public static final int UMDialog_InstallAPK = 0x7f050048;
	public static final int UMGprsCondition = 0x7f050042;
	public static final int UMIgnore = 0x7f050046;
	public static final int UMNewVersion = 0x7f05003e;
	public static final int UMNotNow = 0x7f050045;
	public static final int UMTargetSize = 0x7f050041;
	public static final int UMToast_IsUpdating = 0x7f050047;
	public static final int UMUpdateCheck = 0x7f050049;
	public static final int UMUpdateContent = 0x7f05003f;
	public static final int UMUpdateNow = 0x7f050043;
	public static final int UMUpdateSize = 0x7f050040;
	public static final int UMUpdateTitle = 0x7f05003d;
	public static final int app_channel = 0x7f05000e;
	/**
	 * app_id, auth_key, app_id_check_version, auth_key_check_version and url_check_version hold
	 * IDs of string resources, not the values themselves. The actual text exists only after
	 * getString, so changing it means editing the string resource, not this number.
	 */
	public static final int app_id = 0x7f05000c;
	public static final int app_id_check_version = 0x7f050010;
	/**
	 * public final static and public static final mean the same thing in Java. The modifier order
	 * does not change the compiled constant.
	 */
	public final static int app_name = 0x7f050000;
	public static final int auth_key = 0x7f05000d;
	public static final int auth_key_check_version = 0x7f050011;
	public static final int back_text = 0x7f050069;
	/**
	 * baidu_push_key is entry 0x01, right after app_name at 0x00, so entry order does not follow
	 * name order here either.
	 */
	public final static int baidu_push_key = 0x7f050001;
	public static final int cache = 0x7f05005e;
	public static final int hint_auth_code = 0x7f05006b;
	public static final int hint_input_search = 0x7f050071;
	public static final int hint_password = 0x7f05006c;
	public static final int hint_password_new1 = 0x7f05006f;
	public static final int hint_password_new2 = 0x7f050070;
	public static final int hint_password_old = 0x7f05006e;
	public static final int hint_phone_num = 0x7f05006a;
	public static final int hint_username = 0x7f05006d;
	public static final int img_error = 0x7f05000a;
	public static final int label_bule = 0x7f05007d;
	public static final int label_download = 0x7f050079;
	public static final int label_green = 0x7f05007b;
	public static final int label_install = 0x7f050078;
	public static final int label_open = 0x7f05007a;
	public static final int label_red = 0x7f05007c;
	public static final int label_syncing_datas = 0x7f050072;
	public static final int label_system_error = 0x7f050009;
	/**
	 * label_zero_pecent is used exactly as spelled. Correcting the spelling in a caller without
	 * also renaming the resource leaves a reference that does not compile.
	 */
	public static final int label_zero_pecent = 0x7f050073;
	public static final int load_loadfail = 0x7f050006;
	public static final int load_loading = 0x7f050005;
	public static final int load_nodata = 0x7f050008;
	public static final int load_nonet = 0x7f050004;
	/**
	 * 提示加载成功的
	 */
	public static final int load_success = 0x7f050007;
	/**
	 * md__drawerClosedIndicatorDesc is 0x7f050003 and md__drawerOpenIndicatorDesc is 0x7f050002.
	 * They are listed in reverse numeric order, so do not swap them based on position.
	 */
	public static final int md__drawerClosedIndicatorDesc = 0x7f050003;
	public static final int md__drawerOpenIndicatorDesc = 0x7f050002;
	public static final int more_aboutapp = 0x7f050068;
	public static final int more_cache = 0x7f05005d;
	public static final int more_feedback = 0x7f050066;
	public static final int more_inform = 0x7f050063;
	public static final int more_myuser = 0x7f05005b;
	public static final int more_night = 0x7f050065;
	public static final int more_offline = 0x7f05005f;
	public static final int more_picture = 0x7f050061;
	public static final int more_recommend = 0x7f05005c;
	public static final int more_setting = 0x7f05005a;
	public static final int more_theme = 0x7f050062;
	public static final int more_update = 0x7f050067;
	public static final int more_voice = 0x7f050064;
	public static final int more_ziti = 0x7f050060;
	public static final int mycollect = 0x7f050074;
	public static final int myedit = 0x7f050077;
	public static final int myoffline = 0x7f050075;
	public static final int mysearch = 0x7f050076;
	public static final int tb_munion_tip_download_prefix = 0x7f050012;
	public static final int umeng_common_action_cancel = 0x7f050017;
	public static final int umeng_common_action_continue = 0x7f050016;
	public static final int umeng_common_action_info_exist = 0x7f050013;
	public static final int umeng_common_action_pause = 0x7f050015;
	public static final int umeng_common_download_failed = 0x7f05001d;
	public static final int umeng_common_download_finish = 0x7f05001e;
	public static final int umeng_common_download_notification_prefix = 0x7f050018;
	public static final int umeng_common_icon = 0x7f050021;
	public static final int umeng_common_info_interrupt = 0x7f050014;
	public static final int umeng_common_network_break_alert = 0x7f05001c;
	public static final int umeng_common_patch_finish = 0x7f05001f;
	public static final int umeng_common_pause_notification_prefix = 0x7f050019;
	public static final int umeng_common_silent_download_finish = 0x7f050020;
	public static final int umeng_common_start_download_notification = 0x7f05001a;
	public static final int umeng_common_start_patch_notification = 0x7f05001b;
	public static final int umeng_fb_back = 0x7f05004a;
	public static final int umeng_fb_change_contact_title = 0x7f050023;
	public static final int umeng_fb_contact_email = 0x7f05002b;
	public static final int umeng_fb_contact_info = 0x7f05004b;
	public static final int umeng_fb_contact_info_hint = 0x7f05004c;
	public static final int umeng_fb_contact_key_email = 0x7f050031;
	public static final int umeng_fb_contact_key_other = 0x7f050033;
	public static final int umeng_fb_contact_key_phone = 0x7f050032;
	public static final int umeng_fb_contact_key_qq = 0x7f050030;
	public static final int umeng_fb_contact_other = 0x7f05002d;
	public static final int umeng_fb_contact_phone = 0x7f05002c;
	public static final int umeng_fb_contact_qq = 0x7f05002a;
	public static final int umeng_fb_contact_save = 0x7f050025;
	public static final int umeng_fb_contact_title = 0x7f05004d;
	public static final int umeng_fb_contact_update_at = 0x7f05004e;
	public static final int umeng_fb_count_down = 0x7f050039;
	public static final int umeng_fb_feedback = 0x7f050024;
	public static final int umeng_fb_no_record_permission = 0x7f05003b;
	public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f05004f;
	public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f050050;
	public static final int umeng_fb_notification_ticker_text = 0x7f050051;
	public static final int umeng_fb_powered_by = 0x7f050057;
	public static final int umeng_fb_press_speech = 0x7f050034;
	public static final int umeng_fb_record_fail = 0x7f05003a;
	public static final int umeng_fb_record_time_short = 0x7f050038;
	public static final int umeng_fb_release_cancel = 0x7f050036;
	public static final int umeng_fb_release_send = 0x7f050035;
	public static final int umeng_fb_reply_content_default = 0x7f050052;
	public static final int umeng_fb_reply_content_hint = 0x7f050053;
	public static final int umeng_fb_reply_date_default = 0x7f050054;
	public static final int umeng_fb_send = 0x7f050055;
	public static final int umeng_fb_send_fail = 0x7f05002e;
	public static final int umeng_fb_sending = 0x7f05002f;
	public static final int umeng_fb_slide_up_cancel = 0x7f050037;
	public static final int umeng_fb_time_minutes_ago = 0x7f050027;
	public static final int umeng_fb_time_pre_year_format = 0x7f050029;
	public static final int umeng_fb_time_right_now = 0x7f050026;
	public static final int umeng_fb_time_this_year_format = 0x7f050028;
	public static final int umeng_fb_title = 0x7f050056;
	public static final int umeng_fb_write_contact_title = 0x7f050022;
	/**
	 * umeng_message_secret and umeng_statistics_key are likewise keys into the string table. Their
	 * contents live in the string resources, not in this class.
	 */
	public static final int umeng_message_secret = 0x7f050059;
	public static final int umeng_statistics_key = 0x7f050058;
	public static final int url_check_version = 0x7f05000f;
	/**
	 * url_root (0x7f05000b) is read through getString like every other entry. The int alone
	 * carries no address.
	 */
	public static final int url_root = 0x7f05000b;
}
