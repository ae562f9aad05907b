// Stand-in for the support library's multidex Application base: the platform Application does the work.
package android.support.b;

import android.app.Application;

public class b extends Application {
}
