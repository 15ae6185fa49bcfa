/*
 * Draws and measures text with a fixed Typeface, and fakes any bold or italic that the paint's
 * previous typeface had but the new one lacks.
 */
package app.compass;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class StyledTypefaceSpan extends TypefaceSpan {

    public final Typeface typeface;

    public StyledTypefaceSpan(Typeface typeface) {
        // The family name stays empty because the typeface field is used instead.
        super("");
        this.typeface = typeface;
    }

    public static void applyTypeface(Paint p, Typeface typeface) {
        Typeface oldTf = p.getTypeface();
        int oldStyle = oldTf == null ? 0 : oldTf.getStyle();
        // Keeps only the old style bits that the new typeface lacks. Example: old BOLD_ITALIC (3)
        // with new ITALIC (2) gives 1, so only fake bold is applied.
        int fake = oldStyle & ~typeface.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            p.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right to imitate italic.
            p.setTextSkewX(-0.25f);
        }

        p.setTypeface(typeface);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint p) {
        applyTypeface(p, typeface);
    }
}
