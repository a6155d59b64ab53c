package com.raldavik.sc.android.ohayoo.resources;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int mz_push_notification_small_icon = 2131099735;
        public static final int status_icon                     = 2131099750;
        public static final int status_icon_l                   = 2131099751;
    }

    public static final class id {
        private id() {}

        public static final int lv_dislike_custom = 2131165259;
    }

    public static final class layout {
        private layout() {}

        public static final int dlg_dislike_custom = 2131296285;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131427367;
    }

    public static final class xml {
        private xml() {}

        public static final int file_paths            = 2131623936;
        public static final int gdt_file_path         = 2131623937;
        public static final int net_config            = 2131623938;
        public static final int network_security_config = 2131623939;
    }
}
