// Stand-in for the support library's font loader: loads a font resource through Android's Resources.
package resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

public final class FontLoader {
    /** Throws Resources.NotFoundException when the id names no font. */
    public static Typeface getFont(Context context, int id) throws Resources.NotFoundException {
        return context.getResources().getFont(id);
    }
}
