// Stand-in for the support library's compat Activity: the platform Activity, with its action bar, does the work.
package android.support.v7.app;

import android.app.Activity;

public class d extends Activity {
}
