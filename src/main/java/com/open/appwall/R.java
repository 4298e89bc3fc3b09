package com.open.appwall;

public final class R {
    public static final class string {
        public static final int appwall_no_result = 0x7f070077;
        public static final int appwall_recommend = 0x7f070078;
    }

    public static final class layout {
        public static final int appwall = 0x7f04002f;
        public static final int appwall_common_web = 0x7f040030;
        public static final int appwall_no_result = 0x7f040031;
    }

    public static final class id {
        public static final int title = 0x7f0e001d;
        public static final int back = 0x7f0e00de;
        public static final int root_view = 0x7f0e00df;
        public static final int net_err_view_viewstub = 0x7f0e00e0;
        public static final int progressBar = 0x7f0e00e1;
        public static final int webView = 0x7f0e00e2;
        public static final int emptyer_image = 0x7f0e00e3;
        public static final int emptyer_text = 0x7f0e00e4;
    }

    public static final class drawable {
        public static final int appwall_header_back_normal = 0x7f02006e;
        public static final int appwall_nodata = 0x7f02006f;
        public static final int appwall_webview_progressbar_style = 0x7f020070;
    }
}
