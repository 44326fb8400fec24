package com.zenbevio.advert_max;

public final class R {
    private R() {}

    public static final class bool {
        private bool() {}

        public static int isTablet = 2130903047;
    }

    public static final class color {
        private color() {}

        public static int background_color = 2130968626;
    }

    public static final class dimen {
        private dimen() {}

        public static int phone_banner_height = 2131034249;
        public static int tablet_banner_height = 2131034250;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_circle = 2131099797;
        public static int rounded_corner = 2131100007;
    }

    public static final class id {
        private id() {}

        public static int ad_app_icon = 2131165251;
        public static int ad_badge = 2131165252;
        public static int ad_body = 2131165254;
        public static int ad_call_to_action = 2131165255;
        public static int ad_headline = 2131165258;
        public static int ad_media = 2131165259;
        public static int flow = 2131165386;
        public static int native_ad_view = 2131165629;
    }

    public static final class layout {
        private layout() {}

        public static int native_ad_admob_fullscreen = 2131361895;
    }

    public static final class string {
        private string() {}

        public static int ad_attribution = 2131623969;
        public static int default_notification_channel_id = 2131624006;
        public static int facebook_app_id = 2131624026;
    }

    public static final class style {
        private style() {}

        public static int Ads = 2131689472;
        public static int Ads_AdAttribution = 2131689473;
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 2131820545;
    }
}
