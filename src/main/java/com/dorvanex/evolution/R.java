package com.dorvanex.evolution;

public final class R {
    private R() {}

    public static final class array {
        public static int billing = 0x7f030000;
        private array() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        private mipmap() {}
    }

    public static final class string {
        public static int app_id = 0x7f0f001c;
        public static int app_name = 0x7f0f001d;
        public static int default_web_client_id = 0x7f0f0038;
        public static int firebase_database_url = 0x7f0f003c;
        public static int game_services_project_id = 0x7f0f003d;
        public static int gcm_defaultSenderId = 0x7f0f003e;
        public static int google_api_key = 0x7f0f003f;
        public static int google_app_id = 0x7f0f0040;
        public static int google_crash_reporting_api_key = 0x7f0f0041;
        public static int google_storage_bucket = 0x7f0f0042;
        public static int interstitial_ad_id = 0x7f0f0043;
        public static int login_check = 0x7f0f0044;
        public static int no = 0x7f0f0048;
        public static int notification_channel_description = 0x7f0f0049;
        public static int notification_channel_name = 0x7f0f004a;
        public static int project_id = 0x7f0f0057;
        public static int rewarded_interstitial_ad_id = 0x7f0f0058;
        public static int yes = 0x7f0f0063;
        private string() {}
    }
}
