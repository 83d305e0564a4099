package com.prirotor.mrtgd.gn.yh;

public final class R {

  public static final class xml {
    public static final int bd_file_paths = 2_131_361_792;
    public static final int file_paths = 2_131_361_793;
    public static final int gdt_file_path = 2_131_361_794;
    public static final int network_security_config = 2_131_361_795;
    public static final int nsdk_file_paths = 2_131_361_796;
    public static final int tt_file_paths = 2_131_361_797;
  }

  public static final class style {
    public static final int AppBaseTheme = 2_131_296_256;
    public static final int AppTheme = 2_131_296_257;
    public static final int BaseUnityTheme = 2_131_296_258;
    public static final int ButtonBackground = 2_131_296_259;
    public static final int DialogAnimationRight = 2_131_296_260;
    public static final int DialogAnimationUp = 2_131_296_261;
    public static final int DialogFullScreen = 2_131_296_262;
    public static final int NotificationText = 2_131_296_263;
    public static final int NotificationTextSecondary = 2_131_296_264;
    public static final int NotificationTextShadow = 2_131_296_265;
    public static final int NotificationTitle = 2_131_296_266;
    public static final int UnityThemeSelector = 2_131_296_267;
    public static final int UnityThemeSelector_Translucent = 2_131_296_268;
    public static final int YhSDK_Dialog_Msg = 2_131_296_283;
    public static final int YhSDK_NoTitle_Dialog = 2_131_296_269;
    public static final int YhSDK_SingleSelector_Style = 2_131_296_284;
    public static final int YhSDK_Theme_ActivityDialogStyle = 2_131_296_285;
    public static final int bd_activity_dialog_theme = 2_131_296_270;
    public static final int bd_custom_notification_text = 2_131_296_271;
    public static final int bd_custom_notification_title = 2_131_296_272;
    public static final int bd_custom_progress_bar = 2_131_296_273;
    public static final int native_insert_dialog = 2_131_296_274;
    public static final int permission_PermissionActivity = 2_131_296_286;
    public static final int
        tt_appdownloader_style_detail_download_progress_bar = 2_131_296_275;
    public static final int tt_appdownloader_style_notification_text = 2_131_296_276;
    public static final int tt_appdownloader_style_notification_title = 2_131_296_277;
    public static final int tt_appdownloader_style_progress_bar = 2_131_296_278;
    public static final int tt_appdownloader_style_progress_bar_new = 2_131_296_279;
    public static final int ttdownloader_translucent_dialog = 2_131_296_280;
    public static final int yhcssdk_Animation_DropDownUp = 2_131_296_281;
    public static final int yhcssdk_date_picker_dialog = 2_131_296_282;
  }

