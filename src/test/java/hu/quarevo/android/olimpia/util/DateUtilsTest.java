package hu.quarevo.android.olimpia.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

public class DateUtilsTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void playerTimesAreDurationsWhateverTheTimeZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Budapest"));
        assertEquals("01:23", DateUtils.formatTime(83000));
        assertEquals("01:02:03", DateUtils.formatTime(3723000));
        assertEquals("25:00:00", DateUtils.formatTime(90000000));
    }
}
