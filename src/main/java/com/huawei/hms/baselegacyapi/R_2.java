/*
 * Holds fixed integer resource ids: one layout, one view id, one style, six strings and three
 * colors, each group in its own nested class. Every class has only a private constructor, so none
 * is instantiated and the ids are read as static constants.
 */
package com.huawei.hms.baselegacyapi;

public final class R_2 {
    private R_2() {
    }

    /**
     * Each value must equal the id the build assigned to the matching resource; a mismatched value
     * makes a lookup fail or load a different resource.
     */
    public static final class layout {
        public static final int activity_endisable_service = 2131558439;

        private layout() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 2131362281;

        private id() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2132017448;

        private style() {
        }
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131952075;
        public static final int hms_bindfaildlg_message = 2131952076;
        public static final int hms_bindfaildlg_title = 2131952077;
        public static final int hms_confirm = 2131952078;
        public static final int hms_is_spoof = 2131952079;
        public static final int hms_spoof_hints = 2131952081;

        private string() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099829;
        public static final int emui_color_gray_10 = 2131099830;
        public static final int emui_color_gray_7 = 2131099831;

        private color() {
        }
    }
}
