package com.calsanex.unity.app;

public final class R {
    private R() {}

    public static final class bool {
        private bool() {}

        public static int isPanel = 2130903046;
    }

    public static final class id {
        private id() {}

        public static int unitySurfaceView = 2131165759;
    }

    public static final class string {
        private string() {}

        public static int game_view_content_description = 2131624031;
    }

    public static final class style {
        private style() {}

        public static int BaseUnityTheme = 2131689636;
        public static int UnityThemeSelector = 2131689756;
        public static int UnityThemeSelector_Translucent = 2131689757;
    }
}
