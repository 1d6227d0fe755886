/*
 * Base type mapping a menu item id to the Intent to open.
 */
package hu.quarevo.android.olimpia.ui.helper;

import android.content.Context;
import android.content.Intent;

public abstract class MenuHelper {

    abstract public Intent getTargetPageIntent(Context context, int menuId);

}
