/*
 * Shows the reminder options from a string-array resource as a single-choice list, with the stored
 * option checked at start. onCreate gets the preferences and builds the adapter before
 * onCreateDialog reads them. OK writes the checked position and closes the dialog; Cancel only
 * closes it.
 */
package hu.quarevo.android.olimpia.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import hu.quarevo.android.olimpia.R;

/**
 * Lets the user pick one reminder option. The checked list position is stored as an int under
 * "hu.quarevo.android.olimpia.Reminder".
 */
public class SetReminderDialogFragment extends DialogFragment {

    protected SharedPreferences mPreferences;

    protected LayoutInflater mInflater;

    protected ListView mList;

    protected ArrayAdapter mAdapter;

    protected View.OnClickListener mOnPositiveButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The list index is saved rather than the option text, so reordering the string array
            // changes which option a stored value means.
            final int ordinal = mList.getCheckedItemPosition();
            final SharedPreferences.Editor e = mPreferences.edit();
            e.putInt("hu.quarevo.android.olimpia.Reminder", ordinal);
            // commit writes synchronously, so the value is stored before the dialog closes.
            e.commit();

            dismiss();
        }
    };

    protected View.OnClickListener mOnNegativeButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Activity a = getActivity();

        mPreferences = PreferenceManager.getDefaultSharedPreferences(a);

        mInflater = a.getLayoutInflater();

        // Each row uses list_item_reminder, and the option text goes into the dialog_item_text
        // view.
        mAdapter = new ArrayAdapter(a, R.layout.list_item_reminder, R.id.dialog_item_text, a
                .getResources().getStringArray(R.array.reminder_options));

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog d = new Dialog(getActivity(), R.style.LoginDialogs);
        d.setContentView(R.layout.dialog_set_reminder);
        d.setCancelable(true);

        // With no stored value, the first option starts checked.
        final int ordinal = mPreferences.getInt("hu.quarevo.android.olimpia.Reminder", 0);

        mList = (ListView) d.findViewById(R.id.list);

        mList.setAdapter(mAdapter);
        mList.setItemsCanFocus(false);
        // Single-choice mode lets setItemChecked and getCheckedItemPosition track one checked row;
        // without a choice mode, no row is recorded as checked.
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mList.setItemChecked(ordinal, true);

        final View cancelButton = d.findViewById(R.id.action_cancel);
        // Either button may be missing from the layout; the dialog is still cancelable with Back.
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
