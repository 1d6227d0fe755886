/*
 * Callback reporting the id of a chosen participant.
 */
package hu.quarevo.android.olimpia.ui.iface;

public interface OnParticipantSelectedListener {

    public void onParticipantSelected(long id);
}
