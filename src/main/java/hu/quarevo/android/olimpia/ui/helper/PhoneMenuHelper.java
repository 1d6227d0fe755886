/*
 * Maps options-menu item ids to Intents for the phone activities through one lazily created shared
 * instance. Callers get null for an id the switch does not handle, so they must check before
 * starting an activity. For settings, the activity is chosen by platform level.
 */
package hu.quarevo.android.olimpia.ui.helper;

import android.content.Context;
import android.content.Intent;

import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.activity.CompatPreferenceActivity;
import hu.quarevo.android.olimpia.ui.activity.ParticipantListActivity;
import hu.quarevo.android.olimpia.ui.activity.PreferenceActivity;
import hu.quarevo.android.olimpia.ui.activity.SportActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.ArticleActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.MedalTableActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.RankingActivity;
import hu.quarevo.android.olimpia.ui.fragment.PreferenceFragment;

public class PhoneMenuHelper extends MenuHelper {

    private static PhoneMenuHelper sInstance = null;

    private PhoneMenuHelper() {

    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static PhoneMenuHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PhoneMenuHelper();
        }
        return sInstance;
    }

    public Intent getTargetPageIntent(Context context, int menuId) {

        // Stays null for menu ids that have no case below.
        Intent ii = null;

        switch (menuId) {
        case R.id.menu_news:
            ii = new Intent(context, ArticleActivity.class);
            break;
        case R.id.menu_sport_list:
            ii = new Intent(context, SportActivity.class);
            break;

        case R.id.menu_participant_list:
            ii = new Intent(context, ParticipantListActivity.class);
            break;

        case R.id.menu_ranking:
            ii = new Intent(context, RankingActivity.class);
            break;

        case R.id.menu_medal_table:
            ii = new Intent(context, MedalTableActivity.class);
            break;

        case R.id.menu_settings:
            // Fragment-based preference screen where supported, compat one otherwise
            if (DeviceUtils.hasHoneycomb()) {
                ii = new Intent(context, PreferenceActivity.class);
                // These are the extra keys android.preference.PreferenceActivity reads to open a
                // single fragment and skip the header list.
                ii.putExtra(":android:show_fragment",
                        PreferenceFragment.class.getName());
                ii.putExtra(":android:no_headers", true);
            } else {
                ii = new Intent(context, CompatPreferenceActivity.class);
            }
            break;
        }

        return ii;
    }
}
