package com.selmeno.core;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_dialogx_bottom_enter = 2130771980;
        public static final int anim_dialogx_bottom_exit = 2130771981;

        private anim() {
        }
    }

    public static final class attr {
        public static final int se_animationTime = 2130969843;
        public static final int se_backgroungColor = 2130969844;
        public static final int se_deepColor = 2130969845;
        public static final int se_distanceRatio = 2130969846;

        private attr() {
        }
    }

    public static final class color {
        public static final int action = 2131099675;
        public static final int action_normal = 2131099676;
        public static final int black = 2131099683;
        public static final int card_bg = 2131099713;
        public static final int common_dot = 2131099722;
        public static final int dialog_bg = 2131099770;
        public static final int family_line = 2131099817;
        public static final int family_more_text = 2131099818;
        public static final int font_action = 2131099819;
        public static final int font_hint = 2131099820;
        public static final int font_main = 2131099821;
        public static final int font_mine_hint = 2131099822;
        public static final int font_mine_main = 2131099823;
        public static final int font_minor = 2131099824;
        public static final int font_third = 2131099825;
        public static final int font_value = 2131099826;
        public static final int icon = 2131099835;
        public static final int icon_white = 2131099836;
        public static final int line = 2131099838;
        public static final int line_input = 2131099839;
        public static final int mine_bg = 2131100262;
        public static final int mine_card = 2131100263;
        public static final int tga_theme = 2131100348;
        public static final int theme = 2131100349;
        public static final int themeBG = 2131100350;
        public static final int theme_a15 = 2131100351;
        public static final int theme_a90 = 2131100352;
        public static final int theme_card = 2131100353;
        public static final int theme_card_bad = 2131100354;
        public static final int theme_card_bg = 2131100355;
        public static final int theme_down = 2131100356;
        public static final int theme_gp = 2131100357;
        public static final int theme_purse = 2131100358;
        public static final int theme_purse_bg = 2131100359;
        public static final int video_white = 2131100389;
        public static final int white = 2131100390;
        public static final int window_bg = 2131100410;
        public static final int window_refresh_bg = 2131100411;
        public static final int wrong = 2131100412;
        public static final int wrong_down = 2131100413;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_arrow_right = 2131230936;
        public static final int ic_arrow_right_light = 2131230937;
        public static final int ic_arrow_right_purse = 2131230938;
        public static final int ic_arrow_right_soft = 2131230939;
        public static final int ic_arrow_right_soft_black = 2131230940;
        public static final int ic_avatar = 2131230941;
        public static final int ic_avatar_edit = 2131230942;
        public static final int ic_back_white = 2131230944;
        public static final int ic_close = 2131230946;
        public static final int ic_common_arrow = 2131230947;
        public static final int ic_down_success = 2131230949;
        public static final int ic_home_ad_dark = 2131230955;
        public static final int ic_home_ad_light = 2131230956;
        public static final int ic_home_expand = 2131230957;
        public static final int ic_home_menu_dark = 2131230958;
        public static final int ic_home_menu_light = 2131230959;
        public static final int ic_home_search_dark = 2131230960;
        public static final int ic_home_search_light = 2131230961;
        public static final int ic_input_close = 2131230962;
        public static final int ic_invite_arrow = 2131230963;
        public static final int ic_item_play = 2131230964;
        public static final int ic_like = 2131230967;
        public static final int ic_login_action = 2131230968;
        public static final int ic_login_email = 2131230969;
        public static final int ic_login_normal = 2131230970;
        public static final int ic_login_password = 2131230971;
        public static final int ic_login_verify = 2131230972;
        public static final int ic_login_wx = 2131230973;
        public static final int ic_logo = 2131230974;
        public static final int ic_mine_add = 2131230978;
        public static final int ic_mine_clone = 2131230979;
        public static final int ic_mine_close = 2131230980;
        public static final int ic_mine_doc = 2131230981;
        public static final int ic_mine_download = 2131230982;
        public static final int ic_mine_feedback = 2131230983;
        public static final int ic_mine_foot = 2131230984;
        public static final int ic_mine_help = 2131230985;
        public static final int ic_mine_module = 2131230986;
        public static final int ic_mine_module_dark = 2131230987;
        public static final int ic_mine_module_light = 2131230988;
        public static final int ic_mine_more = 2131230989;
        public static final int ic_mine_setting = 2131230990;
        public static final int ic_mine_user_module = 2131230991;
        public static final int ic_model_add = 2131230992;
        public static final int ic_model_add2 = 2131230993;
        public static final int ic_model_bg = 2131230994;
        public static final int ic_model_bg_light = 2131230995;
        public static final int ic_model_icon = 2131230996;
        public static final int ic_module = 2131230997;
        public static final int ic_module_mine = 2131230998;
        public static final int ic_module_sync = 2131230999;
        public static final int ic_more = 2131231000;
        public static final int ic_nav_example_action = 2131231005;
        public static final int ic_nav_example_normal = 2131231006;
        public static final int ic_nav_home_action = 2131231007;
        public static final int ic_nav_home_normal = 2131231008;
        public static final int ic_nav_mine_action = 2131231009;
        public static final int ic_nav_mine_normal = 2131231010;
        public static final int ic_privacy_appliance = 2131231016;
        public static final int ic_privacy_phone = 2131231017;
        public static final int ic_privacy_storage = 2131231018;
        public static final int ic_refresh_black = 2131231019;
        public static final int ic_run = 2131231020;
        public static final int ic_setting = 2131231023;
        public static final int ic_sort = 2131231024;
        public static final int ic_splash = 2131231025;
        public static final int ic_video_close = 2131231026;
        public static final int ic_video_horizontal_screen = 2131231027;
        public static final int shape_common_12bg_w = 2131231110;
        public static final int shape_common_6bg = 2131231111;
        public static final int shape_common_bg = 2131231112;
        public static final int shape_common_bg_white = 2131231113;
        public static final int shape_common_bottom = 2131231114;
        public static final int shape_common_btn = 2131231115;
        public static final int shape_common_btn_success = 2131231116;
        public static final int shape_common_btn_warn = 2131231117;
        public static final int shape_common_dialog = 2131231118;
        public static final int shape_common_empty = 2131231120;
        public static final int shape_common_gp = 2131231121;
        public static final int shape_common_input = 2131231122;
        public static final int shape_common_line = 2131231123;
        public static final int shape_common_line_tab = 2131231124;
        public static final int shape_common_new_dot = 2131231125;
        public static final int shape_common_round_bg_hint = 2131231126;
        public static final int shape_common_submit = 2131231127;
        public static final int shape_common_white_bg = 2131231128;
        public static final int shape_dialog_alp15 = 2131231189;
        public static final int shape_dialog_bottom = 2131231190;
        public static final int shape_dialog_bottom_alp80 = 2131231191;
        public static final int shape_menu_bg = 2131231196;
        public static final int shape_model_light = 2131231197;
        public static final int shape_wait_bg = 2131231204;
        public static final int shape_win_bottom = 2131231205;

        private drawable() {
        }
    }

    public static final class font {
        public static final int qingke_huangyou_regular = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static final int bkg = 2131361911;
        public static final int blurView = 2131361913;
        public static final int box_customView = 2131361926;
        public static final int box_progress = 2131361928;
        public static final int box_root = 2131361929;
        public static final int btn_agree = 2131361930;
        public static final int btn_login = 2131361935;
        public static final int btn_loginOut = 2131361936;
        public static final int btn_next = 2131361937;
        public static final int btn_run = 2131361940;
        public static final int btn_submit = 2131361946;
        public static final int card = 2131361952;
        public static final int card_doc = 2131361953;
        public static final int card_download = 2131361954;
        public static final int card_feedback = 2131361955;
        public static final int card_module = 2131361956;
        public static final int card_setting = 2131361957;
        public static final int cos_header = 2131361994;
        public static final int et_context = 2131362049;
        public static final int et_email = 2131362050;
        public static final int et_input = 2131362051;
        public static final int et_module_url = 2131362052;
        public static final int et_password = 2131362053;
        public static final int et_phone = 2131362054;
        public static final int flRatio = 2131362122;
        public static final int fl_footer = 2131362124;
        public static final int fl_header = 2131362125;
        public static final int fl_playerView = 2131362127;
        public static final int fl_root = 2131362128;
        public static final int hint = 2131362150;
        public static final int hintBox = 2131362151;
        public static final int in_duration = 2131362177;
        public static final int item_feedback = 2131362183;
        public static final int item_help = 2131362184;
        public static final int item_module = 2131362185;
        public static final int item_setting = 2131362186;
        public static final int iv_ad = 2131362188;
        public static final int iv_avatar = 2131362190;
        public static final int iv_avatar_edit = 2131362191;
        public static final int iv_close = 2131362193;
        public static final int iv_cover = 2131362194;
        public static final int iv_icon = 2131362198;
        public static final int iv_like = 2131362200;
        public static final int iv_logo = 2131362201;
        public static final int iv_menu = 2131362202;
        public static final int iv_model_icon = 2131362203;
        public static final int iv_more = 2131362204;
        public static final int iv_nav_example = 2131362205;
        public static final int iv_nav_home = 2131362206;
        public static final int iv_nav_mine = 2131362207;
        public static final int iv_password = 2131362208;
        public static final int iv_phone = 2131362209;
        public static final int iv_privacy_policy_state = 2131362211;
        public static final int iv_search = 2131362213;
        public static final int iv_setting = 2131362214;
        public static final int iv_sort = 2131362215;
        public static final int iv_state = 2131362216;
        public static final int iv_sync = 2131362217;
        public static final int iv_userAvatar = 2131362218;
        public static final int iv_userAvatarAfter = 2131362219;
        public static final int iv_wechat = 2131362221;
        public static final int list = 2131362241;
        public static final int ll_add = 2131362247;
        public static final int ll_bg = 2131362249;
        public static final int ll_context = 2131362250;
        public static final int ll_def = 2131362251;
        public static final int ll_down_success = 2131362252;
        public static final int ll_footer = 2131362254;
        public static final int ll_header = 2131362255;
        public static final int ll_import = 2131362257;
        public static final int ll_like = 2131362259;
        public static final int ll_model = 2131362260;
        public static final int ll_nav = 2131362261;
        public static final int ll_nav_example = 2131362262;
        public static final int ll_nav_home = 2131362263;
        public static final int ll_nav_mine = 2131362264;
        public static final int ll_privacyRights = 2131362265;
        public static final int ll_run = 2131362266;
        public static final int ll_sort = 2131362268;
        public static final int ll_sync = 2131362269;
        public static final int ll_tag = 2131362270;
        public static final int ll_type1 = 2131362271;
        public static final int ll_userInfo = 2131362272;
        public static final int load = 2131362274;
        public static final int pageBox = 2131362374;
        public static final int pbLoad = 2131362383;
        public static final int pb_load = 2131362386;
        public static final int player = 2131362390;
        public static final int radioLayout = 2131362401;
        public static final int refresh = 2131362406;
        public static final int root = 2131362414;
        public static final int rootView = 2131362415;
        public static final int set_about = 2131362444;
        public static final int set_checkForUpdates = 2131362445;
        public static final int set_clear = 2131362446;
        public static final int set_email = 2131362447;
        public static final int set_nickname = 2131362448;
        public static final int set_password = 2131362449;
        public static final int set_phone = 2131362450;
        public static final int set_privacyAgreement = 2131362451;
        public static final int set_userAgreement = 2131362452;
        public static final int set_wx = 2131362453;
        public static final int titleBar = 2131362552;
        public static final int titleBarAfter = 2131362553;
        public static final int tv_add = 2131362573;
        public static final int tv_add_state = 2131362574;
        public static final int tv_appName = 2131362575;
        public static final int tv_avatar_name = 2131362576;
        public static final int tv_code = 2131362578;
        public static final int tv_company = 2131362579;
        public static final int tv_date = 2131362582;
        public static final int tv_deviceId = 2131362583;
        public static final int tv_duration = 2131362584;
        public static final int tv_email = 2131362585;
        public static final int tv_exit = 2131362586;
        public static final int tv_hint = 2131362589;
        public static final int tv_id = 2131362591;
        public static final int tv_info = 2131362592;
        public static final int tv_info2 = 2131362593;
        public static final int tv_info_left = 2131362594;
        public static final int tv_info_right = 2131362595;
        public static final int tv_just = 2131362596;
        public static final int tv_left = 2131362597;
        public static final int tv_likeNum = 2131362598;
        public static final int tv_model_title = 2131362599;
        public static final int tv_name = 2131362600;
        public static final int tv_nickname = 2131362601;
        public static final int tv_otherLoginType = 2131362602;
        public static final int tv_privacy = 2131362604;
        public static final int tv_privacy_policy = 2131362605;
        public static final int tv_register = 2131362608;
        public static final int tv_reset = 2131362609;
        public static final int tv_resetPw = 2131362610;
        public static final int tv_right = 2131362611;
        public static final int tv_search_action = 2131362612;
        public static final int tv_size = 2131362613;
        public static final int tv_sort = 2131362614;
        public static final int tv_state = 2131362615;
        public static final int tv_tag_left = 2131362619;
        public static final int tv_text_info = 2131362620;
        public static final int tv_title = 2131362621;
        public static final int tv_title_context = 2131362622;
        public static final int tv_title_phone = 2131362623;
        public static final int tv_userName = 2131362624;
        public static final int tv_userNameAfter = 2131362625;
        public static final int tv_version = 2131362626;
        public static final int tv_wechat_quick = 2131362627;
        public static final int txt_info = 2131362633;
        public static final int viewpager = 2131362657;
        public static final int webCode = 2131362661;
        public static final int xBanner = 2131362675;

        private id() {
        }
    }

    public static final class layout {
        public static final int a_activity_simple = 2131558400;
        public static final int activity_about = 2131558429;
        public static final int activity_common_list_hint = 2131558432;
        public static final int activity_common_list_hint_refresh = 2131558433;
        public static final int activity_feedback = 2131558434;
        public static final int activity_login = 2131558437;
        public static final int activity_main = 2131558438;
        public static final int activity_mine = 2131558439;
        public static final int activity_model_add = 2131558443;
        public static final int activity_module_manage = 2131558444;
        public static final int activity_player = 2131558445;
        public static final int activity_player_list = 2131558446;
        public static final int activity_register = 2131558447;
        public static final int activity_reset_password = 2131558448;
        public static final int activity_search = 2131558449;
        public static final int activity_setting = 2131558451;
        public static final int activity_short_player = 2131558452;
        public static final int activity_splash = 2131558453;
        public static final int activity_up_module = 2131558454;
        public static final int activity_user_data = 2131558455;
        public static final int activity_user_work = 2131558456;
        public static final int activity_verify = 2131558457;
        public static final int dialog_import_module = 2131558477;
        public static final int dialog_login = 2131558478;
        public static final int dialog_model_toggle = 2131558479;
        public static final int dialog_privacy = 2131558480;
        public static final int dialog_update = 2131558481;
        public static final int fragment_common_list = 2131558493;
        public static final int fragment_example = 2131558494;
        public static final int fragment_home = 2131558495;
        public static final int fragment_mine = 2131558496;
        public static final int hint_no_comment = 2131558497;
        public static final int hint_no_login = 2131558498;
        public static final int item_card_title = 2131558499;
        public static final int item_card_video_style0 = 2131558500;
        public static final int item_card_video_style1 = 2131558501;
        public static final int item_card_video_style10 = 2131558502;
        public static final int item_card_video_style11 = 2131558503;
        public static final int item_card_video_style3 = 2131558504;
        public static final int item_card_video_style4 = 2131558505;
        public static final int item_card_video_style5 = 2131558506;
        public static final int item_card_video_style6 = 2131558507;
        public static final int item_dialog_model = 2131558508;
        public static final int item_dialog_model_add = 2131558509;
        public static final int item_module_add = 2131558525;
        public static final int item_module_manage = 2131558526;
        public static final int item_module_manage_other = 2131558527;
        public static final int item_module_sync = 2131558528;
        public static final int item_my_module = 2131558529;
        public static final int item_short_video = 2131558533;
        public static final int item_title = 2131558535;
        public static final int item_video = 2131558536;
        public static final int item_video_open = 2131558538;
        public static final int item_video_open_land = 2131558539;
        public static final int item_video_open_style0 = 2131558540;
        public static final int item_video_open_style1 = 2131558541;
        public static final int item_video_open_style2 = 2131558542;
        public static final int item_video_open_style3 = 2131558543;
        public static final int item_video_open_style4 = 2131558544;
        public static final int item_video_open_user_work = 2131558545;
        public static final int layout_dialogx_wait = 2131558574;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_avatar = 2131689472;
        public static final int ic_avatar_round = 2131689473;
        public static final int ic_common_button = 2131689474;
        public static final int ic_dialog_top = 2131689475;
        public static final int ic_dialog_top2 = 2131689476;
        public static final int ic_empty_error = 2131689477;
        public static final int ic_empty_model_error = 2131689478;
        public static final int ic_empty_no_comment = 2131689479;
        public static final int ic_empty_no_download = 2131689480;
        public static final int ic_empty_no_family = 2131689481;
        public static final int ic_empty_no_fun = 2131689482;
        public static final int ic_empty_no_history = 2131689483;
        public static final int ic_empty_no_login = 2131689484;
        public static final int ic_empty_no_module = 2131689485;
        public static final int ic_empty_no_search = 2131689486;
        public static final int ic_empty_no_subscribe = 2131689487;
        public static final int ic_empty_no_tip = 2131689488;
        public static final int ic_empty_update = 2131689489;
        public static final int ic_empty_verify = 2131689490;
        public static final int ic_launcher = 2131689491;
        public static final int ic_login_wechat = 2131689494;
        public static final int ic_splash = 2131689495;
        public static final int ic_user_bg = 2131689496;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886110;
        public static final int login_provision = 2131886199;
        public static final int sys_content_dialog_agree = 2131886289;
        public static final int sys_content_dialog_fun1 = 2131886290;
        public static final int sys_content_dialog_fun1_info = 2131886291;
        public static final int sys_content_dialog_fun2 = 2131886292;
        public static final int sys_content_dialog_fun2_info = 2131886293;
        public static final int sys_content_dialog_fun3 = 2131886294;
        public static final int sys_content_dialog_fun3_info = 2131886295;
        public static final int sys_content_dialog_info = 2131886296;
        public static final int sys_content_dialog_later = 2131886297;
        public static final int sys_content_dialog_networkAnomaly = 2131886298;
        public static final int sys_content_dialog_outTime = 2131886299;
        public static final int sys_content_dialog_subTitle = 2131886300;
        public static final int sys_content_dialog_title = 2131886301;
        public static final int sys_content_privacy = 2131886302;
        public static final int sys_content_privacy_privacyPolicy = 2131886303;
        public static final int sys_content_privacy_privacyPolicy_text = 2131886304;
        public static final int sys_content_privacy_userAgreement = 2131886305;
        public static final int sys_content_privacy_userAgreement_text = 2131886306;

        private string() {
        }
    }

    public static final class styleable {
        public static final int SemiCircleView_se_animationTime = 0;
        public static final int SemiCircleView_se_backgroungColor = 1;
        public static final int SemiCircleView_se_deepColor = 2;
        public static final int SemiCircleView_se_distanceRatio = 3;
        public static final int[] SemiCircleView = {R.attr.se_animationTime, R.attr.se_backgroungColor, R.attr.se_deepColor, R.attr.se_distanceRatio};

        private styleable() {
        }
    }
}
