// Stand-in for the support library's context helper: hands on to Context.
package contextutil;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextHelper {
    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
