/*
 * Asks the user before mobile data is used, with a checkbox for not asking again. The dialog can't
 * be cancelled, so it closes only through its buttons. OK saves the inverted checkbox state as the
 * warning preference and calls onAllowUsage on the target fragment; Cancel calls onDenyUsage and
 * leaves the preference as it is.
 */
package hu.quarevo.android.olimpia.ui.fragment.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.belvilor.android.data.prefs.EditorUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.iface.OnWarnMobileDataUsageDialogListener;

public class WarnMobileDataUseDialogFragment extends DialogFragment {

    protected SharedPreferences mPreferences;

    protected CheckBox mCheckBox;

    protected LayoutInflater mInflater;

    protected View.OnClickListener mOnPositiveButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A checked box stores false, which turns later warnings off; an unchecked box stores
            // true.
            final boolean checked = mCheckBox.isChecked();
            final SharedPreferences.Editor e = PreferenceManager
                    .getDefaultSharedPreferences(getActivity()).edit();
            e.putBoolean("hu.quarevo.android.olimpia.WARN_MOBILE_DATA_USAGE", !checked);
            EditorUtils.save(e);

            // The target fragment is whatever the caller set with setTargetFragment; if none is
            // set, no callback runs, and one that is set must implement the listener or the cast
            // fails.
            final OnWarnMobileDataUsageDialogListener listener = (OnWarnMobileDataUsageDialogListener) getTargetFragment();
            if (listener != null) {
                listener.onAllowUsage();
            }

            // Closes only after the listener has been told.
            dismiss();
        }
    };

    protected View.OnClickListener mOnNegativeButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cancel does not save the checkbox, so any change to it is dropped.
            final OnWarnMobileDataUsageDialogListener listener = (OnWarnMobileDataUsageDialogListener) getTargetFragment();
            if (listener != null) {
                listener.onDenyUsage();
            }

            dismiss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog d = new Dialog(getActivity(), R.style.qwerty);
        d.setContentView(R.layout.dialog_warn_mobile_data_use);
        // DialogFragment applies its own cancelable flag to the dialog, so it is set on the fragment.
        setCancelable(false);

        // Defaults to true when the key has never been written, as the player reads it.
        final boolean warn = PreferenceManager
                .getDefaultSharedPreferences(getActivity()).getBoolean(
                        "hu.quarevo.android.olimpia.WARN_MOBILE_DATA_USAGE", true);

        // The checkbox means "do not warn", the inverse of the stored flag.
        mCheckBox = (CheckBox) d.findViewById(R.id.dont_care);
        mCheckBox.setChecked(!warn);

        final View cancelButton = d.findViewById(R.id.action_cancel);
        // Missing buttons are skipped, but this dialog can be closed only through these buttons.
        if (cancelButton != null) {
            ((Button) cancelButton).setOnClickListener(mOnNegativeButtonClickListener);
        }

        final View okButton = d.findViewById(R.id.action_ok);
        if (okButton != null) {
            ((Button) okButton).setOnClickListener(mOnPositiveButtonClickListener);
        }

        return d;
    }
}
