package com.elnotro.learncolor;

public final class R {

    public static final class anim {
        public static final int bullet_bottom_dialog_enter = 2130771968;
        public static final int bullet_bottom_dialog_exit = 2130771969;
        public static final int cj_pay_activity_add_in_animation = 2130771970;
        public static final int cj_pay_activity_fade_in_animation = 2130771971;
        public static final int cj_pay_activity_fade_out_animation = 2130771972;
        public static final int cj_pay_activity_remove_out_animation = 2130771973;
        public static final int cj_pay_expo_easeout_interpolator = 2130771974;
        public static final int cj_pay_fragment_down_out_animation = 2130771975;
        public static final int cj_pay_fragment_up_in_animation = 2130771976;
        public static final int cj_pay_quadratic_easein_interpolator = 2130771977;
        public static final int cj_pay_slide_in_from_bottom_with_bezier = 2130771978;
        public static final int cj_pay_slide_out_to_bottom_with_bezier = 2130771979;
        public static final int cj_pay_slide_right_in = 2130771980;
        public static final int ec_alpha_in = 2130771981;
        public static final int ec_alpha_out = 2130771982;
        public static final int ec_base_enter = 2130771983;
        public static final int ec_base_exit = 2130771984;
        public static final int ec_bottom_in = 2130771985;
        public static final int ec_bottom_out = 2130771986;
        public static final int ec_commerce_activity_in = 2130771987;
        public static final int ec_commerce_activity_out = 2130771988;
        public static final int ec_commerce_pre_out = 2130771989;
        public static final int ec_pop_bottom_in = 2130771990;
        public static final int ec_pop_bottom_out = 2130771991;
        public static final int ec_pop_slide_in = 2130771992;
        public static final int ec_pop_slide_out = 2130771993;
        public static final int ec_slide_in = 2130771994;
        public static final int ec_slide_out = 2130771995;
        public static final int ec_zoom_in = 2130771996;
        public static final int ec_zoom_out = 2130771997;
        public static final int shopping_popup_fade_in = 2130771998;
        public static final int shopping_popup_fade_out = 2130771999;
        public static final int ttlive_alpha_in = 2130772000;
        public static final int ttlive_alpha_out = 2130772001;
        public static final int ttlive_dialog_popup_enter = 2130772002;
        public static final int ttlive_dialog_popup_exit = 2130772003;
        public static final int ttlive_popup_enter = 2130772004;
        public static final int ttlive_popup_exit = 2130772005;
        public static final int ttlive_slide_in_bottom = 2130772006;
        public static final int ttlive_slide_in_bottom_fast = 2130772007;
        public static final int ttlive_slide_in_bottom_normal = 2130772008;
        public static final int ttlive_slide_in_left = 2130772009;
        public static final int ttlive_slide_in_right = 2130772010;
        public static final int ttlive_slide_in_top = 2130772011;
        public static final int ttlive_slide_out_bottom = 2130772012;
        public static final int ttlive_slide_out_bottom_fast = 2130772013;
        public static final int ttlive_slide_out_bottom_normal = 2130772014;
        public static final int ttlive_slide_out_left = 2130772015;
        public static final int ttlive_slide_out_right = 2130772016;
        public static final int ttlive_slide_out_top = 2130772017;

        private anim() {
        }
    }

    private R() {
    }

    public static final class attr {
        public static final int behavior_fitToContents = 2130837504;
        public static final int behavior_hideable = 2130837505;
        public static final int behavior_peekHeight = 2130837506;
        public static final int behavior_skipCollapsed = 2130837507;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2130903040;
        public static final int colorPrimary = 2130903041;
        public static final int colorPrimaryDark = 2130903042;
        public static final int ec_store_window_background = 2130903043;
        public static final int toolbar_title = 2130903044;
        public static final int tt_appdownloader_notification_material_background_color = 2130903045;
        public static final int tt_appdownloader_notification_title_color = 2130903046;
        public static final int tt_appdownloader_s1 = 2130903047;
        public static final int tt_appdownloader_s13 = 2130903048;
        public static final int tt_appdownloader_s18 = 2130903049;
        public static final int tt_appdownloader_s4 = 2130903050;
        public static final int tt_appdownloader_s8 = 2130903051;
        public static final int ttdownloader_transparent = 2130903052;

