package com.ctc.media.onboardingkit;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int close = 2131231220;
        public static int ic_hint_pimple_down = 2131231421;
        public static int ic_hint_pimple_up = 2131231422;
        public static int ic_hint_pipmle_left = 2131231423;
        public static int ic_hint_pipmle_right = 2131231424;

        private drawable() {
        }
    }
}
