/*
 * Callback reporting the id of a chosen sport.
 */
package hu.quarevo.android.olimpia.ui.iface;

public interface OnSportSelectedListener {

    public void onSportSelected(long id);
}