        private color() {
        }
    }

    public static final class drawable {
        public static final int app_banner = 2130968576;
        public static final int button_green = 2130968577;
        public static final int button_red = 2130968578;
        public static final int dialog_bg = 2130968579;
        public static final int ic_launcher = 2130968580;
        public static final int live_loading_anim = 2130968581;
        public static final int live_loading_background = 2130968582;
        public static final int logo_360 = 2130968583;
        public static final int splashpic = 2130968584;
        public static final int toolbar_back = 2130968585;
        public static final int toolbar_bg = 2130968586;
        public static final int tt_appdownloader_action_bg = 2130968587;
        public static final int tt_appdownloader_action_new_bg = 2130968588;
        public static final int tt_appdownloader_ad_detail_download_progress = 2130968589;
        public static final int tt_appdownloader_detail_download_success_bg = 2130968590;
        public static final int tt_appdownloader_download_progress_bar_horizontal = 2130968591;
        public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2130968592;
        public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2130968593;
        public static final int ttdownloader_bg_appinfo_btn = 2130968594;
        public static final int ttdownloader_bg_appinfo_dialog = 2130968595;
        public static final int ttdownloader_bg_button_blue_corner = 2130968596;
        public static final int ttdownloader_bg_kllk_btn1 = 2130968597;
        public static final int ttdownloader_bg_kllk_btn2 = 2130968598;
        public static final int ttdownloader_bg_transparent = 2130968599;
        public static final int ttdownloader_bg_white_corner = 2130968600;
        public static final int ttdownloader_dash_line = 2130968601;
        public static final int ttdownloader_icon_back_arrow = 2130968602;
        public static final int ttdownloader_icon_download = 2130968603;
        public static final int ttdownloader_icon_yes = 2130968604;

        private drawable() {
        }
    }

