package com.tt.whorlviewlibrary;

public final class R {
    private R() {}

    public static final class attr {
        public static final int whorlview_circle_colors=0x7f030221;
        public static final int whorlview_circle_speed=0x7f030222;
        public static final int whorlview_parallax=0x7f030223;
        public static final int whorlview_strokeWidth=0x7f030224;
        public static final int whorlview_sweepAngle=0x7f030225;

        private attr() {}
    }
    public static final class color {
        public static final int whorlview_material_blue=0x7f05008e;
        public static final int whorlview_material_green=0x7f05008f;
        public static final int whorlview_material_red=0x7f050090;

        private color() {}
    }
    public static final class id {
        public static final int fast=0x7f080068;
        public static final int medium=0x7f0800a4;
        public static final int slow=0x7f0800f1;

        private id() {}
    }
    public static final class string {
        public static final int app_name=0x7f0e002a;

        private string() {}
    }
    public static final class styleable {
        public static final int[] whorlview_style={
            0x7f030221, 0x7f030222, 0x7f030223, 0x7f030224,
            0x7f030225
        };
        public static final int whorlview_style_whorlview_circle_colors=0;
        public static final int whorlview_style_whorlview_circle_speed=1;
        public static final int whorlview_style_whorlview_parallax=2;
        public static final int whorlview_style_whorlview_strokeWidth=3;
        public static final int whorlview_style_whorlview_sweepAngle=4;

        private styleable() {}
    }
}