  public static final class string {
    public static final int app_name = 2_131_230_720;
    public static final int game_view_content_description = 2_131_230_721;
    public static final int kilobytes_per_second = 2_131_230_722;
    public static final int notification_download_complete = 2_131_230_723;
    public static final int notification_download_failed = 2_131_230_724;
    public static final int permission_name_calendar = 2_131_230_916;
    public static final int permission_name_camera = 2_131_230_917;
    public static final int permission_name_contacts = 2_131_230_918;
    public static final int permission_name_location = 2_131_230_919;
    public static final int permission_name_microphone = 2_131_230_920;
    public static final int permission_name_phone = 2_131_230_921;
    public static final int permission_name_sensors = 2_131_230_922;
    public static final int permission_name_sms = 2_131_230_923;
    public static final int permission_name_storage = 2_131_230_924;
    public static final int state_completed = 2_131_230_725;
    public static final int state_connecting = 2_131_230_726;
    public static final int state_downloading = 2_131_230_727;
    public static final int state_failed = 2_131_230_728;
    public static final int state_failed_cancelled = 2_131_230_729;
    public static final int state_failed_fetching_url = 2_131_230_730;
    public static final int state_failed_sdcard_full = 2_131_230_731;
    public static final int state_failed_unlicensed = 2_131_230_732;
    public static final int state_fetching_url = 2_131_230_733;
    public static final int state_idle = 2_131_230_734;
    public static final int state_paused_by_request = 2_131_230_735;
    public static final int state_paused_network_setup_failure = 2_131_230_736;
    public static final int state_paused_network_unavailable = 2_131_230_737;
    public static final int state_paused_roaming = 2_131_230_738;
    public static final int state_paused_sdcard_unavailable = 2_131_230_739;
    public static final int state_paused_wifi_disabled = 2_131_230_740;
    public static final int state_paused_wifi_unavailable = 2_131_230_741;
    public static final int state_unknown = 2_131_230_742;
    public static final int text_button_cancel = 2_131_230_743;
    public static final int text_button_cancel_verify = 2_131_230_744;
    public static final int text_button_pause = 2_131_230_745;
    public static final int text_button_resume = 2_131_230_746;
    public static final int text_button_resume_cellular = 2_131_230_747;
    public static final int text_button_wifi_settings = 2_131_230_748;
    public static final int text_paused_cellular = 2_131_230_749;
    public static final int text_paused_cellular_2 = 2_131_230_750;
    public static final int text_validation_complete = 2_131_230_751;
    public static final int text_validation_failed = 2_131_230_752;
    public static final int text_verifying_download = 2_131_230_753;
    public static final int time_remaining = 2_131_230_754;
    public static final int time_remaining_notification = 2_131_230_755;
    public static final int tt_ad = 2_131_230_756;
    public static final int tt_appdownloader_button_cancel_download =
        2_131_230_757;
    public static final int tt_appdownloader_button_queue_for_wifi =
        2_131_230_758;
    public static final int tt_appdownloader_button_start_now = 2_131_230_759;
    public static final int tt_appdownloader_download_percent = 2_131_230_760;
    public static final int tt_appdownloader_download_remaining = 2_131_230_761;
    public static final int tt_appdownloader_download_unknown_title =
        2_131_230_762;
    public static final int tt_appdownloader_duration_hours = 2_131_230_763;
    public static final int tt_appdownloader_duration_minutes = 2_131_230_764;
    public static final int tt_appdownloader_duration_seconds = 2_131_230_765;
    public static final int tt_appdownloader_jump_unknown_source = 2_131_230_766;
    public static final int tt_appdownloader_label_cancel = 2_131_230_767;
    public static final int tt_appdownloader_label_cancel_directly =
        2_131_230_768;
    public static final int tt_appdownloader_label_ok = 2_131_230_769;
    public static final int tt_appdownloader_label_reserve_wifi = 2_131_230_770;
    public static final int tt_appdownloader_notification_download =
        2_131_230_771;
    public static final int tt_appdownloader_notification_download_complete_open =
        2_131_230_772;
    public static final int tt_appdownloader_notification_download_complete_with_install =
        2_131_230_773;
    public static final int tt_appdownloader_notification_download_complete_without_install =
        2_131_230_774;
    public static final int tt_appdownloader_notification_download_continue =
        2_131_230_775;
    public static final int tt_appdownloader_notification_download_delete =
        2_131_230_776;
    public static final int tt_appdownloader_notification_download_failed =
        2_131_230_777;
    public static final int tt_appdownloader_notification_download_install =
        2_131_230_778;
    public static final int tt_appdownloader_notification_download_open =
        2_131_230_779;
    public static final int tt_appdownloader_notification_download_pause =
        2_131_230_780;
    public static final int tt_appdownloader_notification_download_restart =
        2_131_230_781;
    public static final int tt_appdownloader_notification_download_resume =
        2_131_230_782;
    public static final int
        tt_appdownloader_notification_download_space_failed = 2_131_230_783;
    public static final int
        tt_appdownloader_notification_download_waiting_net = 2_131_230_784;
    public static final int
        tt_appdownloader_notification_download_waiting_wifi = 2_131_230_785;
    public static final int tt_appdownloader_notification_downloading =
        2_131_230_786;
    public static final int
        tt_appdownloader_notification_install_finished_open = 2_131_230_787;
    public static final int
        tt_appdownloader_notification_insufficient_space_error = 2_131_230_788;
    public static final int
        tt_appdownloader_notification_need_wifi_for_size = 2_131_230_789;
    public static final int
        tt_appdownloader_notification_no_internet_error = 2_131_230_790;
    public static final int tt_appdownloader_notification_no_wifi_and_in_net =
        2_131_230_791;
    public static final int tt_appdownloader_notification_paused_in_background =
        2_131_230_792;
    public static final int tt_appdownloader_notification_pausing =
        2_131_230_793;
    public static final int tt_appdownloader_notification_prepare =
        2_131_230_794;
    public static final int tt_appdownloader_notification_request_btn_no =
        2_131_230_795;
    public static final int tt_appdownloader_notification_request_btn_yes =
        2_131_230_796;
    public static final int tt_appdownloader_notification_request_message =
        2_131_230_797;
    public static final int tt_appdownloader_notification_request_title =
        2_131_230_798;
    public static final int
        tt_appdownloader_notification_waiting_download_complete_handler =
        2_131_230_799;
    public static final int tt_appdownloader_resume_in_wifi = 2_131_230_800;
    public static final int tt_appdownloader_tip = 2_131_230_801;
    public static final int tt_appdownloader_wifi_recommended_body =
        2_131_230_802;
    public static final int tt_appdownloader_wifi_recommended_title =
        2_131_230_803;
    public static final int tt_appdownloader_wifi_required_body = 2_131_230_804;
    public static final int tt_appdownloader_wifi_required_title =
        2_131_230_805;
    public static final int tt_reward_feedback = 2_131_230_806;
    public static final int yhcssdk_accouncement_list = 2_131_230_807;
    public static final int yhcssdk_account_type = 2_131_230_808;
    public static final int yhcssdk_all_image = 2_131_230_809;
    public static final int yhcssdk_back_off = 2_131_230_810;
    public static final int yhcssdk_call_handle = 2_131_230_811;
    public static final int yhcssdk_cancel = 2_131_230_812;
    public static final int yhcssdk_change = 2_131_230_813;
    public static final int yhcssdk_close = 2_131_230_814;
    public static final int yhcssdk_confirm = 2_131_230_815;
    public static final int yhcssdk_confirm_to_delete = 2_131_230_816;
    public static final int yhcssdk_contact_customer = 2_131_230_817;
    public static final int yhcssdk_contact_information = 2_131_230_818;
    public static final int yhcssdk_contact_online_customer = 2_131_230_819;
    public static final int yhcssdk_day = 2_131_230_820;
    public static final int yhcssdk_delete = 2_131_230_821;
    public static final int yhcssdk_deleted_a_photo = 2_131_230_822;
    public static final int yhcssdk_done = 2_131_230_823;
    public static final int yhcssdk_done_with_count = 2_131_230_824;
    public static final int yhcssdk_evealuate = 2_131_230_825;
    public static final int yhcssdk_evealuate_bad = 2_131_230_826;
    public static final int yhcssdk_evealuate_good = 2_131_230_827;
    public static final int yhcssdk_evealuate_notice = 2_131_230_828;
    public static final int yhcssdk_evealuate_soso = 2_131_230_829;
    public static final int yhcssdk_exception_appear_time = 2_131_230_830;
    public static final int yhcssdk_exception_question = 2_131_230_831;
    public static final int yhcssdk_exception_question_leader = 2_131_230_832;
    public static final int yhcssdk_exception_question_notice = 2_131_230_833;
    public static final int yhcssdk_exception_type = 2_131_230_834;
    public static final int yhcssdk_feedback_account_number = 2_131_230_835;
    public static final int yhcssdk_feedback_otherissues = 2_131_230_836;
    public static final int yhcssdk_feedback_proble = 2_131_230_837;
    public static final int yhcssdk_feedback_record_notice = 2_131_230_838;
    public static final int yhcssdk_forward = 2_131_230_839;
    public static final int yhcssdk_function_not_open = 2_131_230_840;
    public static final int yhcssdk_handle_complete = 2_131_230_841;
    public static final int yhcssdk_handle_ing = 2_131_230_842;
    public static final int yhcssdk_has_solve = 2_131_230_843;
    public static final int yhcssdk_home_page = 2_131_230_844;
    public static final int yhcssdk_hot_query = 2_131_230_845;
    public static final int yhcssdk_hour = 2_131_230_846;
    public static final int yhcssdk_image = 2_131_230_847;
    public static final int yhcssdk_image_index = 2_131_230_848;
    public static final int yhcssdk_input_question = 2_131_230_849;
    public static final int yhcssdk_input_question_content_notice = 2_131_230_850;
    public static final int yhcssdk_input_question_text_length = 2_131_230_851;
    public static final int yhcssdk_input_recharge_contact_phone = 2_131_230_852;
    public static final int yhcssdk_input_recharge_money = 2_131_230_853;
    public static final int yhcssdk_input_recharge_money_limit = 2_131_230_854;
    public static final int yhcssdk_input_recharge_question_content = 2_131_230_855;
    public static final int yhcssdk_input_suggestion_content_notice =
        2_131_230_856;
    public static final int yhcssdk_input_time_notice = 2_131_230_857;
    public static final int yhcssdk_listview_footer_hint_normal = 2_131_230_858;
    public static final int yhcssdk_listview_footer_hint_ready = 2_131_230_859;
    public static final int yhcssdk_listview_header_hint_loading = 2_131_230_860;
    public static final int yhcssdk_listview_header_hint_normal = 2_131_230_861;
    public static final int yhcssdk_listview_header_hint_ready = 2_131_230_862;
    public static final int yhcssdk_listview_header_last_time = 2_131_230_863;
    public static final int yhcssdk_look_other = 2_131_230_864;
    public static final int yhcssdk_minute = 2_131_230_865;
    public static final int yhcssdk_month = 2_131_230_866;
    public static final int yhcssdk_msg_amount_limit = 2_131_230_867;
    public static final int yhcssdk_msg_no_camera = 2_131_230_868;
    public static final int yhcssdk_new_notice = 2_131_230_869;
    public static final int yhcssdk_no = 2_131_230_870;
    public static final int yhcssdk_no_data = 2_131_230_871;
    public static final int yhcssdk_no_record = 2_131_230_872;
    public static final int yhcssdk_no_solve = 2_131_230_873;
    public static final int yhcssdk_no_solve_question = 2_131_230_874;
    public static final int yhcssdk_nohint = 2_131_230_875;
    public static final int yhcssdk_not_comment = 2_131_230_876;
    public static final int yhcssdk_not_select_account = 2_131_230_877;
    public static final int yhcssdk_not_select_problem = 2_131_230_878;
    public static final int yhcssdk_notify_image_permission = 2_131_230_879;
    public static final int yhcssdk_other_issues = 2_131_230_880;
    public static final int yhcssdk_other_query = 2_131_230_881;
    public static final int yhcssdk_phone_number_error_notice = 2_131_230_882;
    public static final int yhcssdk_please_pick_image = 2_131_230_883;
    public static final int yhcssdk_preview = 2_131_230_884;
    public static final int yhcssdk_problem_type = 2_131_230_885;
    public static final int yhcssdk_protocol_notice = 2_131_230_886;
    public static final int yhcssdk_query_submit = 2_131_230_887;
    public static final int yhcssdk_question_solve_notice = 2_131_230_888;
    public static final int yhcssdk_recharge_contact_phone = 2_131_230_889;
    public static final int yhcssdk_recharge_goods = 2_131_230_890;
    public static final int yhcssdk_recharge_money = 2_131_230_891;
    public static final int yhcssdk_recharge_question = 2_131_230_892;
    public static final int yhcssdk_recharge_question_content = 2_131_230_893;
    public static final int yhcssdk_recharge_question_leader = 2_131_230_894;
    public static final int yhcssdk_recharge_question_notice = 2_131_230_895;
    public static final int yhcssdk_recharge_time = 2_131_230_896;
    public static final int yhcssdk_recharge_upload_pic = 2_131_230_897;
    public static final int yhcssdk_remaningcontent = 2_131_230_898;
    public static final int yhcssdk_rep_selcets = 2_131_230_899;
    public static final int yhcssdk_select_exception_time = 2_131_230_900;
    public static final int yhcssdk_select_protocol_notice = 2_131_230_901;
    public static final int yhcssdk_select_recharge_time = 2_131_230_902;
    public static final int yhcssdk_select_time_title = 2_131_230_903;
    public static final int yhcssdk_send = 2_131_230_904;
    public static final int yhcssdk_special_reminder = 2_131_230_905;
    public static final int yhcssdk_special_reminder_content = 2_131_230_906;
    public static final int yhcssdk_submint_tfeedback = 2_131_230_907;
    public static final int yhcssdk_submit = 2_131_230_908;
    public static final int yhcssdk_submit_message = 2_131_230_909;
    public static final int yhcssdk_suggestion_content_tips = 2_131_230_910;
    public static final int yhcssdk_suggestion_leader = 2_131_230_911;
    public static final int yhcssdk_suggestion_tips = 2_131_230_912;
    public static final int yhcssdk_uploading_image_notice = 2_131_230_913;
    public static final int yhcssdk_year = 2_131_230_914;
    public static final int yhcssdk_yes = 2_131_230_915;
    public static final int yhsdk_account_login = 2_131_230_925;
    public static final int yhsdk_account_register = 2_131_230_926;
    public static final int yhsdk_activation_code_tips = 2_131_230_927;
    public static final int yhsdk_actvation_title = 2_131_230_928;
    public static final int yhsdk_bind_phone_tips = 2_131_230_929;
    public static final int yhsdk_custom_phone_number = 2_131_230_930;
    public static final int yhsdk_enter_game = 2_131_230_931;
    public static final int yhsdk_error_pwd_vcode = 2_131_230_932;
    public static final int yhsdk_find_pwd_phone_tips = 2_131_230_933;
    public static final int yhsdk_find_pwd_type = 2_131_230_934;
    public static final int yhsdk_float_layout_gamecenter = 2_131_230_935;
    public static final int yhsdk_float_layout_mine = 2_131_230_936;
    public static final int yhsdk_float_layout_welfare = 2_131_230_937;
    public static final int yhsdk_forget_password = 2_131_230_938;
    public static final int yhsdk_game_server_license_title = 2_131_230_939;
    public static final int yhsdk_game_server_protocol_title = 2_131_230_940;
    public static final int yhsdk_get_text = 2_131_230_941;
    public static final int yhsdk_give_up_pay = 2_131_230_942;
    public static final int yhsdk_go_to_realname = 2_131_230_943;
    public static final int yhsdk_grant_get_number = 2_131_230_944;
    public static final int yhsdk_guest_bind_account = 2_131_230_945;
    public static final int yhsdk_guest_bind_phone = 2_131_230_946;
    public static final int yhsdk_guest_bind_type_tips = 2_131_230_947;
    public static final int yhsdk_guest_bind_yh_account = 2_131_230_948;
    public static final int yhsdk_guest_login = 2_131_230_949;
    public static final int yhsdk_guest_login_tips = 2_131_230_950;
    public static final int yhsdk_guest_login_title = 2_131_230_951;
    public static final int yhsdk_have_been_know = 2_131_230_952;
    public static final int yhsdk_input_account = 2_131_230_953;
    public static final int yhsdk_input_activation_code = 2_131_230_954;
    public static final int yhsdk_input_password = 2_131_230_955;
    public static final int yhsdk_input_password_again = 2_131_230_956;
    public static final int yhsdk_input_phone_number_registerorlogin_tips =
        2_131_230_957;
    public static final int yhsdk_input_real_name = 2_131_230_958;
    public static final int yhsdk_input_realname_card_number = 2_131_230_959;
    public static final int yhsdk_input_verifycode = 2_131_230_960;
    public static final int yhsdk_local_number_login = 2_131_230_961;
    public static final int yhsdk_message_code_input_tips = 2_131_230_962;
    public static final int yhsdk_message_login = 2_131_230_963;
    public static final int yhsdk_no_account = 2_131_230_964;
    public static final int yhsdk_no_real_name = 2_131_230_965;
    public static final int yhsdk_permissions_manager = 2_131_230_966;
    public static final int yhsdk_phone_number = 2_131_230_967;
    public static final int yhsdk_please_input_new_pwd = 2_131_230_968;
    public static final int yhsdk_please_input_phone_number = 2_131_230_969;
    public static final int yhsdk_prviacy_agrement = 2_131_230_970;
    public static final int yhsdk_prviacy_button_agree = 2_131_230_971;
    public static final int yhsdk_prviacy_button_refuse = 2_131_230_972;
    public static final int yhsdk_pwd_not_the_same = 2_131_230_973;
    public static final int yhsdk_read_protocol = 2_131_230_974;
    public static final int yhsdk_read_protocol_text = 2_131_230_975;
    public static final int yhsdk_read_protocol_tips = 2_131_230_976;
    public static final int yhsdk_real_name_tips = 2_131_230_977;
    public static final int yhsdk_real_name_title = 2_131_230_978;
    public static final int yhsdk_register_at_once = 2_131_230_979;
    public static final int yhsdk_submit_activation_code = 2_131_230_980;
    public static final int yhsdk_submit_realname = 2_131_230_981;
    public static final int yhsdk_submit_register = 2_131_230_982;
    public static final int yhsdk_sure = 2_131_230_983;
    public static final int yhsdk_sure_bind_text = 2_131_230_984;
    public static final int yhsdk_up_to_yh_account = 2_131_230_985;
    public static final int yhsdk_use_guest_login = 2_131_230_986;
    public static final int yhsdk_verifycode_tip = 2_131_230_987;
    public static final int yhsdk_prirotor_account = 2_131_230_988;
  }

