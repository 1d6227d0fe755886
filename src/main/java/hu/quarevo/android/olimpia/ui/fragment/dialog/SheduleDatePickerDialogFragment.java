/*
 * Shows a grid of days from an AbstractDayAdapter in a full-width dialog docked to the bottom of
 * the screen. Two days before the adapter's first day are added at the front and drawn disabled.
 * Tapping an enabled cell sends that day's time in milliseconds to the host activity when it
 * implements OnDateSelectedListener, then closes the dialog.
 */
package hu.quarevo.android.olimpia.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.widget.AbstractDayAdapter;

import java.util.Calendar;

public class SheduleDatePickerDialogFragment extends DialogFragment implements
        AdapterView.OnItemClickListener {

    protected LayoutInflater mInflater;

    /**
     * Created in onCreateDialog, so it is rebuilt each time the dialog is created.
     */
    protected DayAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentActivity a = getActivity();
        mInflater = a.getLayoutInflater();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog d = new Dialog(getActivity(), R.style.picker_theme);
        d.setContentView(R.layout.dialog_shedule_datepicker);
        d.setCancelable(true);

        mAdapter = new DayAdapter(getActivity());

        final GridView gridView = (GridView) d.findViewById(R.id.days);

        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);

        final WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, so only width and gravity change and
        // the rest stay as they were.
        p.copyFrom(d.getWindow().getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;

        d.getWindow().setAttributes(p);

        return d;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on disabled views are ignored, and the dialog stays open.
        if (view.isEnabled()) {
            final FragmentActivity a = getActivity();
            if (a instanceof OnDateSelectedListener) {
                // Each item is a Long holding a time in milliseconds; it is unboxed when passed to
                // the listener.
                final Long date = (Long) parent.getItemAtPosition(position);
                ((OnDateSelectedListener) a).onDateSelected(date);
            }
            // The dialog closes even when the host does not implement the listener.
            dismiss();
        }
    }

    public interface OnDateSelectedListener {

        /**
         * date is a time in milliseconds, taken straight from the adapter item.
         */
        void onDateSelected(long date);
    }

    class DayAdapter extends AbstractDayAdapter {

        private LayoutInflater mInflater;

        public DayAdapter(Context context) {
            super(context);

            // getItem(0) is the adapter's first day before anything is added at the front.
            final long lastVisibleDate = getItem(0);

            // the two days before the first day are shown, but not selectable
            final Calendar c = Calendar.getInstance();
            // One day is 86,400,000 ms; two days, 172,800,000 ms, still fit in int arithmetic.
            c.setTimeInMillis(lastVisibleDate - 1000 * 60 * 60 * 24);
            prependItem(c.getTimeInMillis());

            c.setTimeInMillis(lastVisibleDate - 1000 * 60 * 60 * 24 * 2);
            // Added after the one-day-earlier entry, so the earliest day comes first and the two
            // extra days take positions 0 and 1.
            prependItem(c.getTimeInMillis());

            mInflater = LayoutInflater.from(context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;

            // Recycled cells are reused, so every field below is set again on each call.
            if (v == null) {
                v = mInflater.inflate(R.layout.griditem_day_simple, parent, false);
            }

            final Calendar c = Calendar.getInstance();
            // The day of month is read in the device's default time zone.
            c.setTimeInMillis(getItem(position));

            final TextView numberView = (TextView) v
                    .findViewById(R.id.number);

            numberView.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));

            // Positions 0 and 1 are the two extra leading days, so they cannot be chosen; every
            // other cell is enabled again because cells are recycled.
            if (position == 0 || position == 1) {
                numberView.setEnabled(false);
            } else {
                numberView.setEnabled(true);
            }

            return v;

        }
    }
}
