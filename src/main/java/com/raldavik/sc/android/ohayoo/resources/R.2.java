package com.raldavik.sc.android.ohayoo.resources;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int file_paths = 0x7f0e0000;
        public static final int gdt_file_path = 0x7f0e0001;
        public static final int net_config = 0x7f0e0002;
        public static final int network_security_config = 0x7f0e0003;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0b0027;

        private string() {
        }
    }

    public static final class layout {
        public static final int dlg_dislike_custom = 0x7f09001d;

        private layout() {
        }
    }

    public static final class id {
        public static final int lv_dislike_custom = 0x7f07004b;

        private id() {
        }
    }

    public static final class drawable {
        public static final int mz_push_notification_small_icon = 0x7f060057;
        public static final int status_icon = 0x7f060066;
        public static final int status_icon_l = 0x7f060067;

        private drawable() {
        }
    }

}
