// Stand-in for the support library's ContextCompat: hands on to the platform Context.
package android.support.v4.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b {

    public static int c(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
