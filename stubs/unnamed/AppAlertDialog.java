package unnamed;

import android.content.Context;

/**
 * Stand-in for the support library's alert dialog (as the photo editor imports it): the
 * framework's AlertDialog does the work.
 */
public class AppAlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