  public static final class mipmap {
    public static final int app_icon = 2_131_165_184;
    public static final int app_icon_round = 2_131_165_185;
  }

  public static final class menu {
    public static final int main = 2_131_492_864;
  }

  public static final class layout {
    public static final int activity_permissions_manager = 2_131_099_718;
    public static final int layout_shanyan_dialog_privacy = 2_131_099_719;
    public static final int layout_shanyan_dialog_privacy_land = 2_131_099_720;
    public static final int layout_shanyan_loading_item = 2_131_099_721;
    public static final int layout_shanyan_login = 2_131_099_722;
    public static final int layout_shanyan_navigationbar_item = 2_131_099_723;
    public static final int layout_shanyan_privacy = 2_131_099_724;
    public static final int layout_shanyan_privacy_item = 2_131_099_725;
    public static final int main = 2_131_099_648;
    public static final int mobads_cutom_notification_layout = 2_131_099_649;
    public static final int status_bar_ongoing_event_progress_bar =
        2_131_099_650;
    public static final int tt_appdownloader_notification_layout = 2_131_099_651;
    public static final int tt_native_insert_ad_layout = 2_131_099_652;
    public static final int ttdownloader_activity_app_detail_info = 2_131_099_653;
    public static final int ttdownloader_activity_app_privacy_policy =
        2_131_099_654;
    public static final int ttdownloader_dialog_appinfo = 2_131_099_655;
    public static final int ttdownloader_dialog_select_operation = 2_131_099_656;
    public static final int ttdownloader_item_permission = 2_131_099_657;
    public static final int yhcssdk_accouncement_list_title = 2_131_099_658;
    public static final int yhcssdk_activity_customerchat_preview = 2_131_099_659;
    public static final int yhcssdk_activity_image_preview = 2_131_099_660;
    public static final int yhcssdk_activity_picker_image = 2_131_099_661;
    public static final int yhcssdk_contact_pop_layout = 2_131_099_662;
    public static final int yhcssdk_customerchat_left_layout = 2_131_099_663;
    public static final int yhcssdk_customerchat_right_layout = 2_131_099_664;
    public static final int yhcssdk_dialog_date_picker = 2_131_099_665;
    public static final int yhcssdk_evaluate_pop_layout = 2_131_099_666;
    public static final int yhcssdk_feedback_details_left_layout = 2_131_099_667;
    public static final int yhcssdk_feedback_details_right_layout = 2_131_099_668;
    public static final int yhcssdk_fragment_customerchat_layout = 2_131_099_669;
    public static final int yhcssdk_fragment_exception_data_layout = 2_131_099_670;
    public static final int yhcssdk_fragment_exception_question_layout =
        2_131_099_671;
    public static final int yhcssdk_fragment_feedback_details = 2_131_099_672;
    public static final int yhcssdk_fragment_feedback_record_item = 2_131_099_673;
    public static final int yhcssdk_fragment_feedback_record_layout =
        2_131_099_674;
    public static final int yhcssdk_fragment_main_layout = 2_131_099_675;
    public static final int yhcssdk_fragment_otherreport_next = 2_131_099_676;
    public static final int yhcssdk_fragment_plusreport_next = 2_131_099_677;
    public static final int yhcssdk_fragment_recharge_data_layout =
        2_131_099_678;
    public static final int yhcssdk_fragment_recharge_question_layout =
        2_131_099_679;
    public static final int yhcssdk_fragment_replenish_data_layout =
        2_131_099_680;
    public static final int yhcssdk_fragment_report_layout = 2_131_099_681;
    public static final int yhcssdk_fragment_seek_advice_layout = 2_131_099_682;
    public static final int yhcssdk_fragment_suggestion_layout = 2_131_099_683;
    public static final int yhcssdk_item_camera = 2_131_099_684;
    public static final int yhcssdk_item_customerchat_preview = 2_131_099_685;
    public static final int yhcssdk_item_folder = 2_131_099_686;
    public static final int yhcssdk_item_grid_image = 2_131_099_687;
    public static final int yhcssdk_item_preview_image = 2_131_099_688;
    public static final int yhcssdk_item_select_image = 2_131_099_689;
    public static final int yhcssdk_main_announcement_list = 2_131_099_690;
    public static final int yhcssdk_main_layout = 2_131_099_691;
    public static final int yhcssdk_main_loginexception_layout = 2_131_099_692;
    public static final int yhcssdk_main_title_layout = 2_131_099_693;
    public static final int yhcssdk_main_title_notice_layout = 2_131_099_694;
    public static final int yhcssdk_no_data_layout = 2_131_099_695;
    public static final int yhcssdk_notice_query_list_layout = 2_131_099_696;
    public static final int yhcssdk_query_announcement_list = 2_131_099_697;
    public static final int yhcssdk_query_notice_main_layout = 2_131_099_698;
    public static final int yhcssdk_query_noticelist_nodata_layout =
        2_131_099_699;
    public static final int yhcssdk_question_notyce_layout = 2_131_099_700;
    public static final int yhcssdk_question_query_layout = 2_131_099_701;
    public static final int yhcssdk_report_gridview_list_layout = 2_131_099_702;
    public static final int yhcssdk_report_popupwindow_layout = 2_131_099_703;
    public static final int yhcssdk_report_popupwindwo_listitem = 2_131_099_704;
    public static final int yhcssdk_seek_advice_left_layout = 2_131_099_705;
    public static final int yhcssdk_seek_advice_right_layout = 2_131_099_706;
    public static final int yhcssdk_spiner_item_layout = 2_131_099_707;
    public static final int yhcssdk_spinner_popup_window_layout = 2_131_099_708;
    public static final int yhcssdk_yhlistview_footer = 2_131_099_709;
    public static final int yhcssdk_yhlistview_header = 2_131_099_710;
    public static final int yhsdk_activity_account_register = 2_131_099_726;
    public static final int yhsdk_activity_activation_code = 2_131_099_727;
    public static final int yhsdk_activity_forget_password = 2_131_099_728;
    public static final int yhsdk_activity_guest_bind_account = 2_131_099_729;
    public static final int yhsdk_activity_guest_bind_phone = 2_131_099_730;
    public static final int yhsdk_activity_guest_bind_type = 2_131_099_731;
    public static final int yhsdk_activity_guest_login = 2_131_099_732;
    public static final int yhsdk_activity_login = 2_131_099_733;
    public static final int yhsdk_activity_phone_login = 2_131_099_734;
    public static final int yhsdk_activity_phone_verify_code = 2_131_099_735;
    public static final int yhsdk_activity_protocol = 2_131_099_736;
    public static final int yhsdk_activity_pwd_error = 2_131_099_737;
    public static final int yhsdk_activity_real_name = 2_131_099_738;
    public static final int yhsdk_activity_reset_password = 2_131_099_739;
    public static final int yhsdk_customer_dialog = 2_131_099_740;
    public static final int yhsdk_dialog_layout_register_checkcode =
        2_131_099_741;
    public static final int yhsdk_item_permission = 2_131_099_742;
    public static final int yhsdk_layout__navigationbar_item = 2_131_099_743;
    public static final int yhsdk_layout_big_float_left = 2_131_099_744;
    public static final int yhsdk_layout_big_float_right = 2_131_099_745;
    public static final int yhsdk_layout_btnrecview = 2_131_099_746;
    public static final int yhsdk_layout_hide_float_left = 2_131_099_747;
    public static final int yhsdk_layout_hide_float_right = 2_131_099_748;
    public static final int yhsdk_layout_landscape_pay = 2_131_099_749;
    public static final int yhsdk_layout_pr_ment = 2_131_099_750;
    public static final int yhsdk_layout_prcaycentview = 2_131_099_751;
    public static final int yhsdk_layout_pricaybtm = 2_131_099_752;
    public static final int yhsdk_layout_pricaycentreview = 2_131_099_753;
    public static final int yhsdk_layout_pricaycontent = 2_131_099_754;
    public static final int yhsdk_layout_pricaytitle = 2_131_099_755;
    public static final int yhsdk_layout_small_float = 2_131_099_756;
    public static final int yhsdk_new_pay_layout = 2_131_099_757;
    public static final int yhsdk_permissions_manager_layout = 2_131_099_758;
    public static final int yhsdk_pop_window_web_layout = 2_131_099_759;
    public static final int yhsdk_protocol_layout = 2_131_099_760;
    public static final int yhsdk_toast_center_top = 2_131_099_761;
    public static final int yysdk_layout_dialog_style = 2_131_099_711;
    public static final int yysdk_layout_float_aty = 2_131_099_712;
    public static final int yysdk_layout_hide_float_left = 2_131_099_713;
    public static final int yysdk_layout_hide_float_right = 2_131_099_714;
    public static final int yysdk_layout_landscape_pay = 2_131_099_715;
    public static final int yysdk_layout_portait_pay = 2_131_099_716;
    public static final int yysdk_layout_small_float = 2_131_099_717;
  }

  public static final class integer {
    public static final int min_screen_width_bucket = 2_131_034_112;
  }

