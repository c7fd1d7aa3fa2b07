/*
 * Resolves colors from theme attributes through MaterialAttributes and blends them with ColorUtils
 * alpha compositing.
 */
package ui.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.resources.MaterialAttributes;

public class ThemeColors {

    public static int resolveAttr(Context context, int attr, int defaultColor) {

        TypedValue value = MaterialAttributes.resolve(context, attr);
        // A null TypedValue means the theme lacks the attribute, so the default is used; otherwise
        // value.data is the raw resolved value.
        return value != null ? value.data : defaultColor;
    }

    public static int resolveNamedColor(Context context, int attrId, String resId) {
        // Unlike resolveAttr, this has no default: resolveOrThrow throws when the attribute is
        // absent.
        return MaterialAttributes.resolveOrThrow(context, attrId, resId);
    }

    public static int resolveColorAttr(View view, int attr) {
        return MaterialAttributes.resolveOrThrow(view, attr);
    }

    public static int resolveViewAttr(View view, int attrId, int defaultColor) {
        return resolveAttr(view.getContext(), attrId, defaultColor);
    }

    public static int compositeColor(int foreground, int background) {
        // Arguments reach ColorUtils.compositeColors in swapped order, background first.
        return ColorUtils.compositeColors(background, foreground);
    }

    public static int blendColors(int from, int to, float ratio) {
        // The alpha of to is scaled by ratio before compositing. For example, an opaque to with
        // ratio 0.5 gets alpha round(127.5) = 128. A ratio outside 0..1 can push alpha outside
        // 0..255, which setAlphaComponent rejects.
        return compositeColor(from, ColorUtils.setAlphaComponent(to, Math.round(Color.alpha(to) * ratio)));
    }

    public static int blendViewColors(View view, int fromAttrId, int toAttrId,
                                      float ratio) {

        int from = resolveColorAttr(view, fromAttrId);
        int to = resolveColorAttr(view, toAttrId);

        return blendColors(from, to, ratio);
    }
}
