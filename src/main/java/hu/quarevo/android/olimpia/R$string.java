/*
 * Assigns each string resource name a fixed int ID, which Android calls such as Context.getString
 * or TextView.setText take to look up the text. The fields are static final int constants with no
 * state. Unlike the layout IDs, their index order does not follow the order of the names, so an ID
 * cannot be inferred from a field's position.
 */
package hu.quarevo.android.olimpia;

/**
 * The constants are inlined into callers at build time, so a changed value only reaches classes
 * rebuilt against it.
 */
public final class R$string {

        /**
         * Type byte 0x0b marks these as strings; the ten abs__ entries take indexes 0 through 9
         * (0x7f0b0000 to 0x7f0b0009), and the remaining names start at index 0x0a.
         */
        public static final int abs__action_bar_home_description=0x7f0b0000;
        public static final int abs__action_bar_up_description=0x7f0b0001;
        public static final int abs__action_menu_overflow_description=0x7f0b0002;
        public static final int abs__action_mode_done=0x7f0b0003;
        public static final int abs__activity_chooser_view_see_all=0x7f0b0004;
        public static final int abs__activity_chooser_view_dialog_title_default=0x7f0b0005;
        public static final int abs__share_action_provider_share_with=0x7f0b0006;
        public static final int abs__activitychooserview_choose_application=0x7f0b0007;
        public static final int abs__shareactionprovider_share_with=0x7f0b0008;
        public static final int abs__shareactionprovider_share_with_application=0x7f0b0009;
        /**
         * Index order departs from name order from here on: activity_gallery_view is 0x5f (95),
         * yet the next field, activity_medal_table, is 0x6b (107), and activity_news at 0x59 (89)
         * is lower than both.
         */
        public static final int activity_gallery_view=0x7f0b005f;
        public static final int activity_medal_table=0x7f0b006b;
        public static final int activity_news=0x7f0b0059;
        public static final int activity_news_tab_all=0x7f0b005a;
        public static final int activity_news_tab_gallery=0x7f0b005c;
        public static final int activity_news_tab_news=0x7f0b005b;
        public static final int activity_news_tab_video=0x7f0b005d;
        public static final int activity_news_view=0x7f0b005e;
        public static final int activity_participant_view=0x7f0b0067;
        public static final int activity_participant_view_tab_articles=0x7f0b0069;
        public static final int activity_participant_view_tab_profile=0x7f0b0068;
        public static final int activity_participants=0x7f0b0064;
        public static final int activity_ranking=0x7f0b0066;
        public static final int activity_selected_sport_tab_events=0x7f0b0062;
        public static final int activity_selected_sport_tab_news=0x7f0b0063;
        public static final int activity_sport=0x7f0b0061;
        public static final int activity_video_view=0x7f0b0060;
        /**
         * Index 0x0b sits right after ga_api_key at 0x0a, which is declared further down, and just
         * before positive_button_text at 0x0c and negative_button_text at 0x0d.
         */
        public static final int app_name=0x7f0b000b;
        public static final int article_connected_title=0x7f0b0055;
        /**
         * The three channel names take consecutive indexes right after the play and stop
         * descriptions at 0x0e and 0x0f.
         */
        public static final int channel_name_m1=0x7f0b0010;
        public static final int channel_name_m2=0x7f0b0011;
        public static final int channel_name_mr=0x7f0b0012;
        public static final int content_description_play=0x7f0b000e;
        public static final int content_description_stop=0x7f0b000f;
        /**
         * The day IDs run in week order, not in the alphabetical order shown: day_monday is 0x14
         * and each later day adds one, so day_friday is 0x14 + 4 = 0x18 and day_sunday is 0x1a.
         */
        public static final int day_friday=0x7f0b0018;
        public static final int day_monday=0x7f0b0014;
        public static final int day_saturday=0x7f0b0019;
        public static final int day_sunday=0x7f0b001a;
        public static final int day_thursday=0x7f0b0017;
        public static final int day_tuesday=0x7f0b0015;
        public static final int day_wednesday=0x7f0b0016;
        public static final int dialog_reminder_title=0x7f0b0032;
        public static final int dialog_warn_data_do_not_show=0x7f0b0036;
        public static final int dialog_warn_description=0x7f0b0035;
        public static final int dialog_warn_title=0x7f0b0033;
        public static final int dialog_warn_title_sub=0x7f0b0034;
        /**
         * The empty_box_ names also index out of name order; empty_box_before_olympics at 0x37 is
         * the lowest of the group, and this entry, 0x40, falls between the no-favorites strings
         * (0x3d to 0x3f) and the article list ones (0x41 to 0x44).
         */
        public static final int empty_box_after_olympics=0x7f0b0040;
        public static final int empty_box_article_list_empty=0x7f0b0041;
        public static final int empty_box_article_list_empty_favorites=0x7f0b0044;
        public static final int empty_box_article_list_empty_hungarian=0x7f0b0043;
        public static final int empty_box_before_olympics=0x7f0b0037;
        /**
         * Each load-failed text is followed by its button label at the next index, as here 0x38
         * and 0x39; the gallery pair below repeats this at 0x4b and 0x4c.
         */
        public static final int empty_box_event_load_failed=0x7f0b0038;
        public static final int empty_box_event_load_failed_button=0x7f0b0039;
        public static final int empty_box_event_list_empty=0x7f0b003a;
        public static final int empty_box_event_list_empty_favorites=0x7f0b003c;
        public static final int empty_box_event_list_empty_hungarian=0x7f0b003b;
        public static final int empty_box_gallery_list_empty=0x7f0b0045;
        public static final int empty_box_gallery_list_empty_favorites=0x7f0b0047;
        public static final int empty_box_gallery_list_empty_hungarian=0x7f0b0046;
        public static final int empty_box_gallery_view_dowload_failed=0x7f0b004b;
        public static final int empty_box_gallery_view_dowload_failed_button=0x7f0b004c;
        public static final int empty_box_medaltable_empty_list=0x7f0b0054;
        public static final int empty_box_no_favorites_button=0x7f0b003f;
        public static final int empty_box_no_favorites_content=0x7f0b003e;
        public static final int empty_box_no_favorites_title=0x7f0b003d;
        public static final int empty_box_paralympics_article_list_empty=0x7f0b0042;
        public static final int empty_box_participant_article_empty_list=0x7f0b0052;
        public static final int empty_box_participant_empty_list=0x7f0b0050;
        public static final int empty_box_participant_empty_search_list=0x7f0b0051;
        public static final int empty_box_ranking_empty_list=0x7f0b0053;
        public static final int empty_box_sport_article_empty_list=0x7f0b004f;
        public static final int empty_box_sport_empty_list=0x7f0b004d;
        public static final int empty_box_sport_event_empty_list=0x7f0b004e;
        public static final int empty_box_video_list_empty=0x7f0b0048;
        public static final int empty_box_video_list_empty_favorites=0x7f0b004a;
        public static final int empty_box_video_list_empty_hungarian=0x7f0b0049;
        /**
         * The field holds only the resource ID 0x7f0b000a; the text itself lives in the string
         * resources and is read through a call such as getString.
         */
        public static final int ga_api_key=0x7f0b000a;
        public static final int live=0x7f0b0013;
        public static final int medal_table_header_country=0x7f0b006d;
        public static final int medal_table_header_num=0x7f0b006c;
        public static final int medal_table_header_points=0x7f0b006e;
        /**
         * The media player strings group by index as title 0x1e, the three notification
         * descriptions 0x1f to 0x21, loading and playing at 0x22 and 0x23, and the two error texts
         * here at 0x24 and 0x25.
         */
        public static final int media_player_error_no_internet=0x7f0b0024;
        public static final int media_player_error_unkown_error=0x7f0b0025;
        public static final int media_player_notification_description_radio=0x7f0b001f;
        public static final int media_player_notification_description_stream=0x7f0b0020;
        public static final int media_player_notification_description_video=0x7f0b0021;
        public static final int media_player_notification_loading=0x7f0b0022;
        public static final int media_player_notification_playing=0x7f0b0023;
        public static final int media_player_notification_title=0x7f0b001e;
        /**
         * The quality labels are indexed low to high as lq 0x56, hq 0x57 and hd 0x58, the reverse
         * of their order in this class.
         */
        public static final int media_player_quality_hd=0x7f0b0058;
        public static final int media_player_quality_hq=0x7f0b0057;
        public static final int media_player_quality_lq=0x7f0b0056;
        /**
         * The menu titles take 0x26 to 0x31 in an order of their own: broadcasts 0x26, news 0x27,
         * sport 0x28, and search last at 0x31.
         */
        public static final int menu_broadcasts_title=0x7f0b0026;
        public static final int menu_medal_table_title=0x7f0b002b;
        public static final int menu_news_title=0x7f0b0027;
        public static final int menu_participants_title=0x7f0b0029;
        public static final int menu_radio_title=0x7f0b0030;
        public static final int menu_ranking_title=0x7f0b002a;
        public static final int menu_reminder_title=0x7f0b002f;
        public static final int menu_search_title=0x7f0b0031;
        public static final int menu_settings_title=0x7f0b002c;
        public static final int menu_sport_title=0x7f0b0028;
        public static final int menu_switch_olympics_title=0x7f0b002e;
        public static final int menu_switch_paralympics_title=0x7f0b002d;
        public static final int negative_button_text=0x7f0b000d;
        public static final int participant_profile_result_title=0x7f0b006a;
        public static final int positive_button_text=0x7f0b000c;
        public static final int radio_text_primary=0x7f0b001c;
        public static final int radio_text_secondary=0x7f0b001d;
        /**
         * This ID, 0x1b, is one below radio_text_primary (0x1c) and two below radio_text_secondary
         * (0x1d), so the three radio strings form one contiguous block.
         */
        public static final int radio_url=0x7f0b001b;
        public static final int search_hint=0x7f0b0065;
        /**
         * The settings strings occupy the top of the index range, from settings_title at 0x6f up
         * to settings_version_title at 0x82 (130); the write-to-developer trio runs title 0x7e,
         * subject 0x7f, email 0x80.
         */
        public static final int settings_about_title=0x7f0b007d;
        public static final int settings_cache_clear_description=0x7f0b007b;
        public static final int settings_cache_clear_title=0x7f0b007a;
        public static final int settings_cache_clear_toast=0x7f0b007c;
        public static final int settings_cache_title=0x7f0b0079;
        public static final int settings_favorite_sports_title=0x7f0b0070;
        public static final int settings_legal_title=0x7f0b0081;
        public static final int settings_network_allow_description=0x7f0b0078;
        public static final int settings_network_allow_title=0x7f0b0077;
        public static final int settings_network_title=0x7f0b0076;
        public static final int settings_stream_data_usage_description=0x7f0b0073;
        public static final int settings_stream_data_usage_title=0x7f0b0072;
        public static final int settings_stream_title=0x7f0b0071;
        public static final int settings_stream_type_description=0x7f0b0075;
        public static final int settings_stream_type_title=0x7f0b0074;
        public static final int settings_title=0x7f0b006f;
        public static final int settings_version_title=0x7f0b0082;
        public static final int settings_write_to_developer_email=0x7f0b0080;
        public static final int settings_write_to_developer_subject=0x7f0b007f;
        /**
         * With 131 constants in this class and indexes from 0 up to 0x82 (130), the largest index
         * equals the count minus one.
         */
        public static final int settings_write_to_developer_title=0x7f0b007e;
}
