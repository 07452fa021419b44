package unnamed;

import android.content.Context;

/**
 * Stand-in for the support library's permission check: handed on to the framework.
 */
public class PermissionChecker {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
