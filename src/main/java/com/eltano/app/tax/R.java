package com.eltano.app.tax;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int autoPlay = 2130772041;
        public static final int data = 2130772374;
        public static final int gradientAnimDuration = 2130772565;
        public static final int gradientColor = 2130772566;
        public static final int icon = 2130772595;
        public static final int logoName = 2130772814;
        public static final int name = 2130773005;
        public static final int offsetAnimDuration = 2130773021;
        public static final int showGradient = 2130773224;
        public static final int show_line = 2130773230;
        public static final int show_more = 2130773231;
        public static final int textColor = 2130773453;
        public static final int textPadding = 2130773469;
        public static final int textSize = 2130773472;
        public static final int verticalOffset = 2130773577;
    }

    public static final class color {
        private color() {}

        public static final int app_color_grey = 2131099686;
        public static final int app_color_white = 2131099687;
        public static final int black = 2131099688;
        public static final int bottom_nav_icon_color_selector = 2131099690;
        public static final int bottom_nav_text_color_selector = 2131099691;
        public static final int purple_200 = 2131100502;
        public static final int purple_500 = 2131100503;
        public static final int purple_700 = 2131100504;
        public static final int selector_home_menu = 2131100522;
        public static final int teal_200 = 2131100529;
        public static final int teal_700 = 2131100530;
        public static final int white = 2131100546;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg_btn_deal = 2131230850;
        public static final int bg_menu_item_blue = 2131230851;
        public static final int bg_menu_item_green = 2131230852;
        public static final int bg_menu_item_orange = 2131230853;
        public static final int bg_menu_item_purple = 2131230854;
        public static final int bg_menu_item_red = 2131230855;
        public static final int bg_menu_item_sky = 2131230856;
        public static final int bg_radius_10 = 2131230857;
        public static final int bg_radius_40 = 2131230858;
        public static final int bg_radius_left = 2131230859;
        public static final int bg_radius_mid = 2131230860;
        public static final int bg_radius_right = 2131230861;
        public static final int bg_search = 2131230862;
        public static final int bg_search_record = 2131230863;
        public static final int bg_splash = 2131230864;
        public static final int bg_title = 2131230865;
        public static final int fingerprint = 2131230889;
        public static final int ic_about = 2131230898;
        public static final int ic_account_center = 2131230899;
        public static final int ic_back = 2131230901;
        public static final int ic_brush = 2131230902;
        public static final int ic_calendar = 2131230903;
        public static final int ic_call = 2131230904;
        public static final int ic_clear = 2131230911;
        public static final int ic_consult = 2131230915;
        public static final int ic_down = 2131230916;
        public static final int ic_empty = 2131230917;
        public static final int ic_home = 2131230918;
        public static final int ic_launcher_background = 2131230920;
        public static final int ic_launcher_foreground = 2131230921;
        public static final int ic_message = 2131230925;
        public static final int ic_mine = 2131230926;
        public static final int ic_scan = 2131230931;
        public static final int ic_search = 2131230932;
        public static final int ic_switch_user = 2131230934;
        public static final int ic_trush = 2131230935;
        public static final int ic_unkown = 2131230936;
        public static final int ic_user = 2131230937;
        public static final int ic_warn = 2131230938;
        public static final int ps_preview_bottom_bg = 2131231070;
        public static final int shape_grid_menu_bg = 2131231119;
        public static final int shape_line_bottom = 2131231120;
    }

    public static final class id {
        private id() {}

        public static final int action_consultFragment_to_messageFragment = 2131296321;
        public static final int action_mainHomeFragment_to_consultFragment = 2131296326;
        public static final int action_messageFragment_to_mineFragment = 2131296329;
        public static final int banner_image = 2131296366;
        public static final int banner_view = 2131296367;
        public static final int bonus = 2131296377;
        public static final int btn_cancle = 2131296392;
        public static final int btn_confirm = 2131296394;
        public static final int btn_scan = 2131296395;
        public static final int btn_search = 2131296396;
        public static final int btn_update = 2131296397;
        public static final int button = 2131296398;
        public static final int button2 = 2131296399;
        public static final int cardItemFx = 2131296406;
        public static final int circleView = 2131296423;
        public static final int clear = 2131296428;
        public static final int clear_search_query = 2131296429;
        public static final int company_info = 2131296438;
        public static final int consultFragment = 2131296444;
        public static final int data = 2131296463;
        public static final int elv = 2131296516;
        public static final int et_search = 2131296525;
        public static final int fingerprint = 2131296552;
        public static final int flowLayout = 2131296565;
        public static final int framelaout = 2131296571;
        public static final int framelaout1 = 2131296572;
        public static final int framelaout2 = 2131296573;
        public static final int framelayout_content = 2131296574;
        public static final int grid = 2131296586;
        public static final int icon = 2131296605;
        public static final int indicator = 2131296615;
        public static final int item_call = 2131296623;
        public static final int item_center = 2131296624;
        public static final int item_clear_cache = 2131296625;
        public static final int item_exit = 2131296626;
        public static final int item_pwd = 2131296627;
        public static final int item_switch = 2131296628;
        public static final int item_update = 2131296630;
        public static final int ivFlashlight = 2131296633;
        public static final int iv_arrow = 2131296639;
        public static final int iv_back = 2131296640;
        public static final int iv_bg_menu = 2131296642;
        public static final int iv_bg_menu3 = 2131296643;
        public static final int iv_bg_ren = 2131296644;
        public static final int iv_bg_sao = 2131296645;
        public static final int iv_bg_tong = 2131296646;
        public static final int iv_bg_top = 2131296647;
        public static final int iv_cha_bg_menu = 2131296648;
        public static final int iv_close = 2131296649;
        public static final int iv_jian_bg_menu = 2131296651;
        public static final int iv_jiao_bg_menu = 2131296652;
        public static final int iv_kai_bg_menu = 2131296653;
        public static final int iv_shuang_bg_menu = 2131296658;
        public static final int iv_user = 2131296659;
        public static final int iv_yan_bg_menu = 2131296660;
        public static final int layout = 2131296664;
        public static final int layout1 = 2131296665;
        public static final int layout2 = 2131296666;
        public static final int layout3 = 2131296667;
        public static final int layout_menu1 = 2131296668;
        public static final int layout_menu2 = 2131296669;
        public static final int layout_menu3 = 2131296670;
        public static final int layout_menu4 = 2131296671;
        public static final int layout_mine_menu = 2131296672;
        public static final int layout_not_found = 2131296673;
        public static final int layout_top = 2131296674;
        public static final int layout_user_info = 2131296675;
        public static final int line = 2131296682;
        public static final int line1 = 2131296683;
        public static final int line10 = 2131296684;
        public static final int line11 = 2131296685;
        public static final int line12 = 2131296686;
        public static final int line13 = 2131296687;
        public static final int line14 = 2131296688;
        public static final int line15 = 2131296689;
        public static final int line16 = 2131296690;
        public static final int line17 = 2131296691;
        public static final int line2 = 2131296692;
        public static final int line3 = 2131296693;
        public static final int line4 = 2131296694;
        public static final int line5 = 2131296695;
        public static final int line6 = 2131296696;
        public static final int line7 = 2131296697;
        public static final int line8 = 2131296698;
        public static final int line9 = 2131296699;
        public static final int linearLayout = 2131296701;
        public static final int ll_empty = 2131296705;
        public static final int ll_end_time = 2131296706;
        public static final int ll_menu = 2131296709;
        public static final int ll_search_title = 2131296712;
        public static final int ll_start_time = 2131296713;
        public static final int ll_user_info = 2131296715;
        public static final int lottie = 2131296727;
        public static final int mainHomeFragment = 2131296732;
        public static final int main_navation_xml = 2131296733;
        public static final int messageFragment = 2131296795;
        public static final int mineFragment = 2131296798;
        public static final int more = 2131296808;
        public static final int name = 2131296838;
        public static final int nav_host_fragment = 2131296840;
        public static final int previewView = 2131296910;
        public static final int profile_image = 2131296912;
        public static final int record = 2131296938;
        public static final int recyclerView = 2131296942;
        public static final int relativeLayout = 2131296943;
        public static final int rl_notice = 2131296957;
        public static final int scrollView2 = 2131296993;
        public static final int search_card_view = 2131296998;
        public static final int search_edit_text = 2131297001;
        public static final int search_icon_image_view = 2131297003;
        public static final int search_image_view = 2131297004;
        public static final int search_title_text_view = 2131297008;
        public static final int sure = 2131297060;
        public static final int tab = 2131297062;
        public static final int text = 2131297077;
        public static final int textView = 2131297085;
        public static final int textView10 = 2131297086;
        public static final int textView11 = 2131297087;
        public static final int textView12 = 2131297088;
        public static final int textView13 = 2131297089;
        public static final int textView14 = 2131297090;
        public static final int textView15 = 2131297091;
        public static final int textView16 = 2131297092;
        public static final int textView17 = 2131297093;
        public static final int textView18 = 2131297094;
        public static final int textView19 = 2131297095;
        public static final int textView2 = 2131297096;
        public static final int textView20 = 2131297097;
        public static final int textView21 = 2131297098;
        public static final int textView22 = 2131297099;
        public static final int textView23 = 2131297100;
        public static final int textView24 = 2131297101;
        public static final int textView25 = 2131297102;
        public static final int textView26 = 2131297103;
        public static final int textView27 = 2131297104;
        public static final int textView28 = 2131297105;
        public static final int textView29 = 2131297106;
        public static final int textView3 = 2131297107;
        public static final int textView30 = 2131297108;
        public static final int textView31 = 2131297109;
        public static final int textView32 = 2131297110;
        public static final int textView33 = 2131297111;
        public static final int textView34 = 2131297112;
        public static final int textView35 = 2131297113;
        public static final int textView36 = 2131297114;
        public static final int textView37 = 2131297115;
        public static final int textView38 = 2131297116;
        public static final int textView39 = 2131297117;
        public static final int textView40 = 2131297118;
        public static final int textView41 = 2131297119;
        public static final int textView5 = 2131297120;
        public static final int textView6 = 2131297121;
        public static final int textView7 = 2131297122;
        public static final int textView8 = 2131297123;
        public static final int textView9 = 2131297124;
        public static final int titleBar = 2131297139;
        public static final int tv_cha_title = 2131297172;
        public static final int tv_code = 2131297173;
        public static final int tv_content = 2131297175;
        public static final int tv_end_time = 2131297181;
        public static final int tv_gallery = 2131297185;
        public static final int tv_hot_title = 2131297186;
        public static final int tv_jian_title = 2131297187;
        public static final int tv_jiao_title = 2131297188;
        public static final int tv_kai_title = 2131297189;
        public static final int tv_line1 = 2131297190;
        public static final int tv_login = 2131297191;
        public static final int tv_mine_title = 2131297193;
        public static final int tv_more1 = 2131297195;
        public static final int tv_more2 = 2131297196;
        public static final int tv_more4 = 2131297197;
        public static final int tv_notice_title = 2131297200;
        public static final int tv_ren_title = 2131297204;
        public static final int tv_sao_title = 2131297205;
        public static final int tv_search_record = 2131297207;
        public static final int tv_shuang_title = 2131297210;
        public static final int tv_start_time = 2131297212;
        public static final int tv_title = 2131297214;
        public static final int tv_title3 = 2131297215;
        public static final int tv_title_line2 = 2131297216;
        public static final int tv_title_line4 = 2131297217;
        public static final int tv_tong_title = 2131297218;
        public static final int tv_userName = 2131297220;
        public static final int tv_ver = 2131297221;
        public static final int tv_yan_title = 2131297222;
        public static final int tv_year = 2131297223;
        public static final int view = 2131297235;
        public static final int viewfinderView = 2131297243;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_about = 2131492912;
        public static final int activity_bonus = 2131492913;
        public static final int activity_campany_info = 2131492914;
        public static final int activity_h5_webview = 2131492917;
        public static final int activity_main = 2131492919;
        public static final int activity_more_menu = 2131492920;
        public static final int activity_scanner = 2131492921;
        public static final int activity_search = 2131492922;
        public static final int activity_time_select = 2131492923;
        public static final int activity_welcome = 2131492924;
        public static final int fragment_bonus_date = 2131492956;
        public static final int fragment_consult = 2131492957;
        public static final int fragment_main_home = 2131492958;
        public static final int fragment_message = 2131492959;
        public static final int fragment_mine = 2131492960;
        public static final int include_banner = 2131492961;
        public static final int include_menu_2 = 2131492962;
        public static final int include_menu_3 = 2131492963;
        public static final int include_menu_4 = 2131492964;
        public static final int item_expend_child = 2131492965;
        public static final int item_expend_group = 2131492966;
        public static final int item_floating = 2131492967;
        public static final int item_main_banner = 2131492968;
        public static final int item_main_hot_banner = 2131492969;
        public static final int item_main_hot_banner3 = 2131492970;
        public static final int item_main_menu = 2131492971;
        public static final int item_message = 2131492972;
        public static final int item_msg = 2131492973;
        public static final int item_personal_menu = 2131492974;
        public static final int item_search = 2131492975;
        public static final int item_search_record = 2131492976;
        public static final int layout_empty_view = 2131492983;
        public static final int layout_main_menu_label = 2131492984;
        public static final int layout_page_not_load = 2131492985;
        public static final int pop_notice = 2131493077;
        public static final int search_header_layout = 2131493108;
    }

    public static final class menu {
        private menu() {}

        public static final int home_menu = 2131623936;
        public static final int home_menu2 = 2131623937;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int bg_main_notice = 2131689472;
        public static final int bg_main_top = 2131689473;
        public static final int bg_mine = 2131689474;
        public static final int bg_mine_top = 2131689475;
        public static final int bg_more_menu = 2131689476;
        public static final int bsxt = 2131689477;
        public static final int ic_bonus = 2131689483;
        public static final int ic_comp_info = 2131689484;
        public static final int ic_help_bg = 2131689485;
        public static final int ic_hide_help = 2131689486;
        public static final int ic_home_bottom1 = 2131689487;
        public static final int ic_home_bottom2 = 2131689488;
        public static final int ic_home_bottom3 = 2131689489;
        public static final int ic_home_bottom4 = 2131689490;
        public static final int ic_home_logo = 2131689491;
        public static final int ic_hot_top_left = 2131689492;
        public static final int ic_hot_top_right = 2131689493;
        public static final int ic_launcher = 2131689494;
        public static final int ic_launcher_round = 2131689495;
        public static final int ic_right_arrow = 2131689496;
        public static final int ic_setting = 2131689497;
        public static final int index_img9 = 2131689499;
        public static final int left_line = 2131689500;
        public static final int right_line = 2131689501;
        public static final int splash = 2131689504;
    }

    public static final class navigation {
        private navigation() {}

        public static final int main_navigation = 2131755008;
        public static final int main_navigation2 = 2131755009;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131951678;
        public static final int app_title = 2131951679;
        public static final int must_read = 2131951913;
        public static final int ps_done_num = 2131951986;
        public static final int ps_send_num = 2131952000;
    }

    public static final class style {
        private style() {}

        public static final int HomeBottomActiveStyle = 2132017457;
        public static final int HomeBottomInactiveStyle = 2132017458;
        public static final int Theme_FangxinTax = 2132017739;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] AnimationLogoView = {
                2130772041, 2130772565, 2130772566, 2130772814, 2130773021,
                2130773224, 2130773453, 2130773469, 2130773472, 2130773577
        };
        public static final int AnimationLogoView_autoPlay = 0;
        public static final int AnimationLogoView_gradientAnimDuration = 1;
        public static final int AnimationLogoView_gradientColor = 2;
        public static final int AnimationLogoView_logoName = 3;
        public static final int AnimationLogoView_offsetAnimDuration = 4;
        public static final int AnimationLogoView_showGradient = 5;
        public static final int AnimationLogoView_textColor = 6;
        public static final int AnimationLogoView_textPadding = 7;
        public static final int AnimationLogoView_textSize = 8;
        public static final int AnimationLogoView_verticalOffset = 9;
        public static final int[] PersonaltemView = {2130772374, 2130772595, 2130773005, 2130773230, 2130773231};
        public static final int PersonaltemView_data = 0;
        public static final int PersonaltemView_icon = 1;
        public static final int PersonaltemView_name = 2;
        public static final int PersonaltemView_show_line = 3;
        public static final int PersonaltemView_show_more = 4;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2132148225;
        public static final int data_extraction_rules = 2132148226;
        public static final int file_paths = 2132148228;
        public static final int network_security_config = 2132148229;
    }
}
