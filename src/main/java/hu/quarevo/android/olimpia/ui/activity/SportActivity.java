/*
 * Lists the sports in a single fragment and opens a chosen sport in its own screen.
 */
package hu.quarevo.android.olimpia.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import hu.quarevo.android.olimpia.ui.activity.phone.SportViewActivity;
import hu.quarevo.android.olimpia.ui.fragment.SportListFragment;
import hu.quarevo.android.olimpia.ui.iface.OnSportSelectedListener;

/**
 * The sports of the current games; a chosen sport opens its own screen.
 */
public class SportActivity extends BaseActivity implements OnSportSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new SportListFragment());
    }

    @Override
    public void onSportSelected(long id) {
        // The chosen sport's id travels as the "id" extra.
        startActivity(new Intent(this, SportViewActivity.class).putExtra("id", id));
    }
}
