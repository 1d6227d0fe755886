/*
 * Gives 21 dimension names distinct int IDs spanning 0x7f090000 to 0x7f090014 with none skipped;
 * the lowest, abs__config_prefDialogWidth, is declared ninth.
 */
package hu.quarevo.android.olimpia;

public final class R$dimen {
        public static final int abs__action_bar_default_height=0x7f090001;
         public static final int abs__action_bar_icon_vertical_padding=0x7f090002;
         public static final int abs__action_bar_subtitle_bottom_margin=0x7f090006;
         public static final int abs__action_bar_subtitle_text_size=0x7f090004;
         public static final int abs__action_bar_subtitle_top_margin=0x7f090005;
         public static final int abs__action_bar_title_text_size=0x7f090003;
         public static final int abs__action_button_min_width=0x7f090007;
         public static final int abs__alert_dialog_title_height=0x7f090008;
         public static final int abs__config_prefDialogWidth=0x7f090000;
         public static final int abs__dialog_min_width_major=0x7f090009;
         public static final int abs__dialog_min_width_minor=0x7f09000a;
         public static final int action_button_min_width=0x7f09000b;
         /**
          * bannerHeight (0x7f090014) is numerically above bannerWidth (0x7f090013) even though it
          * comes first, so height and width IDs are not paired in any fixed order.
          */
         public static final int bannerHeight=0x7f090014;
         public static final int bannerWidth=0x7f090013;
         public static final int columnPadding=0x7f090012;
     	 public static final int columnWidth=0x7f090011;
    	 /**
    	  * By value the textSize fields run Nano, Micro, Small, Medium, Large, from 0x7f09000c to
    	  * 0x7f090010, which matches neither their declared order nor the alphabet.
    	  */
    	 public static final int textSizeLarge=0x7f090010;
    	 public static final int textSizeMedium=0x7f09000f;
    	 public static final int textSizeMicro=0x7f09000d;
    	 public static final int textSizeNano=0x7f09000c;
    	 public static final int textSizeSmall=0x7f09000e;
    }
