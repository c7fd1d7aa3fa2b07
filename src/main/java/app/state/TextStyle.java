/*
 * Bundles an immutable text color, size and bold flag, and applyStyle pushes them onto a TextView.
 * equals and hashCode treat two styles with the same three values as equal.
 */
package app.state;

import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TextStyle {
    public final int textColor;
    public final float textSize;
    public final boolean bold;

    public TextStyle(
            int text_color,
            float text_size,
            boolean bold
    ) {
        this.textColor = text_color;
        this.textSize = text_size;
        this.bold = bold;
    }

    public final void applyStyle(@NotNull final TextView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setTextColor(this.textColor);
        // TextView.setTextSize(float) reads the number in scaled pixels (sp).
        view.setTextSize((this.textSize));
        // Bold is drawn by the paint without changing the view's typeface.
        view.getPaint().setFakeBoldText(this.bold);
    }

    public float getTextSize() {
        return this.textSize;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        } else if ( other instanceof TextStyle ) {
           final TextStyle other_text_style = (TextStyle)( other );
            if ( this.textColor != other_text_style.textColor ) {
                return false;
            } else if (
                Float.compare( this.textSize ,  other_text_style.textSize ) !=  0
            ) {
                return false;
            } else if ( this.bold != other_text_style.bold ) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: color 0, size 0f and bold true give (0*31 + 0)*31 + 1 = 1.
        int hashed_value = this.textColor;
        hashed_value = (hashed_value * 31) + Float.floatToIntBits( this.textSize );
        hashed_value = (hashed_value * 31) + ( this.bold ? 1 : 0 );
        return hashed_value;
    }

    @NotNull
    @Override
    public String toString() {
        return
            "TextStyle(color=" + this.textColor +  ", size=" + this.textSize +
            ", bold=" + this.bold + ")" ;
    }
}
