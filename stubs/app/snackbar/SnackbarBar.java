// Stand-in for the snackbar of the toast/dialog library behind app.util.DialogUtil
// (SmartShow, not served). A text bar laid over the bottom of the activity's content view;
// without an activity it falls back to a Toast.
package app.snackbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SnackbarBar {
    private final Context context;
    private TextView bar;
    private boolean showing;

    SnackbarBar(Context context) {
        this.context = context;
    }

    public void update(int priority, String message, boolean show) {
        if (!show) {
            dismiss();
            return;
        }
        if (context instanceof Activity) {
            if (bar == null) {
                ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
                bar = new TextView(context);
                bar.setBackgroundColor(0xE0323232);
                bar.setTextColor(Color.WHITE);
                bar.setPadding(32, 24, 32, 24);
                content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            bar.setText(message);
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (bar != null && bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        bar = null;
        showing = false;
    }

    public static class SnackbarBuilder {
        private final Context context;

        public SnackbarBuilder(Context context) {
            this.context = context;
        }

        /**
         * The type is ignored, so every bar built here looks the same, unlike the library builder,
         * which applies the type.
         */
        public SnackbarBuilder setType(int type) {
            return this;
        }

        public SnackbarBar build() {
            return new SnackbarBar(context);
        }
    }
}
