package com.renmeren.core_ui;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int indicatorSize = 2130969017;
        public static int trackThickness = 2130969484;

        private attr() {
        }
    }

    public static final class color {
        public static int amazon_music_color = 2131099675;
        public static int gold = 2131099755;
        public static int tidal_color = 2131099877;

        private color() {
        }
    }

    public static final class dimen {
        public static int custom_play_view_loading_indicator_size_1 = 2131165287;
        public static int custom_play_view_loading_indicator_size_2 = 2131165288;
        public static int custom_play_view_loading_indicator_size_3 = 2131165289;
        public static int custom_play_view_size = 2131165290;
        public static int custom_play_view_size_big = 2131165291;
        public static int custom_play_view_size_small = 2131165292;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int mqa_ico = 2131230905;
        public static int mqa_o_ico = 2131230906;
        public static int mqa_stu_ico = 2131230907;
        public static int music_ico_pause = 2131230929;
        public static int music_ico_play = 2131230930;
        public static int music_ico_play_selector = 2131230933;

        private drawable() {
        }
    }

    public static final class id {
        public static int iv_play = 2131296487;
        public static int pb_play_loading = 2131296618;

        private id() {
        }
    }

    public static final class layout {
        public static int custom_play_view = 2131492912;

        private layout() {
        }
    }

    public static final class styleable {
        public static int[] CustomPlayView = {2130969017, 2130969484};
        public static int CustomPlayView_indicatorSize = 0;
        public static int CustomPlayView_trackThickness = 1;

        private styleable() {
        }
    }
}
