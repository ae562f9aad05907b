// Stand-in for the support library's multidex installer: the platform loads every dex itself, so nothing is left to do.
package android.support.b;

import android.content.Context;

public class a_2 {

    public static void b(Context context) {
    }
}
