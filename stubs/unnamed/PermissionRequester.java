package unnamed;

import android.app.Activity;

/**
 * Stand-in for the support library's permission request: handed on to the framework.
 */
public class PermissionRequester {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
