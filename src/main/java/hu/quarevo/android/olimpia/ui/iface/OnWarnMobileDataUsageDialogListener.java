/*
 * Callbacks for the user's answer to the mobile data usage warning.
 */
package hu.quarevo.android.olimpia.ui.iface;

public interface OnWarnMobileDataUsageDialogListener {

    public void onAllowUsage();

    public void onDenyUsage();
}