    public static final class id {
        public static final int auto = 2131034112;
        public static final int btn_agree = 2131034113;
        public static final int btn_quit = 2131034114;
        public static final int cancel_tv = 2131034115;
        public static final int confirm_tv = 2131034116;
        public static final int dash_line = 2131034117;
        public static final int delete_tv = 2131034118;
        public static final int express_container = 2131034119;
        public static final int iv_app_icon = 2131034120;
        public static final int iv_detail_back = 2131034121;
        public static final int iv_privacy_back = 2131034122;
        public static final int line = 2131034123;
        public static final int live_progress_cancel = 2131034124;
        public static final int ll_download = 2131034125;
        public static final int message_tv = 2131034126;
        public static final int permission_list = 2131034127;
        public static final int privacyLayout = 2131034128;
        public static final int privacy_webview = 2131034129;
        public static final int progress_bar = 2131034130;
        public static final int title_bar = 2131034131;
        public static final int tt_appdownloader_action = 2131034132;
        public static final int tt_appdownloader_desc = 2131034133;
        public static final int tt_appdownloader_download_progress = 2131034134;
        public static final int tt_appdownloader_download_progress_new = 2131034135;
        public static final int tt_appdownloader_download_size = 2131034136;
        public static final int tt_appdownloader_download_status = 2131034137;
        public static final int tt_appdownloader_download_success = 2131034138;
        public static final int tt_appdownloader_download_success_size = 2131034139;
        public static final int tt_appdownloader_download_success_status = 2131034140;
        public static final int tt_appdownloader_download_text = 2131034141;
        public static final int tt_appdownloader_icon = 2131034142;
        public static final int tt_appdownloader_root = 2131034143;
        public static final int tv_app_detail = 2131034144;
        public static final int tv_app_developer = 2131034145;
        public static final int tv_app_name = 2131034146;
        public static final int tv_app_privacy = 2131034147;
        public static final int tv_app_version = 2131034148;
        public static final int tv_empty = 2131034149;
        public static final int tv_give_up = 2131034150;
        public static final int tv_permission_description = 2131034151;
        public static final int tv_permission_title = 2131034152;
        public static final int txt_privacy = 2131034153;
        public static final int txt_use = 2131034154;
        public static final int videoContainer = 2131034155;
        public static final int videoLayout = 2131034156;
        public static final int video_view = 2131034157;
        public static final int web_view = 2131034158;
        public static final int webview_layout = 2131034159;
        public static final int webview_toolbar = 2131034160;
        public static final int webview_toolbar_backBtn = 2131034161;
        public static final int webview_toolbar_title = 2131034162;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_native_express = 2131099648;
        public static final int live_init_progress_dialog = 2131099649;
        public static final int picutils_layout = 2131099650;
        public static final int privacy_layout = 2131099651;
        public static final int tt_appdownloader_notification_layout = 2131099652;
        public static final int ttdownloader_activity_app_detail_info = 2131099653;
        public static final int ttdownloader_activity_app_privacy_policy = 2131099654;
        public static final int ttdownloader_dialog_appinfo = 2131099655;
        public static final int ttdownloader_dialog_select_operation = 2131099656;
        public static final int ttdownloader_item_permission = 2131099657;
        public static final int videoplay_layout = 2131099658;
        public static final int webview_layout = 2131099659;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int app_icon = 2131165184;
        public static final int app_icon_round = 2131165185;
        public static final int live_loading = 2131165186;
        public static final int live_loading_cancel = 2131165187;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int logo = 2131230720;
        public static final int zeus_keep_res_live = 2131230721;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131296256;
        public static final int game_view_content_description = 2131296257;
        public static final int live_in_loading = 2131296258;
        public static final int live_in_loading_failed = 2131296259;
        public static final int tt_appdownloader_button_cancel_download = 2131296260;
        public static final int tt_appdownloader_button_queue_for_wifi = 2131296261;
        public static final int tt_appdownloader_button_start_now = 2131296262;
        public static final int tt_appdownloader_download_percent = 2131296263;
        public static final int tt_appdownloader_download_remaining = 2131296264;
        public static final int tt_appdownloader_download_unknown_title = 2131296265;
        public static final int tt_appdownloader_duration_hours = 2131296266;
        public static final int tt_appdownloader_duration_minutes = 2131296267;
        public static final int tt_appdownloader_duration_seconds = 2131296268;
        public static final int tt_appdownloader_jump_unknown_source = 2131296269;
        public static final int tt_appdownloader_label_cancel = 2131296270;
        public static final int tt_appdownloader_label_cancel_directly = 2131296271;
        public static final int tt_appdownloader_label_ok = 2131296272;
        public static final int tt_appdownloader_label_reserve_wifi = 2131296273;
        public static final int tt_appdownloader_notification_download = 2131296274;
        public static final int tt_appdownloader_notification_download_complete_open = 2131296275;
        public static final int tt_appdownloader_notification_download_complete_with_install = 2131296276;
        public static final int tt_appdownloader_notification_download_complete_without_install = 2131296277;
        public static final int tt_appdownloader_notification_download_continue = 2131296278;
        public static final int tt_appdownloader_notification_download_delete = 2131296279;
        public static final int tt_appdownloader_notification_download_failed = 2131296280;
        public static final int tt_appdownloader_notification_download_install = 2131296281;
        public static final int tt_appdownloader_notification_download_open = 2131296282;
        public static final int tt_appdownloader_notification_download_pause = 2131296283;
        public static final int tt_appdownloader_notification_download_restart = 2131296284;
        public static final int tt_appdownloader_notification_download_resume = 2131296285;
        public static final int tt_appdownloader_notification_download_space_failed = 2131296286;
        public static final int tt_appdownloader_notification_download_waiting_net = 2131296287;
        public static final int tt_appdownloader_notification_download_waiting_wifi = 2131296288;
        public static final int tt_appdownloader_notification_downloading = 2131296289;
        public static final int tt_appdownloader_notification_install_finished_open = 2131296290;
        public static final int tt_appdownloader_notification_insufficient_space_error = 2131296291;
        public static final int tt_appdownloader_notification_need_wifi_for_size = 2131296292;
        public static final int tt_appdownloader_notification_no_internet_error = 2131296293;
        public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131296294;
        public static final int tt_appdownloader_notification_paused_in_background = 2131296295;
        public static final int tt_appdownloader_notification_pausing = 2131296296;
        public static final int tt_appdownloader_notification_prepare = 2131296297;
        public static final int tt_appdownloader_notification_request_btn_no = 2131296298;
        public static final int tt_appdownloader_notification_request_btn_yes = 2131296299;
        public static final int tt_appdownloader_notification_request_message = 2131296300;
        public static final int tt_appdownloader_notification_request_title = 2131296301;
        public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131296302;
        public static final int tt_appdownloader_resume_in_wifi = 2131296303;
        public static final int tt_appdownloader_tip = 2131296304;
        public static final int tt_appdownloader_wifi_recommended_body = 2131296305;
        public static final int tt_appdownloader_wifi_recommended_title = 2131296306;
        public static final int tt_appdownloader_wifi_required_body = 2131296307;
        public static final int tt_appdownloader_wifi_required_title = 2131296308;