  public static final class id {
    public static final int action_settings = 2_130_968_869;
    public static final int activity_login_bottom_layout = 2_130_968_870;
    public static final int activity_phone_login_bottom_layout = 2_130_968_871;
    public static final int activity_yh_protocol_view_navigationbar_include =
        2_130_968_872;
    public static final int activity_yh_protocol_view_privacy_layout =
        2_130_968_873;
    public static final int all = 2_130_968_874;
    public static final int appIcon = 2_130_968_576;
    public static final int approveCellular = 2_130_968_577;
    public static final int btnAlbum = 2_130_968_578;
    public static final int btnPreview = 2_130_968_579;
    public static final int btn_action = 2_130_968_580;
    public static final int btn_closed = 2_130_968_581;
    public static final int btn_evaluate = 2_130_968_582;
    public static final int btn_handle = 2_130_968_583;
    public static final int btn_pay = 2_130_968_584;
    public static final int btn_submit = 2_130_968_585;
    public static final int btnview_horizontal = 2_130_968_875;
    public static final int buttonRow = 2_130_968_586;
    public static final int cancelButton = 2_130_968_587;
    public static final int cancel_tv = 2_130_968_588;
    public static final int cb_show = 2_130_968_589;
    public static final int chat_item = 2_130_968_590;
    public static final int confirm_tv = 2_130_968_591;
    public static final int conten_titli = 2_130_968_592;
    public static final int content_layout = 2_130_968_593;
    public static final int content_status = 2_130_968_594;
    public static final int content_text = 2_130_968_595;
    public static final int cover = 2_130_968_596;
    public static final int dash_line = 2_130_968_597;
    public static final int description = 2_130_968_598;
    public static final int downloaderDashboard = 2_130_968_599;
    public static final int dpv_day = 2_130_968_600;
    public static final int dpv_hour = 2_130_968_601;
    public static final int dpv_minute = 2_130_968_602;
    public static final int dpv_month = 2_130_968_603;
    public static final int dpv_year = 2_130_968_604;
    public static final int feedback_listview_details = 2_130_968_605;
    public static final int grid = 2_130_968_606;
    public static final int imageView = 2_130_968_607;
    public static final int img_alipay = 2_130_968_608;
    public static final int img_alipay_selected = 2_130_968_609;
    public static final int img_back = 2_130_968_610;
    public static final int img_photoview = 2_130_968_611;
    public static final int img_rechargepay = 2_130_968_876;
    public static final int img_rechargepay_selected = 2_130_968_877;
    public static final int img_tencent = 2_130_968_612;
    public static final int img_tencent_selected = 2_130_968_613;
    public static final int img_unionpay = 2_130_968_614;
    public static final int img_unionpay_selected = 2_130_968_615;
    public static final int important_tv = 2_130_968_616;
    public static final int indicator = 2_130_968_617;
    public static final int iv_app_icon = 2_130_968_618;
    public static final int iv_check = 2_130_968_619;
    public static final int iv_detail_back = 2_130_968_620;
    public static final int iv_icon = 2_130_968_621;
    public static final int iv_image = 2_130_968_622;
    public static final int iv_photo = 2_130_968_623;
    public static final int iv_privacy_back = 2_130_968_624;
    public static final int left_icon = 2_130_968_625;
    public static final int lin_t1 = 2_130_968_878;
    public static final int line = 2_130_968_626;
    public static final int linearlayout_pricaycontent = 2_130_968_879;
    public static final int linearlayout_report = 2_130_968_627;
    public static final int list_title_content = 2_130_968_628;
    public static final int listview = 2_130_968_629;
    public static final int ll = 2_130_968_880;
    public static final int ll_describe = 2_130_968_630;
    public static final int ll_download = 2_130_968_631;
    public static final int ll_evaluate = 2_130_968_632;
    public static final int ll_event = 2_130_968_633;
    public static final int ll_image = 2_130_968_634;
    public static final int ll_image_picker_title = 2_130_968_635;
    public static final int ll_solve = 2_130_968_636;
    public static final int ll_vedio = 2_130_968_637;
    public static final int ly_alipay = 2_130_968_638;
    public static final int ly_payacount = 2_130_968_639;
    public static final int ly_paynum = 2_130_968_640;
    public static final int ly_product = 2_130_968_641;
    public static final int mask = 2_130_968_642;
    public static final int message = 2_130_968_881;
    public static final int message_tv = 2_130_968_643;
    public static final int myGridView = 2_130_968_644;
    public static final int name = 2_130_968_645;
    public static final int new_message_tips = 2_130_968_646;
    public static final int no = 2_130_968_882;
    public static final int notificationLayout = 2_130_968_647;
    public static final int notification_container = 2_130_968_648;
    public static final int notification_title = 2_130_968_649;
    public static final int pauseButton = 2_130_968_650;
    public static final int permission_list = 2_130_968_651;
    public static final int photo_picker_footer = 2_130_968_652;
    public static final int pop_window_close = 2_130_968_883;
    public static final int pop_window_webview = 2_130_968_884;
    public static final int popupwindow_listview = 2_130_968_653;
    public static final int privacy_webview = 2_130_968_654;
    public static final int progressAsFraction = 2_130_968_655;
    public static final int progressAsPercentage = 2_130_968_656;
    public static final int progressAverageSpeed = 2_130_968_657;
    public static final int progressBar = 2_130_968_658;
    public static final int progressTimeRemaining = 2_130_968_659;
    public static final int progress_bar = 2_130_968_660;
    public static final int rbtn_alipay = 2_130_968_661;
    public static final int rbtn_tencent = 2_130_968_662;
    public static final int rbtn_unionpay = 2_130_968_663;
    public static final int read_status = 2_130_968_664;
    public static final int relativelayout_id = 2_130_968_665;
    public static final int resumeOverCellular = 2_130_968_666;
    public static final int rl_exception = 2_130_968_667;
    public static final int rl_recharge = 2_130_968_668;
    public static final int rly_alipay = 2_130_968_669;
    public static final int rly_tencent = 2_130_968_670;
    public static final int rly_unionpay = 2_130_968_671;
    public static final int sct_t2 = 2_130_968_885;
    public static final int shanyan_view_authority_finish = 2_130_968_886;
    public static final int shanyan_view_baseweb_webview = 2_130_968_887;
    public static final int shanyan_view_bt_one_key_login = 2_130_968_888;
    public static final int shanyan_view_identify_tv = 2_130_968_889;
    public static final int shanyan_view_loading = 2_130_968_890;
    public static final int shanyan_view_loading_parent = 2_130_968_891;
    public static final int shanyan_view_log_image = 2_130_968_892;
    public static final int shanyan_view_login_boby = 2_130_968_893;
    public static final int shanyan_view_login_layout = 2_130_968_894;
    public static final int shanyan_view_navigationbar_back = 2_130_968_895;
    public static final int shanyan_view_navigationbar_back_root = 2_130_968_896;
    public static final int shanyan_view_navigationbar_include = 2_130_968_897;
    public static final int shanyan_view_navigationbar_title = 2_130_968_898;
    public static final int shanyan_view_onkeylogin_loading = 2_130_968_899;
    public static final int shanyan_view_privace_cancel = 2_130_968_900;
    public static final int shanyan_view_privacy_checkbox = 2_130_968_901;
    public static final int shanyan_view_privacy_checkbox_rootlayout =
        2_130_968_902;
    public static final int shanyan_view_privacy_ensure = 2_130_968_903;
    public static final int shanyan_view_privacy_include = 2_130_968_904;
    public static final int shanyan_view_privacy_layout = 2_130_968_905;
    public static final int shanyan_view_privacy_text = 2_130_968_906;
    public static final int shanyan_view_shanyan_navigationbar_root =
        2_130_968_907;
    public static final int shanyan_view_shanyan_privacy_rootlayout =
        2_130_968_908;
    public static final int shanyan_view_slogan = 2_130_968_909;
    public static final int shanyan_view_tv_per_code = 2_130_968_910;
    public static final int size = 2_130_968_672;
    public static final int spinner_listview = 2_130_968_673;
    public static final int splashImage = 2_130_968_674;
    public static final int statusText = 2_130_968_675;
    public static final int textPausedParagraph1 = 2_130_968_676;
    public static final int textPausedParagraph2 = 2_130_968_677;
    public static final int time_remaining = 2_130_968_678;
    public static final int time_tv = 2_130_968_679;
    public static final int title = 2_130_968_680;
    public static final int title_bar = 2_130_968_681;
    public static final int title_content_tv = 2_130_968_682;
    public static final int tt_appdownloader_action = 2_130_968_683;
    public static final int tt_appdownloader_desc = 2_130_968_684;
    public static final int tt_appdownloader_download_progress = 2_130_968_685;
    public static final int tt_appdownloader_download_progress_new =
        2_130_968_686;
    public static final int tt_appdownloader_download_size = 2_130_968_687;
    public static final int tt_appdownloader_download_status = 2_130_968_688;
    public static final int tt_appdownloader_download_success = 2_130_968_689;
    public static final int tt_appdownloader_download_success_size =
        2_130_968_690;
    public static final int tt_appdownloader_download_success_status =
        2_130_968_691;
    public static final int tt_appdownloader_download_text = 2_130_968_692;
    public static final int tt_appdownloader_icon = 2_130_968_693;
    public static final int tt_appdownloader_root = 2_130_968_694;
    public static final int tt_native_insert_ad_img = 2_130_968_695;
    public static final int tt_native_insert_ad_logo = 2_130_968_696;
    public static final int tt_native_insert_ad_root = 2_130_968_697;
    public static final int tt_native_insert_close_icon_img = 2_130_968_698;
    public static final int tt_native_insert_dislike_text = 2_130_968_699;
    public static final int tv_account = 2_130_968_700;
    public static final int tv_answer_time = 2_130_968_701;
    public static final int tv_app_detail = 2_130_968_702;
    public static final int tv_app_developer = 2_130_968_703;
    public static final int tv_app_name = 2_130_968_704;
    public static final int tv_app_privacy = 2_130_968_705;
    public static final int tv_app_version = 2_130_968_706;
    public static final int tv_back = 2_130_968_707;
    public static final int tv_bad = 2_130_968_708;
    public static final int tv_cancel = 2_130_968_709;
    public static final int tv_choose = 2_130_968_710;
    public static final int tv_confirm = 2_130_968_711;
    public static final int tv_delete = 2_130_968_712;
    public static final int tv_desc = 2_130_968_911;
    public static final int tv_done = 2_130_968_713;
    public static final int tv_duration = 2_130_968_714;
    public static final int tv_empty = 2_130_968_715;
    public static final int tv_flag = 2_130_968_912;
    public static final int tv_give_up = 2_130_968_716;
    public static final int tv_good = 2_130_968_717;
    public static final int tv_hour_unit = 2_130_968_718;
    public static final int tv_media_answer_time = 2_130_968_719;
    public static final int tv_message = 2_130_968_720;
    public static final int tv_message_tips = 2_130_968_721;
    public static final int tv_minute_unit = 2_130_968_722;
    public static final int tv_name = 2_130_968_723;
    public static final int tv_notice = 2_130_968_913;
    public static final int tv_payNum = 2_130_968_724;
    public static final int tv_permission_description = 2_130_968_725;
    public static final int tv_permission_title = 2_130_968_726;
    public static final int tv_productName = 2_130_968_727;
    public static final int tv_soso = 2_130_968_728;
    public static final int tv_title = 2_130_968_729;
    public static final int unitySurfaceView = 2_130_968_730;
    public static final int update_title_tv = 2_130_968_731;
    public static final int view_split = 2_130_968_914;
    public static final int vp_photos = 2_130_968_732;
    public static final int vv_vedio = 2_130_968_733;
    public static final int wifiSettingsButton = 2_130_968_734;
    public static final int xlistview_footer_content = 2_130_968_735;
    public static final int xlistview_footer_hint_textview = 2_130_968_736;
    public static final int xlistview_footer_progressbar = 2_130_968_737;
    public static final int xlistview_header_arrow = 2_130_968_738;
    public static final int xlistview_header_content = 2_130_968_739;
    public static final int xlistview_header_hint_textview = 2_130_968_740;
    public static final int xlistview_header_progressbar = 2_130_968_741;
    public static final int xlistview_header_text = 2_130_968_742;
    public static final int xlistview_header_time = 2_130_968_743;
    public static final int yes = 2_130_968_915;
    public static final int yh_agree_refuse_re = 2_130_968_916;
    public static final int yh_big_float_iv = 2_130_968_917;
    public static final int yh_big_float_view = 2_130_968_918;
    public static final int yh_button_agr_ref = 2_130_968_919;
    public static final int yh_float_content = 2_130_968_920;
    public static final int yh_float_gamecenter = 2_130_968_921;
    public static final int yh_float_gift = 2_130_968_922;
    public static final int yh_float_user = 2_130_968_923;
    public static final int yh_float_usercenter = 2_130_968_924;
    public static final int yh_hide_float_iv = 2_130_968_925;
    public static final int yh_im_mImg = 2_130_968_926;
    public static final int yh_protocol_view_webview = 2_130_968_927;
    public static final int yh_samll_float_iv = 2_130_968_928;
    public static final int yh_tv_content = 2_130_968_929;
    public static final int yh_tv_dianhua = 2_130_968_930;
    public static final int yh_tv_mCenTest = 2_130_968_931;
    public static final int yh_tv_mTest = 2_130_968_932;
    public static final int yh_tv_title = 2_130_968_933;
    public static final int yhcssdk_contact_pop_exception = 2_130_968_744;
    public static final int yhcssdk_contact_pop_recharge = 2_130_968_745;
    public static final int yhcssdk_content_tv = 2_130_968_746;
    public static final int yhcssdk_customerchat_left_customer_icon = 2_130_968_747;
    public static final int yhcssdk_customerchat_left_imageview = 2_130_968_748;
    public static final int yhcssdk_customerchat_left_ll_text = 2_130_968_749;
    public static final int yhcssdk_customerchat_left_relativelayout = 2_130_968_750;
    public static final int yhcssdk_customerchat_right_imageview = 2_130_968_751;
    public static final int yhcssdk_customerchat_right_imageview_relativelayout =
        2_130_968_752;
    public static final int yhcssdk_customerchat_right_message_image_sending =
        2_130_968_753;
    public static final int yhcssdk_customerchat_right_message_sending =
        2_130_968_754;
    public static final int yhcssdk_customerchat_right_message_status =
        2_130_968_755;
    public static final int yhcssdk_customerchat_right_relativelayout =
        2_130_968_756;
    public static final int yhcssdk_customerchat_right_user_icon = 2_130_968_757;
    public static final int yhcssdk_customerchat_video_start = 2_130_968_758;
    public static final int yhcssdk_fragment_customerchat_btn_connect =
        2_130_968_759;
    public static final int yhcssdk_fragment_customerchat_btn_send = 2_130_968_760;
    public static final int yhcssdk_fragment_customerchat_et_content = 2_130_968_761;
    public static final int yhcssdk_fragment_customerchat_imageview = 2_130_968_762;
    public static final int yhcssdk_fragment_customerchat_listview = 2_130_968_763;
    public static final int yhcssdk_fragment_customerchat_ll_bottom =
        2_130_968_764;
    public static final int yhcssdk_fragment_exception_btn_contact = 2_130_968_765;
    public static final int yhcssdk_fragment_exception_btn_solve = 2_130_968_766;
    public static final int yhcssdk_fragment_exception_data_btn_submit =
        2_130_968_767;
    public static final int yhcssdk_fragment_exception_data_et_content =
        2_130_968_768;
    public static final int yhcssdk_fragment_exception_data_et_phone =
        2_130_968_769;
    public static final int yhcssdk_fragment_exception_data_layout_tv_time =
        2_130_968_770;
    public static final int yhcssdk_fragment_exception_data_linearlayout =
        2_130_968_771;
    public static final int yhcssdk_fragment_exception_tv_content = 2_130_968_772;
    public static final int yhcssdk_fragment_feedback_item_tv_content =
        2_130_968_773;
    public static final int yhcssdk_fragment_feedback_item_tv_no = 2_130_968_774;
    public static final int yhcssdk_fragment_feedback_item_tv_status =
        2_130_968_775;
    public static final int yhcssdk_fragment_feedback_item_tv_time = 2_130_968_776;
    public static final int yhcssdk_fragment_feedback_listview = 2_130_968_777;
    public static final int yhcssdk_fragment_feedback_tv = 2_130_968_778;
    public static final int yhcssdk_fragment_main_account_notice_gridview =
        2_130_968_779;
    public static final int yhcssdk_fragment_main_btn = 2_130_968_780;
    public static final int yhcssdk_fragment_main_et = 2_130_968_781;
    public static final int yhcssdk_fragment_main_hot_gridview = 2_130_968_782;
    public static final int yhcssdk_fragment_main_normal_gridview = 2_130_968_783;
    public static final int yhcssdk_fragment_main_notice_btn = 2_130_968_784;
    public static final int yhcssdk_fragment_main_notice_et = 2_130_968_785;
    public static final int yhcssdk_fragment_main_problem_notice_gridview =
        2_130_968_786;
    public static final int yhcssdk_fragment_main_tv_notice = 2_130_968_787;
    public static final int yhcssdk_fragment_otherreport_btnIncivilization =
        2_130_968_788;
    public static final int yhcssdk_fragment_otherreport_btnPlus = 2_130_968_789;
    public static final int yhcssdk_fragment_otherreport_btnViolation =
        2_130_968_790;
    public static final int yhcssdk_fragment_otherreport_btn_submit =
        2_130_968_791;
    public static final int yhcssdk_fragment_otherreport_et_id = 2_130_968_792;
    public static final int yhcssdk_fragment_otherreport_radiogroup =
        2_130_968_793;
    public static final int yhcssdk_fragment_otherreport_tv_time = 2_130_968_794;
    public static final int yhcssdk_fragment_plusreport_btnIncivilization =
        2_130_968_795;
    public static final int yhcssdk_fragment_plusreport_btnPlus = 2_130_968_796;
    public static final int yhcssdk_fragment_plusreport_btnViolation =
        2_130_968_797;
    public static final int yhcssdk_fragment_plusreport_et_id = 2_130_968_798;
    public static final int yhcssdk_fragment_plusreport_framelayout =
        2_130_968_799;
    public static final int yhcssdk_fragment_plusreport_radiogroup =
        2_130_968_800;
    public static final int yhcssdk_fragment_plusreport_tv_scence =
        2_130_968_801;
    public static final int yhcssdk_fragment_plusreport_tv_time = 2_130_968_802;
    public static final int yhcssdk_fragment_query_listview = 2_130_968_803;
    public static final int yhcssdk_fragment_recharge_btn_contact =
        2_130_968_804;
    public static final int yhcssdk_fragment_recharge_btn_solve = 2_130_968_805;
    public static final int yhcssdk_fragment_recharge_data_btn_submit =
        2_130_968_806;
    public static final int yhcssdk_fragment_recharge_data_et_content =
        2_130_968_807;
    public static final int yhcssdk_fragment_recharge_data_et_money =
        2_130_968_808;
    public static final int yhcssdk_fragment_recharge_data_et_phone =
        2_130_968_809;
    public static final int yhcssdk_fragment_recharge_data_layout_tv_time =
        2_130_968_810;
    public static final int yhcssdk_fragment_recharge_data_linearlayout =
        2_130_968_811;
    public static final int yhcssdk_fragment_recharge_data_tv_goods =
        2_130_968_812;
    public static final int yhcssdk_fragment_recharge_tv_content = 2_130_968_813;
    public static final int yhcssdk_fragment_seek_advice_btn = 2_130_968_814;
    public static final int yhcssdk_fragment_seek_advice_btn_contact =
        2_130_968_815;
    public static final int yhcssdk_fragment_seek_advice_btn_solve =
        2_130_968_816;
    public static final int yhcssdk_fragment_seek_advice_et = 2_130_968_817;
    public static final int yhcssdk_fragment_suggestion_btn_submit =
        2_130_968_818;
    public static final int yhcssdk_fragment_suggestion_contact = 2_130_968_819;
    public static final int yhcssdk_fragment_suggestion_et_content =
        2_130_968_820;
    public static final int yhcssdk_fragment_suggestion_et_phone =
        2_130_968_821;
    public static final int yhcssdk_fragment_suggestion_linearlayout =
        2_130_968_822;
    public static final int yhcssdk_fragment_suggestion_tv_count =
        2_130_968_823;
    public static final int yhcssdk_give_iv = 2_130_968_824;
    public static final int yhcssdk_give_tv = 2_130_968_825;
    public static final int yhcssdk_ll_change = 2_130_968_826;
    public static final int yhcssdk_main_title_layout_back = 2_130_968_827;
    public static final int yhcssdk_main_title_layout_close = 2_130_968_828;
    public static final int yhcssdk_main_title_layout_content = 2_130_968_829;
    public static final int yhcssdk_main_title_layout_forward = 2_130_968_830;
    public static final int yhcssdk_main_title_layout_home = 2_130_968_831;
    public static final int yhcssdk_name_tv = 2_130_968_832;
    public static final int yhcssdk_no_solve = 2_130_968_833;
    public static final int yhcssdk_notice_protocol_iv = 2_130_968_834;
    public static final int yhcssdk_notice_query_layout_tv = 2_130_968_835;
    public static final int yhcssdk_protocol_checkbox = 2_130_968_836;
    public static final int yhcssdk_protocol_tv = 2_130_968_837;
    public static final int yhcssdk_query_layout_tv = 2_130_968_838;
    public static final int yhcssdk_query_main_layout = 2_130_968_839;
    public static final int yhcssdk_query_notice_btn = 2_130_968_840;
    public static final int yhcssdk_query_notice_et = 2_130_968_841;
    public static final int yhcssdk_re_report = 2_130_968_842;
    public static final int yhcssdk_refresh = 2_130_968_843;
    public static final int yhcssdk_reminder_content_tv = 2_130_968_844;
    public static final int yhcssdk_report_btnIncivilization = 2_130_968_845;
    public static final int yhcssdk_report_btnNext = 2_130_968_846;
    public static final int yhcssdk_report_btnPlus = 2_130_968_847;
    public static final int yhcssdk_report_btnViolation = 2_130_968_848;
    public static final int yhcssdk_report_btn_submit = 2_130_968_849;
    public static final int yhcssdk_report_et = 2_130_968_850;
    public static final int yhcssdk_report_framelayout = 2_130_968_851;
    public static final int yhcssdk_report_gdReportlist = 2_130_968_852;
    public static final int yhcssdk_report_gridview_list_iv = 2_130_968_853;
    public static final int yhcssdk_report_gridview_list_tv = 2_130_968_854;
    public static final int yhcssdk_report_iv = 2_130_968_855;
    public static final int yhcssdk_report_radiogroup = 2_130_968_856;
    public static final int yhcssdk_seek_advice_left_customer_icon =
        2_130_968_857;
    public static final int yhcssdk_seek_advice_left_tv = 2_130_968_858;
    public static final int yhcssdk_seek_advice_right_tv = 2_130_968_859;
    public static final int yhcssdk_seek_advice_right_user_icon = 2_130_968_860;
    public static final int yhcssdk_selected_tv = 2_130_968_861;
    public static final int yhcssdk_solve = 2_130_968_862;
    public static final int yhcssdk_special_reminder_tv = 2_130_968_863;
    public static final int yhsdk_account_login_et_account = 2_130_968_934;
    public static final int yhsdk_account_login_et_pwd = 2_130_968_935;
    public static final int yhsdk_account_login_ll_guest = 2_130_968_936;
    public static final int yhsdk_account_login_tv_forget_pwd = 2_130_968_937;
    public static final int yhsdk_account_login_tv_guest = 2_130_968_938;
    public static final int yhsdk_account_login_tv_phone = 2_130_968_939;
    public static final int yhsdk_account_login_tv_register = 2_130_968_940;
    public static final int yhsdk_account_register_et_account = 2_130_968_941;
    public static final int yhsdk_account_register_et_code = 2_130_968_942;
    public static final int yhsdk_account_register_et_pwd = 2_130_968_943;
    public static final int yhsdk_account_register_et_pwd_again = 2_130_968_944;
    public static final int yhsdk_account_register_imageview_code = 2_130_968_945;
    public static final int yhsdk_account_register_ll_verify = 2_130_968_946;
    public static final int yhsdk_activaton_code_et_code = 2_130_968_947;
    public static final int yhsdk_activity_account_register_btn_submit =
        2_130_968_948;
    public static final int yhsdk_activity_bind_account_btn_submit = 2_130_968_949;
    public static final int yhsdk_activity_find_pwd_phone_num = 2_130_968_950;
    public static final int yhsdk_activity_guest_bind_type_btn_next =
        2_130_968_951;
    public static final int yhsdk_activity_login_btn_login = 2_130_968_952;
    public static final int yhsdk_activity_login_layout_uid = 2_130_968_953;
    public static final int yhsdk_activity_phone_login_btn_enter = 2_130_968_954;
    public static final int yhsdk_bind_account_et_account = 2_130_968_955;
    public static final int yhsdk_bind_account_et_pwd = 2_130_968_956;
    public static final int yhsdk_bind_account_et_pwd_again = 2_130_968_957;
    public static final int yhsdk_btn_not_real_name = 2_130_968_958;
    public static final int yhsdk_btn_submit_activation_code = 2_130_968_959;
    public static final int yhsdk_btn_submit_real_name = 2_130_968_960;
    public static final int yhsdk_btn_up_to_yh_account = 2_130_968_961;
    public static final int yhsdk_btn_use_guest_login = 2_130_968_962;
    public static final int yhsdk_centreview_horizontal = 2_130_968_963;
    public static final int yhsdk_dialog_layout_et_code = 2_130_968_964;
    public static final int yhsdk_dialog_layout_imageview_code = 2_130_968_965;
    public static final int yhsdk_dialog_layout_navigationbar_close = 2_130_968_966;
    public static final int yhsdk_dialog_layout_submit = 2_130_968_967;
    public static final int yhsdk_error_password_btn_sure = 2_130_968_968;
    public static final int yhsdk_error_pwd_et_code = 2_130_968_969;
    public static final int yhsdk_error_pwd_iv_code = 2_130_968_970;
    public static final int yhsdk_error_pwd_refresh = 2_130_968_971;
    public static final int yhsdk_error_pwd_tips = 2_130_968_972;
    public static final int yhsdk_find_password_btn_sure = 2_130_968_973;
    public static final int yhsdk_find_password_et_number = 2_130_968_974;
    public static final int yhsdk_find_password_tv_get_code = 2_130_968_975;
    public static final int yhsdk_forget_password_btn_sure = 2_130_968_976;
    public static final int yhsdk_forget_pwd_et = 2_130_968_977;
    public static final int yhsdk_guest_bind_phone_btn_enter = 2_130_968_978;
    public static final int yhsdk_guest_bind_phone_et_account = 2_130_968_979;
    public static final int yhsdk_guest_bind_phone_et_code = 2_130_968_980;
    public static final int yhsdk_guest_bind_phone_tv_get_code = 2_130_968_981;
    public static final int yhsdk_guest_bind_rg_type = 2_130_968_982;
    public static final int yhsdk_guest_bind_tv_flag = 2_130_968_983;
    public static final int yhsdk_iv_dropdown = 2_130_968_984;
    public static final int yhsdk_iv_reset_pwd = 2_130_968_985;
    public static final int yhsdk_phone_login_et_account = 2_130_968_986;
    public static final int yhsdk_phone_login_et_code = 2_130_968_987;
    public static final int yhsdk_phone_login_ll_guest = 2_130_968_988;
    public static final int yhsdk_phone_login_tv_account = 2_130_968_989;
    public static final int yhsdk_phone_login_tv_get_code = 2_130_968_990;
    public static final int yhsdk_phone_login_tv_guest = 2_130_968_991;
    public static final int yhsdk_protocol_layout_checkbox = 2_130_968_992;
    public static final int yhsdk_protocol_layout_protocol = 2_130_968_993;
    public static final int yhsdk_rb_account = 2_130_968_994;
    public static final int yhsdk_rb_phone = 2_130_968_995;
    public static final int yhsdk_real_name_et_card_number = 2_130_968_996;
    public static final int yhsdk_real_name_et_name = 2_130_968_997;
    public static final int yhsdk_reset_password_btn_sure = 2_130_968_998;
    public static final int yhsdk_reset_password_et_pwd = 2_130_968_999;
    public static final int yhsdk_reset_password_et_pwd_again = 2_130_969_000;
    public static final int yhsdk_rg_type = 2_130_969_001;
    public static final int yhsdk_switch_account = 2_130_969_002;
    public static final int yhsdk_toast_msg = 2_130_969_003;
    public static final int yhsdk_view_layout_navigationbar_back = 2_130_969_004;
    public static final int yhsdk_view_layout_navigationbar_back_root =
        2_130_969_005;
    public static final int yhsdk_view_layout_navigationbar_close = 2_130_969_006;
    public static final int yhsdk_view_layout_navigationbar_root = 2_130_969_007;
    public static final int yhsdk_view_layout_navigationbar_title = 2_130_969_008;
    public static final int yy_dialog_logout = 2_130_968_864;
    public static final int yy_dialog_result = 2_130_968_865;
    public static final int yy_dialog_switch = 2_130_968_866;
    public static final int yy_hide_float_iv = 2_130_968_867;
    public static final int yy_samll_float_iv = 2_130_968_868;
  }

