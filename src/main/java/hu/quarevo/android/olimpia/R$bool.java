/*
 * Declares eight int IDs, one for each value from 0x7f070000 to 0x7f070007. The six abs__ fields
 * take the first six values and the two ga_ fields the last two, with ga_debug below
 * ga_auto_activity_tracking even though it is declared after it.
 */
package hu.quarevo.android.olimpia;

public final class R$bool {
        public static final int abs__action_bar_embed_tabs=0x7f070000;
        public static final int abs__action_bar_expanded_action_views_exclusive=0x7f070002;
        public static final int abs__config_actionMenuItemAllCaps=0x7f070004;
        public static final int abs__config_allowActionMenuItemTextWithIcon=0x7f070005;
        public static final int abs__config_showMenuShortcutsWhenKeyboardPresent=0x7f070003;
        public static final int abs__split_action_bar_is_narrow=0x7f070001;
       	public static final int ga_auto_activity_tracking=0x7f070007;
		public static final int ga_debug=0x7f070006;
    }