        private string() {
        }
    }

    public static final class style {
        public static final int AlphaAnimation = 2131361792;
        public static final int AppBaseTheme = 2131361793;
        public static final int AppTheme = 2131361794;
        public static final int AppThemeNoAnimation = 2131361795;
        public static final int BaseUnityTheme = 2131361796;
        public static final int BottomAnimation = 2131361797;
        public static final int Bullet_Bottom_Dialog_Animation = 2131361798;
        public static final int Dialog_BottomSheet_Transparent = 2131361799;
        public static final int ECBaseDialogFragmentAnimation = 2131361801;
        public static final int ECBottomInWindowAnimation = 2131361802;
        public static final int ECBottomOutWindowAnimation = 2131361803;
        public static final int ECHalfScreenAnchorV4Anime = 2131361804;
        public static final int ECSlideInWindowAnimation = 2131361805;
        public static final int ECSlideOutWindowAnimation = 2131361806;
        public static final int EC_Widget_Design_BottomSheet_Modal = 2131361800;
        public static final int ExpandAnimation = 2131361807;
        public static final int PopupWindowFadeAnimationStyle = 2131361808;
        public static final int SKUPanelDialogAnimation = 2131361809;
        public static final int SlideAnimation = 2131361810;
        public static final int StoreAppBottomSheetStyle = 2131361811;
        public static final int UnityThemeSelector = 2131361812;
        public static final int UnityThemeSelector_Translucent = 2131361813;
        public static final int bottom_sheet_anime = 2131361814;
        public static final int commerce_dialog_dim_non_enter_animation = 2131361815;
        public static final int ec_plugin_progress_dialog = 2131361816;
        public static final int ec_sku_prerender_dialog_anim = 2131361817;
        public static final int noAnimation = 2131361818;
        public static final int tt_appdownloader_style_detail_download_progress_bar = 2131361819;
        public static final int tt_appdownloader_style_notification_text = 2131361820;
        public static final int tt_appdownloader_style_notification_title = 2131361821;
        public static final int tt_appdownloader_style_progress_bar = 2131361822;
        public static final int tt_appdownloader_style_progress_bar_new = 2131361823;
        public static final int ttdownloader_translucent_dialog = 2131361824;
        public static final int ttlive_PopupWindowAnimationStyle = 2131361825;
        public static final int ttlive_bottom_dialog_anim = 2131361826;
        public static final int ttlive_bottom_dialog_anim_fast = 2131361827;
        public static final int ttlive_bottom_dialog_anim_normal = 2131361828;
        public static final int ttlive_comb_dialog_anim = 2131361829;
        public static final int ttlive_dialog_popup_animation = 2131361830;
        public static final int ttlive_right_dialog_anim = 2131361831;

        private style() {
        }
    }

    public static final class styleable {
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 0;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 1;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 2;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 3;
        public static final int[] BottomSheetBehavior_Layout = {R.attr.behavior_fitToContents, R.attr.behavior_hideable, R.attr.behavior_peekHeight, R.attr.behavior_skipCollapsed};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131492864;
        public static final int network_config = 2131492865;

        private xml() {
        }
    }
}
