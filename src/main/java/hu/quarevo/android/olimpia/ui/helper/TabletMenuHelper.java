/*
 * Maps options-menu item ids to Intents for the tablet variants of the news, ranking and medal
 * table activities. The sport, participant and settings activities are the same ones the phone
 * mapping uses. One instance is created lazily and reused, and an unhandled id returns null.
 */
package hu.quarevo.android.olimpia.ui.helper;

import android.content.Context;
import android.content.Intent;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.activity.ParticipantListActivity;
import hu.quarevo.android.olimpia.ui.activity.PreferenceActivity;
import hu.quarevo.android.olimpia.ui.activity.SportActivity;
import hu.quarevo.android.olimpia.ui.activity.tablet.ArticleActivity;
import hu.quarevo.android.olimpia.ui.activity.tablet.MedalTableActivity;
import hu.quarevo.android.olimpia.ui.activity.tablet.RankingActivity;

public class TabletMenuHelper extends MenuHelper {

    private static TabletMenuHelper sInstance = null;

    private TabletMenuHelper() {

    }

    /**
     * Created on the first call, then reused.
     */
    public static TabletMenuHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TabletMenuHelper();
        }
        return sInstance;
    }

    public Intent getTargetPageIntent(Context context, int menuId) {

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
            // Unlike the phone mapping, there is no version check and no fragment extras are
            // added.
            ii = new Intent(context, PreferenceActivity.class);
            break;
        }

        return ii;
    }
}
