package unnamed;

import android.app.Activity;

/**
 * Stand-in for the support library's base activity: the framework's Activity does the work.
 */
public class BaseActivity extends Activity {
}
