/*
 * Assigns each layout resource name a fixed int ID, the kind Android calls such as
 * Activity.setContentView and LayoutInflater.inflate take to select a layout. The class has only
 * static final int constants, so it keeps no state and needs no call order.
 */
package hu.quarevo.android.olimpia;

/**
 * Each field is a compile-time constant, so Java copies its value into any class that reads it;
 * editing a value here without rebuilding those classes leaves them using the old number.
 */
public final class R$layout {

        /**
         * Every ID here follows the Android resource form 0xPPTTEEEE: 0x7f is the package byte,
         * 0x03 is the type byte shared by all entries in this class, and the low 16 bits are the
         * entry index, so this field is entry 0 and the next, 0x7f030001, is entry 1.
         */
        public static final int abs__action_bar_home=0x7f030000;
        public static final int abs__action_bar_tab=0x7f030001;
        public static final int abs__action_bar_tab_bar_view=0x7f030002;
        public static final int abs__action_bar_title_item=0x7f030003;
        public static final int abs__action_menu_item_layout=0x7f030004;
        public static final int abs__action_menu_layout=0x7f030005;
        public static final int abs__action_mode_bar=0x7f030006;
        public static final int abs__action_mode_close_item=0x7f030007;
        public static final int abs__activity_chooser_view=0x7f030008;
        public static final int abs__activity_chooser_view_list_item=0x7f030009;
        public static final int abs__dialog_title_holo=0x7f03000a;
        public static final int abs__list_menu_item_checkbox=0x7f03000b;
        public static final int abs__list_menu_item_icon=0x7f03000c;
        public static final int abs__list_menu_item_layout=0x7f03000d;
        public static final int abs__list_menu_item_radio=0x7f03000e;
        public static final int abs__popup_menu_item_layout=0x7f03000f;
        public static final int abs__screen_action_bar=0x7f030010;
        public static final int abs__screen_action_bar_overlay=0x7f030011;
        public static final int abs__screen_simple=0x7f030012;
        public static final int abs__screen_simple_overlay_action_mode=0x7f030013;
        /**
         * Indexes run on without a gap across name groups: the last abs__ entry is 0x7f030013 (19)
         * and this one is 0x7f030014 (20), matching the alphabetical order of the names in this
         * class.
         */
        public static final int activity_article=0x7f030014;
        public static final int activity_medal_table=0x7f030015;
        public static final int activity_pager=0x7f030016;
        public static final int activity_participants=0x7f030017;
        public static final int activity_shedule=0x7f030018;
        public static final int activity_singlepane_empty=0x7f030019;
        public static final int activity_splash_screen=0x7f03001a;
        public static final int activity_sport_view=0x7f03001b;
        public static final int activity_video_player=0x7f03001c;
        public static final int dialog_fragment_set_reminder=0x7f03001d;
        public static final int dialog_fragment_shedule_date_picker=0x7f03001e;
        public static final int dialog_fragment_warn_mobile_data_use=0x7f03001f;
        public static final int empty_box_text_only=0x7f030020;
        public static final int empty_box_text_with_button=0x7f030021;
        public static final int empty_view_event=0x7f030022;
        public static final int empty_view_event_no_favorites=0x7f030023;
        public static final int fragment_article_list=0x7f030024;
        public static final int fragment_custom_grid=0x7f030025;
        public static final int fragment_custom_list=0x7f030026;
        public static final int fragment_gallery_view=0x7f030027;
        public static final int fragment_home=0x7f030028;
        public static final int fragment_legal_information=0x7f030029;
        public static final int fragment_news_view=0x7f03002a;
        public static final int fragment_participant_profile=0x7f03002b;
        public static final int fragment_ranking=0x7f03002c;
        public static final int fragment_video_play=0x7f03002d;
        public static final int fragment_video_view=0x7f03002e;
        public static final int gallery_item_participant_ranking=0x7f03002f;
        public static final int gallery_photo_item=0x7f030030;
        public static final int gallery_thumbnail_item=0x7f030031;
        public static final int grid_item_date_picker=0x7f030032;
        public static final int grid_item_sport=0x7f030033;
        public static final int header_medal_table=0x7f030034;
        public static final int row_item_article=0x7f030035;
        public static final int row_item_event=0x7f030036;
        public static final int row_item_filter=0x7f030037;
        public static final int row_item_medal_table=0x7f030038;
        public static final int row_item_news_highlighted=0x7f030039;
        public static final int row_item_participant=0x7f03003a;
        public static final int row_item_participant_ranking=0x7f03003b;
        public static final int row_item_reminder_radio=0x7f03003c;
        public static final int row_item_sport_filter=0x7f03003d;
        /**
         * The sherlock_ entries keep the same alphabetical numbering, sitting between
         * row_item_sport_filter at 0x7f03003d and tab_layout at 0x7f030040.
         */
        public static final int sherlock_spinner_dropdown_item=0x7f03003e;
        public static final int sherlock_spinner_item=0x7f03003f;
        public static final int tab_layout=0x7f030040;
        public static final int template_banner=0x7f030041;
        public static final int template_merge_article_column=0x7f030042;
        /**
         * This last entry has index 0x43 (67), so the 68 constants here cover indexes 0 through 67
         * in order.
         */
        public static final int template_radio=0x7f030043;
}
