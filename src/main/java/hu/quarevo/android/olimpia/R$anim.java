/*
 * Holds two int IDs for animations, 0x7f040000 and 0x7f040001.
 */
package hu.quarevo.android.olimpia;

public final class R$anim {
        public static final int home_enter=0x7f040000;
        public static final int home_exit=0x7f040001;
}
