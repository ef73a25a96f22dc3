package com.velbelio.holybooks;

/** @noinspection ALL*/
public final class R {
  private R() {}

  public static final class anim {
    public static final int bellanimation = 0x7f02000c;

    public static final int fadein = 0x7f02001d;

    public static final int fadeout = 0x7f02001e;

    public static final int shankhandfloweranimation = 0x7f020023;

    public static final int slide_from_left = 0x7f020024;

    public static final int slide_from_right = 0x7f020025;

    public static final int slide_to_left = 0x7f020026;

    public static final int slide_to_right = 0x7f020027;

    private anim() {}
  }

  public static final class array {
    public static final int fontsizelist = 0x7f030000;

    public static final int fontsizevalues = 0x7f030001;

    private array() {}
  }

  public static final class color {
    public static final int bg = 0x7f060021;

    public static final int black = 0x7f060022;

    public static final int c_541306 = 0x7f06002f;

    public static final int colorAccent = 0x7f060035;

    public static final int colorPrimary = 0x7f060036;

    public static final int colorPrimaryDark = 0x7f060037;

    public static final int color_e75700 = 0x7f060038;

    public static final int md_amber_500 = 0x7f060213;

    public static final int md_black_1000 = 0x7f060214;

    public static final int md_blue_500 = 0x7f060215;

    public static final int md_blue_grey_500 = 0x7f060216;

    public static final int md_blue_grey_800 = 0x7f060217;

    public static final int md_brown_500 = 0x7f060218;

    public static final int md_cyan_500 = 0x7f060219;

    public static final int md_deep_orange_500 = 0x7f06021a;

    public static final int md_deep_purple_500 = 0x7f06021b;

    public static final int md_green_500 = 0x7f06021c;

    public static final int md_grey_500 = 0x7f06021d;

    public static final int md_indigo_500 = 0x7f06021e;

    public static final int md_light_blue_500 = 0x7f06021f;

    public static final int md_light_green_500 = 0x7f060220;

    public static final int md_lime_500 = 0x7f060221;

    public static final int md_orange_500 = 0x7f060222;

    public static final int md_pink_500 = 0x7f060223;

    public static final int md_purple_500 = 0x7f060224;

    public static final int md_red_500 = 0x7f060225;

    public static final int md_teal_500 = 0x7f060226;

    public static final int md_white_1000 = 0x7f060227;

    public static final int md_yellow_500 = 0x7f060228;

    public static final int nav_center = 0x7f06025c;

    public static final int strip_bg = 0x7f06026e;

    public static final int white_transparent = 0x7f06027a;

    private color() {}
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 0x7f07034a;

    public static final int activity_vertical_margin = 0x7f07034b;

    public static final int dialog_content_padding = 0x7f07038c;

    public static final int fab_margin = 0x7f07038f;

    public static final int grid_height = 0x7f070393;

    public static final int nav_header_height = 0x7f070522;

    public static final int nav_header_vertical_spacing = 0x7f070523;

    public static final int subtitle_corner_radius = 0x7f070533;

    public static final int subtitle_outline_width = 0x7f070534;

    public static final int subtitle_shadow_offset = 0x7f070535;

    public static final int subtitle_shadow_radius = 0x7f070536;

    private dimen() {}
  }

  public static final class drawable {
    public static final int b0 = 0x7f080058;

    public static final int b1 = 0x7f080059;

    public static final int b10 = 0x7f08005a;

    public static final int b11 = 0x7f08005b;

    public static final int b12 = 0x7f08005c;

    public static final int b13 = 0x7f08005d;

    public static final int b14 = 0x7f08005e;

    public static final int b15 = 0x7f08005f;

    public static final int b16 = 0x7f080060;

    public static final int b17 = 0x7f080061;

    public static final int b2 = 0x7f080062;

    public static final int b3 = 0x7f080063;

    public static final int b4 = 0x7f080064;

    public static final int b5 = 0x7f080065;

    public static final int b6 = 0x7f080066;

    public static final int b7 = 0x7f080067;

    public static final int b8 = 0x7f080068;

    public static final int b9 = 0x7f080069;

    public static final int bell1 = 0x7f08006a;

    public static final int bg_circle = 0x7f08006b;

    public static final int color_gradient_1 = 0x7f080074;

    public static final int color_gradient_2 = 0x7f080075;

    public static final int color_gradient_20 = 0x7f080076;

    public static final int color_gradient_3 = 0x7f080077;

    public static final int color_gradient_4 = 0x7f080078;

    public static final int f1 = 0x7f080091;

    public static final int f2 = 0x7f080092;

    public static final int f3 = 0x7f080093;

    public static final int f4 = 0x7f080094;

    public static final int f5 = 0x7f080095;

    public static final int fl1 = 0x7f080096;

    public static final int g1 = 0x7f080097;

    public static final int g2 = 0x7f080098;

    public static final int g3 = 0x7f080099;

    public static final int ic_action_copy = 0x7f08009c;

    public static final int ic_action_question = 0x7f08009d;

    public static final int ic_action_share = 0x7f08009e;

    public static final int ic_action_social_share = 0x7f08009f;

    public static final int ic_apps_black_24dp = 0x7f0800a0;

    public static final int ic_arrow_back_black_24dp = 0x7f0800a1;

    public static final int ic_arrow_forward_black_24dp = 0x7f0800a2;

    public static final int ic_baseline_format_size_24 = 0x7f0800a3;

    public static final int ic_content_copy_black_24dp = 0x7f0800a5;

    public static final int ic_launcher_background = 0x7f0800a7;

    public static final int ic_launcher_foreground = 0x7f0800a8;

    public static final int ic_left_arrow = 0x7f0800a9;

