package hu.quarevo.android.olimpia.ui.activity.tablet;

/**
 * The broadcast schedule on a tablet: the same screen as on a phone.
 */
public class SheduleActivity extends hu.quarevo.android.olimpia.ui.activity.phone.SheduleActivity {
}
