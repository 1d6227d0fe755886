/*
 * Assigns each of 37 color names a distinct int ID, covering 0x7f080000 through 0x7f080024 without
 * gaps. The values are compile-time constant literals, so any class reading them keeps the number
 * it was built with until it is rebuilt.
 */
package hu.quarevo.android.olimpia;

public final class R$color {
        public static final int abs__background_holo_dark=0x7f080000;
        public static final int abs__background_holo_light=0x7f080001;
        public static final int abs__bright_foreground_disabled_holo_dark=0x7f080004;
        public static final int abs__bright_foreground_disabled_holo_light=0x7f080005;
        public static final int abs__bright_foreground_holo_dark=0x7f080002;
        public static final int abs__bright_foreground_holo_light=0x7f080003;
        public static final int abs__bright_foreground_inverse_holo_dark=0x7f080006;
        public static final int abs__bright_foreground_inverse_holo_light=0x7f080007;
        public static final int abs__holo_blue_light=0x7f080008;
        /**
         * The four primary_text fields, declared just after abs__holo_blue_light at 0x7f080008,
         * jump to 0x7f08001b through 0x7f08001e; the value in between, 0x7f080009, belongs to
         * white on the last line.
         */
        public static final int abs__primary_text_disable_only_holo_dark=0x7f08001b;
        public static final int abs__primary_text_disable_only_holo_light=0x7f08001c;
        public static final int abs__primary_text_holo_dark=0x7f08001d;
        public static final int abs__primary_text_holo_light=0x7f08001e;
        /**
         * black and black_transparent take 0x7f080019 and 0x7f08001a, which places them
         * numerically after pink (0x7f080018) though they are declared before the blues.
         */
        public static final int black=0x7f080019;
        public static final int black_transparent=0x7f08001a;
        public static final int blue=0x7f08000b;
        public static final int blue_dark=0x7f08000c;
        public static final int blue_light=0x7f08000a;
        public static final int green=0x7f080016;
        public static final int green_dark=0x7f080017;
        public static final int grey=0x7f080012;
        public static final int grey2=0x7f080013;
        public static final int grey_dark=0x7f080014;
        public static final int grey_darker=0x7f080015;
        public static final int grey_light=0x7f080011;
        public static final int grey_lighter=0x7f080010;
        public static final int grey_lightest=0x7f08000f;
        public static final int orange=0x7f08000d;
        public static final int orange_dark=0x7f08000e;
        public static final int pink=0x7f080018;
        /**
         * The six selector_ fields hold the six highest values in declaration order, 0x7f08001f
         * through 0x7f080024.
         */
        public static final int selector_blue=0x7f08001f;
        public static final int selector_date_picker_color=0x7f080020;
        public static final int selector_grey=0x7f080021;
        public static final int selector_grey2=0x7f080022;
        public static final int selector_media_player_quality=0x7f080023;
        public static final int selector_pink=0x7f080024;
        public static final int white=0x7f080009;
    }
