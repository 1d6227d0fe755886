/*
 * Maps five array names to int IDs 0x7f0d0000 through 0x7f0d0004, and shedule_filter_array holds
 * the lowest despite being declared third.
 */
package hu.quarevo.android.olimpia;

public final class R$array {
        public static final int article_filter_array=0x7f0d0001;
        public static final int reminder_period_title=0x7f0d0002;
        public static final int shedule_filter_array=0x7f0d0000;
        public static final int sync_frequency_title=0x7f0d0003;
        public static final int sync_frequency_value=0x7f0d0004;
    }
