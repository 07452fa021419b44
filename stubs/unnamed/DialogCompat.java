package unnamed;

import android.content.Context;

/**
 * Stand-in for the support library's alert dialog: the framework's AlertDialog does the work.
 */
public class DialogCompat {

    public static class DialogBuilder extends android.app.AlertDialog.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
