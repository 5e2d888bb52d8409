package com.minovel.vrlib;

public final class R {

    private R() {
    }

    public static final class raw {

        private raw() {
        }
        public static final int per_pixel_fragment_shader = 2131558400;
        public static final int per_pixel_fragment_shader_bitmap = 2131558401;
        public static final int per_pixel_fragment_shader_bitmap_fbo = 2131558402;
        public static final int per_pixel_fragment_shader_cubemap = 2131558403;
        public static final int per_pixel_vertex_shader = 2131558404;
    }
}
