package ru.lorveren.ctc_android_adsdk;

public final class R {
  private R() {
  }

  public static final class color {
    public static int blue = 0x7f060023;

    private color() {
    }
  }

  public static final class drawable {
    public static int adsdk_close = 0x7f0801dd;

    public static int link = 0x7f08032b;

    public static int menu_kebab_circle = 0x7f08038e;

    public static int transparent_to_white_gradient = 0x7f0803dd;

    public static int up_right_arrow = 0x7f0803de;

    public static int white_to_transparent_gradient = 0x7f0803e1;

    private drawable() {
    }
  }

  public static final class id {
    public static int adTitle = 0x7f0a0047;

    public static int closeAd = 0x7f0a0094;

    public static int closeBtn = 0x7f0a0095;

    public static int copy_link = 0x7f0a00a6;

    public static int copy_token = 0x7f0a00a7;

    public static int countdownText = 0x7f0a00a9;

    public static int kebabMenu = 0x7f0a0161;

    public static int openAd = 0x7f0a01c7;

    public static int playButton = 0x7f0a01e5;

    public static int player = 0x7f0a01e6;

    public static int playerView = 0x7f0a01e7;

    public static int progressBar = 0x7f0a01f0;

    public static int recommendation_rules = 0x7f0a01f9;

    public static int skipAd = 0x7f0a0236;

    private id() {
    }
  }

  public static final class layout {
    public static int vast_overlay = 0x7f0d00a4;

    public static int view_loading = 0x7f0d00a5;

    public static int view_mraid = 0x7f0d00a6;

    public static int view_player_layer = 0x7f0d00a7;

    public static int view_vast = 0x7f0d00a8;

    private layout() {
    }
  }

  public static final class menu {
    public static int kebab_menu = 0x7f0f0000;

    public static int kebab_menu_with_link = 0x7f0f0001;

    private menu() {
    }
  }

  public static final class plurals {
    public static int seconds = 0x7f110009;

    private plurals() {
    }
  }

  public static final class raw {
    public static int mojodejka_1 = 0x7f120002;

    public static int mraid = 0x7f120003;

    public static int mraid2 = 0x7f120004;

    public static int mraid3 = 0x7f120005;

    public static int test_html = 0x7f120007;

    public static int vast3demo = 0x7f120008;

    public static int vast3media = 0x7f120009;

    private raw() {
    }
  }

  public static final class string {
    public static int ad_dialog_negative = 0x7f13001d;

    public static int ad_dialog_positive = 0x7f13001e;

    public static int app_name = 0x7f13002f;

    public static int copy_link = 0x7f130074;

    public static int copy_token = 0x7f130076;

    public static int default_ad_title = 0x7f13007a;

    public static int go_to_ad_site = 0x7f1300f7;

    public static int recommendation_rules = 0x7f130225;

    private string() {
    }
  }

  public static final class style {
    public static int popupMenuStyle = 0x7f1404d4;

    private style() {
    }
  }
}
