package hu.quarevo.android.olimpia.widget;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MedalTableCursorAdapterTest {

    private static MatrixCursor table(int rows) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "country_name" });
        for (int i = 1; i <= rows; i++) {
            cursor.addRow(new Object[] { i, "Ország " + i });
        }
        return cursor;
    }

    private static int[] halves(int rows) {
        MedalTableCursorAdapter first = new MedalTableCursorAdapter(RuntimeEnvironment.getApplication(), null, 0);
        first.setShowFirstHalf();
        first.swapCursor(table(rows));
        MedalTableCursorAdapter second = new MedalTableCursorAdapter(RuntimeEnvironment.getApplication(), null, 0);
        second.setShowSecondHalf();
        second.swapCursor(table(rows));
        return new int[] { first.getCount(), second.getCount(), (int) second.getItemId(0) };
    }

    @Test
    public void halvesSplitAnOddTableAndLeaveAnEmptyOneEmpty() {
        int[] odd = halves(7);
        assertEquals(4, odd[0]);
        assertEquals(3, odd[1]);
        // The second half starts with the fifth row.
        assertEquals(5, odd[2]);

        MedalTableCursorAdapter empty = new MedalTableCursorAdapter(RuntimeEnvironment.getApplication(), null, 0);
        empty.setShowFirstHalf();
        empty.swapCursor(table(0));
        assertEquals(0, empty.getCount());
        empty.setShowSecondHalf();
        assertEquals(0, empty.getCount());
    }
}
