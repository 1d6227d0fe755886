/*
 * Holds five menu resource IDs, indexes 0 to 4 under type byte 0x0e, for Android menu inflation
 * calls.
 */
package hu.quarevo.android.olimpia;

public final class R$menu {

        public static final int menu_default=0x7f0e0000;
        public static final int menu_paralympics=0x7f0e0001;
        public static final int menu_radio=0x7f0e0002;
        public static final int menu_reminder=0x7f0e0003;
        public static final int menu_search=0x7f0e0004;
}