    public static final int ic_pan_tool_black_24dp = 0x7f0800b1;

    public static final int ic_pause = 0x7f0800b2;

    public static final int ic_pause_black_24dp = 0x7f0800b3;

    public static final int ic_play_arrow_black_24dp = 0x7f0800b4;

    public static final int ic_rate_review_black_24dp = 0x7f0800b5;

    public static final int ic_repeat_black_24dp = 0x7f0800b6;

    public static final int ic_right_arrow = 0x7f0800b7;

    public static final int ic_share_black_24dp = 0x7f0800b8;

    public static final int ic_text_fields = 0x7f0800b9;

    public static final int ic_tts = 0x7f0800ba;

    public static final int lamp1 = 0x7f0800bb;

    public static final int lamp11 = 0x7f0800bc;

    public static final int page15 = 0x7f0800e6;

    public static final int pause = 0x7f0800e7;

    public static final int play = 0x7f0800e8;

    public static final int question = 0x7f0800e9;

    public static final int shankha = 0x7f0800ea;

    public static final int side_nav_bar = 0x7f0800eb;

    public static final int splash_anim = 0x7f0800ec;

    public static final int splash_text_bg = 0x7f0800ed;

    public static final int stop = 0x7f0800ee;

    public static final int tech = 0x7f0800ef;

    public static final int whatsapp = 0x7f0800f4;

    private drawable() {}
  }

  public static final class font {
    public static final int roboto_black = 0x7f090000;

    public static final int roboto_blackitalic = 0x7f090001;

    public static final int roboto_bold = 0x7f090002;

    public static final int roboto_bolditalic = 0x7f090003;

    public static final int roboto_italic = 0x7f090004;

    public static final int roboto_light = 0x7f090005;

    public static final int roboto_lightitalic = 0x7f090006;

    public static final int roboto_medium = 0x7f090007;

    public static final int roboto_mediumitalic = 0x7f090008;

    public static final int roboto_regular = 0x7f090009;

    public static final int roboto_thin = 0x7f09000a;

    public static final int roboto_thinitalic = 0x7f09000b;

    private font() {}
  }

  public static final class id {
    public static final int adView = 0x7f0a0046;

    public static final int adView_medium = 0x7f0a0047;

    public static final int bell1 = 0x7f0a0060;

    public static final int bell2 = 0x7f0a0061;

    public static final int drawer_layout = 0x7f0a00b4;

    public static final int equalizer_view = 0x7f0a00c0;

    public static final int float_fav = 0x7f0a00cc;

    public static final int float_set = 0x7f0a00cd;

    public static final int im_design = 0x7f0a00ed;

    public static final int im_flower = 0x7f0a00ee;

    public static final int im_flower_lottie = 0x7f0a00ef;

    public static final int im_view = 0x7f0a00f0;

    public static final int imageView = 0x7f0a00f2;

    public static final int lay_btn = 0x7f0a0101;

    public static final int main = 0x7f0a010d;

    public static final int nav_disclaimer = 0x7f0a0149;

    public static final int nav_moreapps = 0x7f0a014a;

    public static final int nav_rate_us = 0x7f0a014b;

    public static final int nav_share = 0x7f0a014c;

    public static final int nav_view = 0x7f0a014d;

    public static final int sankh = 0x7f0a0182;

    public static final int toolbar = 0x7f0a01e8;

    public static final int tv_heading = 0x7f0a01f4;

    public static final int tv_tag_line = 0x7f0a01f5;

    public static final int view_pager = 0x7f0a01fd;

    private id() {}
  }

  public static final class layout {
    public static final int activity_home = 0x7f0d001c;

    public static final int activity_splash = 0x7f0d001d;

    public static final int alert_dialog = 0x7f0d001e;

    public static final int app_bar_home = 0x7f0d001f;

    public static final int content_home_screen = 0x7f0d0022;

    public static final int image_desc_adapter = 0x7f0d0034;

    public static final int nav_header_home = 0x7f0d0063;

    private layout() {}
  }

  public static final class menu {
    public static final int activity_home_drawer = 0x7f0e0000;

    public static final int decription_menu = 0x7f0e0001;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_adaptive_back = 0x7f0f0001;

    public static final int ic_launcher_adaptive_fore = 0x7f0f0002;

    public static final int ic_launcher_round = 0x7f0f0003;

    public static final int ic_launcher_round_adaptive_back = 0x7f0f0004;

    public static final int ic_launcher_round_adaptive_fore = 0x7f0f0005;

    private mipmap() {}
  }

  public static final class raw {
    public static final int bell = 0x7f110000;

    public static final int gyatrimantra = 0x7f110001;

    public static final int shankhsound = 0x7f110002;

    private raw() {}
  }

  public static final class string {
    public static final int ADMOB_APP_ID = 0x7f120000;

    public static final int BANNER_AD = 0x7f120001;

    public static final int FULL_SCREEN_AD = 0x7f120002;

    public static final int app_name = 0x7f12001f;

    public static final int discl = 0x7f12003a;

    public static final int navigation_drawer_close = 0x7f120093;

    public static final int navigation_drawer_open = 0x7f120094;

    public static final int rectangle_AD = 0x7f1200a1;

    public static final int tag_line = 0x7f1200ab;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f130008;

    public static final int AppTheme_AppBarOverlay = 0x7f130009;

    public static final int AppTheme_NoActionBar = 0x7f13000a;

    public static final int AppTheme_PopupOverlay = 0x7f13000b;

    public static final int DrawerArrowStyle = 0x7f130118;

    public static final int SplashTheme = 0x7f13016c;

    public static final int Theme_MyStories = 0x7f130244;

    public static final int ToolBarStyle = 0x7f1302a7;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;

    private xml() {}
  }
}
