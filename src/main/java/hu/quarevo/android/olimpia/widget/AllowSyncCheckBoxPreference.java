/*
 * A checkbox preference that starts the periodic sync schedule through SyncReceiver when checked
 * and cancels it when unchecked. Each constructor calls init, so the listener is installed whether
 * the preference is created from code or from XML.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.AttributeSet;

import hu.quarevo.android.olimpia.receiver.SyncReceiver;

public class AllowSyncCheckBoxPreference extends CheckBoxPreference {
   public AllowSyncCheckBoxPreference(Context context) {
      super(context);
      this.init();
   }

   public AllowSyncCheckBoxPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init();
   }

   public AllowSyncCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.init();
   }

   private void init() {
      // Start or cancel the periodic sync whenever the checkbox is toggled
      this.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
         @Override
         public boolean onPreferenceChange(Preference preference, Object newValue) {
            if(((Boolean)newValue).booleanValue()) {
               SyncReceiver.startSyncInterval(AllowSyncCheckBoxPreference.this.getContext());
            } else {
               SyncReceiver.cancelSync(AllowSyncCheckBoxPreference.this.getContext());
            }
            // Returning true lets the preference store the new checked state; the sync schedule is
            // changed before that state is saved.
            return true;
         }
      });
   }
}