  public static final class drawable {
    public static final int app_banner = 2_130_903_040;
    public static final int app_icon = 2_130_903_172;
    public static final int bd_bg_square_round_corner_blue = 2_130_903_041;
    public static final int bd_progress_bar_horizontal_blue = 2_130_903_042;
    public static final int gdt_ic_back = 2_130_903_043;
    public static final int gdt_ic_browse = 2_130_903_044;
    public static final int gdt_ic_download = 2_130_903_045;
    public static final int gdt_ic_enter_fullscreen = 2_130_903_046;
    public static final int gdt_ic_exit_fullscreen = 2_130_903_047;
    public static final int gdt_ic_express_back_to_port = 2_130_903_048;
    public static final int gdt_ic_express_close = 2_130_903_049;
    public static final int gdt_ic_express_enter_fullscreen = 2_130_903_050;
    public static final int gdt_ic_express_pause = 2_130_903_051;
    public static final int gdt_ic_express_play = 2_130_903_052;
    public static final int gdt_ic_express_volume_off = 2_130_903_053;
    public static final int gdt_ic_express_volume_on = 2_130_903_054;
    public static final int gdt_ic_gesture_arrow_down = 2_130_903_055;
    public static final int gdt_ic_gesture_arrow_right = 2_130_903_056;
    public static final int gdt_ic_gesture_hand = 2_130_903_057;
    public static final int gdt_ic_native_back = 2_130_903_058;
    public static final int gdt_ic_native_download = 2_130_903_059;
    public static final int gdt_ic_native_volume_off = 2_130_903_060;
    public static final int gdt_ic_native_volume_on = 2_130_903_061;
    public static final int gdt_ic_pause = 2_130_903_062;
    public static final int gdt_ic_play = 2_130_903_063;
    public static final int gdt_ic_progress_thumb_normal = 2_130_903_064;
    public static final int gdt_ic_replay = 2_130_903_065;
    public static final int gdt_ic_seekbar_background = 2_130_903_066;
    public static final int gdt_ic_seekbar_progress = 2_130_903_067;
    public static final int gdt_ic_video_detail_close = 2_130_903_068;
    public static final int gdt_ic_volume_off = 2_130_903_069;
    public static final int gdt_ic_volume_on = 2_130_903_070;
    public static final int ic_launcher = 2_130_903_071;
    public static final int ic_stat_bd_notif_download = 2_130_903_072;
    public static final int notify_panel_notification_icon_bg = 2_130_903_073;
    public static final int tt_appdownloader_action_bg = 2_130_903_074;
    public static final int tt_appdownloader_action_new_bg = 2_130_903_075;
    public static final int tt_appdownloader_ad_detail_download_progress =
        2_130_903_076;
    public static final int tt_appdownloader_detail_download_success_bg =
        2_130_903_077;
    public static final int tt_appdownloader_download_progress_bar_horizontal =
        2_130_903_078;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new =
        2_130_903_079;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night =
        2_130_903_080;
    public static final int tt_circle_solid_main = 2_130_903_081;
    public static final int tt_dislike_icon = 2_130_903_082;
    public static final int ttdownloader_bg_appinfo_btn = 2_130_903_083;
    public static final int ttdownloader_bg_appinfo_dialog = 2_130_903_084;
    public static final int ttdownloader_bg_button_blue_corner = 2_130_903_085;
    public static final int ttdownloader_bg_kllk_btn1 = 2_130_903_086;
    public static final int ttdownloader_bg_kllk_btn2 = 2_130_903_087;
    public static final int ttdownloader_bg_transparent = 2_130_903_088;
    public static final int ttdownloader_bg_white_corner = 2_130_903_089;
    public static final int ttdownloader_dash_line = 2_130_903_090;
    public static final int ttdownloader_icon_back_arrow = 2_130_903_091;
    public static final int ttdownloader_icon_download = 2_130_903_092;
    public static final int ttdownloader_icon_yes = 2_130_903_093;
    public static final int umcsdk_check_image = 2_130_903_173;
    public static final int umcsdk_load_dot_white = 2_130_903_213;
    public static final int umcsdk_login_btn_bg = 2_130_903_214;
    public static final int umcsdk_mobile_logo = 2_130_903_215;
    public static final int umcsdk_return_bg = 2_130_903_216;
    public static final int umcsdk_shanyan_authbackground = 2_130_903_217;
    public static final int umcsdk_shanyan_btn_normal = 2_130_903_218;
    public static final int umcsdk_shanyan_btn_press = 2_130_903_219;
    public static final int umcsdk_shanyan_loading_bg = 2_130_903_220;
    public static final int umcsdk_shanyan_progress_anim = 2_130_903_221;
    public static final int umcsdk_shanyan_progress_bar_states = 2_130_903_222;
    public static final int umcsdk_uncheck_image = 2_130_903_223;
    public static final int unity_static_splash = 2_130_903_094;
    public static final int yhcssdk_back_bg = 2_130_903_095;
    public static final int yhcssdk_bg_customerchat_photo = 2_130_903_096;
    public static final int yhcssdk_bg_report_next = 2_130_903_097;
    public static final int yhcssdk_bg_report_text_no_selected = 2_130_903_098;
    public static final int yhcssdk_bg_report_text_selected = 2_130_903_099;
    public static final int yhcssdk_btn_bg_blue = 2_130_903_100;
    public static final int yhcssdk_btn_bg_blue_new = 2_130_903_101;
    public static final int yhcssdk_btn_bg_gray = 2_130_903_102;
    public static final int yhcssdk_btn_bg_no_color = 2_130_903_103;
    public static final int yhcssdk_btn_bg_selector = 2_130_903_104;
    public static final int yhcssdk_btn_bg_yellow = 2_130_903_105;
    public static final int yhcssdk_btn_selected = 2_130_903_106;
    public static final int yhcssdk_btn_unselected = 2_130_903_107;
    public static final int yhcssdk_customerchat_video_start = 2_130_903_108;
    public static final int yhcssdk_default_check = 2_130_903_109;
    public static final int yhcssdk_default_error = 2_130_903_110;
    public static final int yhcssdk_edittext_bg_normal = 2_130_903_111;
    public static final int yhcssdk_edittext_selector_frame = 2_130_903_112;
    public static final int yhcssdk_evaluate_bad = 2_130_903_113;
    public static final int yhcssdk_evaluate_good = 2_130_903_114;
    public static final int yhcssdk_evaluate_soso = 2_130_903_115;
    public static final int yhcssdk_home_icon_bg = 2_130_903_116;
    public static final int yhcssdk_home_nav_bg = 2_130_903_117;
    public static final int yhcssdk_ic_action_discard = 2_130_903_118;
    public static final int yhcssdk_icon_back = 2_130_903_119;
    public static final int yhcssdk_icon_chat_announcement = 2_130_903_120;
    public static final int yhcssdk_icon_customer = 2_130_903_121;
    public static final int yhcssdk_icon_down = 2_130_903_122;
    public static final int yhcssdk_icon_forward = 2_130_903_123;
    public static final int yhcssdk_icon_home = 2_130_903_124;
    public static final int yhcssdk_icon_loginexception = 2_130_903_125;
    public static final int yhcssdk_icon_refresh = 2_130_903_126;
    public static final int yhcssdk_icon_selected = 2_130_903_127;
    public static final int yhcssdk_icon_unselected = 2_130_903_128;
    public static final int yhcssdk_icon_up = 2_130_903_129;
    public static final int yhcssdk_icon_user = 2_130_903_130;
    public static final int yhcssdk_iconnnnn_close = 2_130_903_131;
    public static final int yhcssdk_image_thub = 2_130_903_132;
    public static final int yhcssdk_listview_arrow = 2_130_903_133;
    public static final int yhcssdk_main_bg_trans = 2_130_903_134;
    public static final int yhcssdk_main_content_bg_image = 2_130_903_135;
    public static final int yhcssdk_main_home_item_bg = 2_130_903_136;
    public static final int yhcssdk_main_home_item_no_stroke = 2_130_903_137;
    public static final int yhcssdk_main_notice_image = 2_130_903_138;
    public static final int yhcssdk_main_title_bg = 2_130_903_139;
    public static final int yhcssdk_messag_give = 2_130_903_140;
    public static final int yhcssdk_messag_give_no = 2_130_903_141;
    public static final int yhcssdk_messag_give_yes = 2_130_903_142;
    public static final int yhcssdk_messag_report = 2_130_903_143;
    public static final int yhcssdk_messag_report_no = 2_130_903_144;
    public static final int yhcssdk_messag_report_yes = 2_130_903_145;
    public static final int yhcssdk_messag_selected = 2_130_903_146;
    public static final int yhcssdk_message_give_bg = 2_130_903_147;
    public static final int yhcssdk_message_give_yes_bg = 2_130_903_148;
    public static final int yhcssdk_message_tips_bg = 2_130_903_149;
    public static final int yhcssdk_no_record = 2_130_903_150;
    public static final int yhcssdk_notice_list_btn = 2_130_903_151;
    public static final int yhcssdk_plus = 2_130_903_152;
    public static final int yhcssdk_pop_bg = 2_130_903_153;
    public static final int yhcssdk_progressbar_bg = 2_130_903_154;
    public static final int yhcssdk_progressbar_icon = 2_130_903_155;
    public static final int yhcssdk_query_selected_bg = 2_130_903_156;
    public static final int yhcssdk_question_edittext_bg_focus = 2_130_903_157;
    public static final int yhcssdk_question_edittext_bg_normal = 2_130_903_158;
    public static final int yhcssdk_question_edittext_selector_frame = 2_130_903_159;
    public static final int yhcssdk_recharge_tv_bg = 2_130_903_160;
    public static final int yhcssdk_report_bg = 2_130_903_161;
    public static final int yhcssdk_report_tv_bg = 2_130_903_162;
    public static final int yhcssdk_scrollbar_thumb_icon = 2_130_903_163;
    public static final int yhcssdk_scrollbar_track_icon = 2_130_903_164;
    public static final int yhcssdk_seek_advice_item_left_bg = 2_130_903_165;
    public static final int yhcssdk_seek_advice_item_right_bg = 2_130_903_166;
    public static final int yhcssdk_selector_report_bg_text = 2_130_903_167;
    public static final int yhcssdk_selector_text_indicator = 2_130_903_168;
    public static final int yhcssdk_take_photo = 2_130_903_169;
    public static final int yhcssdk_text_indicator_normal = 2_130_903_170;
    public static final int yhcssdk_text_indicator_pressed = 2_130_903_171;
    public static final int yhsdk_bottom_corner_no_top_line = 2_130_903_224;
    public static final int yhsdk_bottom_solid_border_e8e9ed = 2_130_903_225;
    public static final int yhsdk_bottom_solid_border_fafbfc = 2_130_903_226;
    public static final int yhsdk_btn_bg_blue = 2_130_903_227;
    public static final int yhsdk_btn_bg_gray = 2_130_903_228;
    public static final int yhsdk_btn_checkbox_off = 2_130_903_229;
    public static final int yhsdk_btn_checkbox_on = 2_130_903_230;
    public static final int yhsdk_btn_close = 2_130_903_231;
    public static final int yhsdk_btn_dropdown = 2_130_903_232;
    public static final int yhsdk_cen_parc_lightblue = 2_130_903_233;
    public static final int yhsdk_check_boxs_bg = 2_130_903_234;
    public static final int yhsdk_check_boxs_normal = 2_130_903_235;
    public static final int yhsdk_check_boxs_selected = 2_130_903_236;
    public static final int yhsdk_corner_edtx = 2_130_903_237;
    public static final int yhsdk_corner_gray_backgound = 2_130_903_238;
    public static final int yhsdk_corner_not_submit_btn = 2_130_903_239;
    public static final int yhsdk_corner_pay_btn = 2_130_903_240;
    public static final int yhsdk_corner_recommend = 2_130_903_241;
    public static final int yhsdk_corner_submit_btn = 2_130_903_242;
    public static final int yhsdk_corner_vcode = 2_130_903_243;
    public static final int yhsdk_corner_windows = 2_130_903_244;
    public static final int yhsdk_dialog_bg = 2_130_903_245;
    public static final int yhsdk_drop_list = 2_130_903_246;
    public static final int yhsdk_edittext_bg = 2_130_903_247;
    public static final int yhsdk_float_gamecenter = 2_130_903_248;
    public static final int yhsdk_float_layout_bg = 2_130_903_249;
    public static final int yhsdk_float_usercenter = 2_130_903_250;
    public static final int yhsdk_float_welfare = 2_130_903_251;
    public static final int yhsdk_floatimg_hide_left = 2_130_903_252;
    public static final int yhsdk_floatimg_hide_right = 2_130_903_253;
    public static final int yhsdk_icon_account_login = 2_130_903_254;
    public static final int yhsdk_icon_back = 2_130_903_255;
    public static final int yhsdk_icon_close = 2_130_903_256;
    public static final int yhsdk_icon_guest_login = 2_130_903_257;
    public static final int yhsdk_icon_phone_login = 2_130_903_258;
    public static final int yhsdk_icon_selected = 2_130_903_259;
    public static final int yhsdk_icon_unselected = 2_130_903_260;
    public static final int yhsdk_land_alipay = 2_130_903_261;
    public static final int yhsdk_land_bankcard = 2_130_903_262;
    public static final int yhsdk_land_selected = 2_130_903_263;
    public static final int yhsdk_land_wechat = 2_130_903_264;
    public static final int yhsdk_left_border = 2_130_903_265;
    public static final int yhsdk_left_corner = 2_130_903_266;
    public static final int yhsdk_left_radio_checked = 2_130_903_267;
    public static final int yhsdk_left_radio_uncheck = 2_130_903_268;
    public static final int yhsdk_login_bg = 2_130_903_269;
    public static final int yhsdk_logo = 2_130_903_270;
    public static final int yhsdk_main_bg = 2_130_903_271;
    public static final int yhsdk_main_bg_new = 2_130_903_272;
    public static final int yhsdk_middle_radio_checked = 2_130_903_273;
    public static final int yhsdk_middle_radio_uncheck = 2_130_903_274;
    public static final int yhsdk_notifi_logo = 2_130_903_275;
    public static final int yhsdk_p_alipay = 2_130_903_276;
    public static final int yhsdk_p_bankcard = 2_130_903_277;
    public static final int yhsdk_p_wechat = 2_130_903_278;
    public static final int yhsdk_pay_bg = 2_130_903_279;
    public static final int yhsdk_pay_icon_szf = 2_130_903_280;
    public static final int yhsdk_progress_bar_states = 2_130_903_281;
    public static final int yhsdk_refresh = 2_130_903_282;
    public static final int yhsdk_reset_pwd = 2_130_903_283;
    public static final int yhsdk_right_radio_checked = 2_130_903_284;
    public static final int yhsdk_right_radio_uncheck = 2_130_903_285;
    public static final int yhsdk_selector_text = 2_130_903_286;
    public static final int yhsdk_switch_account_icon = 2_130_903_287;
    public static final int yhsdk_toast_center_bg = 2_130_903_288;
    public static final int yhsdk_top_bottom_solid_border = 2_130_903_289;
    public static final int yhsdk_top_corner_no_bottom_line = 2_130_903_290;
    public static final int yhsdk_top_corners_bule_bg = 2_130_903_291;
    public static final int yysdk_bottom_corner_no_top_line = 2_130_903_174;
    public static final int yysdk_bottom_solid_border_e8e9ed = 2_130_903_175;
    public static final int yysdk_bottom_solid_border_fafbfc = 2_130_903_176;
    public static final int yysdk_btn_checkbox_off = 2_130_903_177;
    public static final int yysdk_btn_checkbox_on = 2_130_903_178;
    public static final int yysdk_btn_close = 2_130_903_179;
    public static final int yysdk_corner_edtx = 2_130_903_180;
    public static final int yysdk_corner_gray_backgound = 2_130_903_181;
    public static final int yysdk_corner_not_submit_btn = 2_130_903_182;
    public static final int yysdk_corner_pay_btn = 2_130_903_183;
    public static final int yysdk_corner_recommend = 2_130_903_184;
    public static final int yysdk_corner_submit_btn = 2_130_903_185;
    public static final int yysdk_corner_vcode = 2_130_903_186;
    public static final int yysdk_corner_windows = 2_130_903_187;
    public static final int yysdk_drop_list = 2_130_903_188;
    public static final int yysdk_floatimg_hide_left = 2_130_903_189;
    public static final int yysdk_floatimg_hide_right = 2_130_903_190;
    public static final int yysdk_floatimg_light_left = 2_130_903_191;
    public static final int yysdk_floatimg_light_right = 2_130_903_192;
    public static final int yysdk_floatimg_shadow = 2_130_903_193;
    public static final int yysdk_land_alipay = 2_130_903_194;
    public static final int yysdk_land_bankcard = 2_130_903_195;
    public static final int yysdk_land_selected = 2_130_903_196;
    public static final int yysdk_land_wechat = 2_130_903_197;
    public static final int yysdk_left_border = 2_130_903_198;
    public static final int yysdk_left_corner = 2_130_903_199;
    public static final int yysdk_left_radio_checked = 2_130_903_200;
    public static final int yysdk_left_radio_uncheck = 2_130_903_201;
    public static final int yysdk_middle_radio_checked = 2_130_903_202;
    public static final int yysdk_middle_radio_uncheck = 2_130_903_203;
    public static final int yysdk_notifi_logo = 2_130_903_204;
    public static final int yysdk_p_alipay = 2_130_903_205;
    public static final int yysdk_p_bankcard = 2_130_903_206;
    public static final int yysdk_p_wechat = 2_130_903_207;
    public static final int yysdk_right_radio_checked = 2_130_903_208;
    public static final int yysdk_right_radio_uncheck = 2_130_903_209;
    public static final int yysdk_selector_checkbox = 2_130_903_210;
    public static final int yysdk_top_bottom_solid_border = 2_130_903_211;
    public static final int yysdk_top_corner_no_bottom_line = 2_130_903_212;
  }

  public static final class color {
    public static final int activity_backgroup = 2_130_837_504;
    public static final int
        tt_appdownloader_notification_material_background_color = 2_130_837_505;
    public static final int tt_appdownloader_notification_title_color = 2_130_837_506;
    public static final int tt_appdownloader_s1 = 2_130_837_507;
    public static final int tt_appdownloader_s13 = 2_130_837_508;
    public static final int tt_appdownloader_s18 = 2_130_837_509;
    public static final int tt_appdownloader_s4 = 2_130_837_510;
    public static final int tt_appdownloader_s8 = 2_130_837_511;
    public static final int tt_transparent = 2_130_837_512;
    public static final int tt_white = 2_130_837_513;
    public static final int ttdownloader_transparent = 2_130_837_514;
    public static final int yhcssdk_action_text_color_enabled = 2_130_837_515;
    public static final int yhcssdk_action_text_color_normal = 2_130_837_516;
    public static final int yhcssdk_action_text_color_pressed = 2_130_837_517;
    public static final int yhcssdk_advice = 2_130_837_518;
    public static final int yhcssdk_advice_nav_black = 2_130_837_519;
    public static final int yhcssdk_announcement_list_content = 2_130_837_520;
    public static final int yhcssdk_announcement_list_title = 2_130_837_521;
    public static final int yhcssdk_base_bg = 2_130_837_522;
    public static final int yhcssdk_bgDarkGray = 2_130_837_523;
    public static final int yhcssdk_bgWindowBack = 2_130_837_524;
    public static final int yhcssdk_black = 2_130_837_525;
    public static final int yhcssdk_btn_bg_normal = 2_130_837_526;
    public static final int yhcssdk_btn_bg_pressed = 2_130_837_527;
    public static final int yhcssdk_callback_time_black = 2_130_837_528;
    public static final int yhcssdk_date_picker_bg = 2_130_837_529;
    public static final int yhcssdk_date_picker_divider = 2_130_837_530;
    public static final int yhcssdk_date_picker_text_dark = 2_130_837_531;
    public static final int yhcssdk_date_picker_text_light = 2_130_837_532;
    public static final int yhcssdk_fragment_main_btn = 2_130_837_533;
    public static final int yhcssdk_gray = 2_130_837_534;
    public static final int yhcssdk_green = 2_130_837_535;
    public static final int yhcssdk_input_hint = 2_130_837_536;
    public static final int yhcssdk_input_solid = 2_130_837_537;
    public static final int yhcssdk_line_gray = 2_130_837_538;
    public static final int yhcssdk_line_white = 2_130_837_539;
    public static final int yhcssdk_main_bg_no_stroke = 2_130_837_540;
    public static final int yhcssdk_main_home_solid = 2_130_837_541;
    public static final int yhcssdk_pop_text_color = 2_130_837_542;
    public static final int yhcssdk_query_nav_black = 2_130_837_543;
    public static final int yhcssdk_query_title_black = 2_130_837_544;
    public static final int yhcssdk_red = 2_130_837_545;
    public static final int yhcssdk_scorllview = 2_130_837_546;
    public static final int yhcssdk_seek_advice_btn_solve = 2_130_837_547;
    public static final int yhcssdk_textColorGray = 2_130_837_548;
    public static final int yhcssdk_textColorGrayMiddle = 2_130_837_549;
    public static final int yhcssdk_white = 2_130_837_550;
    public static final int yhsdk_agree_color = 2_130_837_551;
    public static final int yhsdk_bg_color_blue = 2_130_837_552;
    public static final int yhsdk_btn_color_gray = 2_130_837_553;
    public static final int yhsdk_buttom_text_black = 2_130_837_554;
    public static final int yhsdk_edit_bg_gray = 2_130_837_555;
    public static final int yhsdk_float_transparent_bg = 2_130_837_556;
    public static final int yhsdk_lightblue_color = 2_130_837_557;
    public static final int yhsdk_red_color = 2_130_837_558;
    public static final int yhsdk_refuse_color = 2_130_837_559;
    public static final int yhsdk_text_color_gray = 2_130_837_560;
    public static final int yhsdk_text_title_color = 2_130_837_561;
    public static final int yhsdk_tips_color = 2_130_837_562;
    public static final int yhsdk_white = 2_130_837_563;
  }

  public static final class attr {
    public static final int yhsdk_main_background = 2_131_427_328;
    public static final int yhsdk_pay_background = 2_131_427_329;
  }

  public static final class anim {
    public static final int slide_right_in = 2_130_771_968;
    public static final int slide_up = 2_130_771_969;
    public static final int umcsdk_anim_loading = 2_130_771_976;
    public static final int yhcssdk_grow_fade_in_from_bottom = 2_130_771_970;
    public static final int yhcssdk_shrink_fade_out_from_bottom = 2_130_771_971;
    public static final int yhsdk_slide_in_left = 2_130_771_977;
    public static final int yhsdk_slide_in_right = 2_130_771_978;
    public static final int yhsdk_slide_out_left = 2_130_771_979;
    public static final int yhsdk_slide_out_right = 2_130_771_980;
    public static final int yysdk_slide_in_left = 2_130_771_972;
    public static final int yysdk_slide_in_right = 2_130_771_973;
    public static final int yysdk_slide_out_left = 2_130_771_974;
    public static final int yysdk_slide_out_right = 2_130_771_975;
  }
}
