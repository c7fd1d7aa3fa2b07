// Stand-in for czy1121 LoadingLayout (ezy.ui.layout.LoadingLayout, JitPack only): a FrameLayout that shows either its
// content (the children from the layout file) or an empty page (image + text) built in code.
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LinearLayout empty() {
        if (emptyView == null) {
            emptyView = new LinearLayout(getContext());
            emptyView.setOrientation(LinearLayout.VERTICAL);
            emptyView.setGravity(Gravity.CENTER);
            emptyImage = new ImageView(getContext());
            emptyText = new TextView(getContext());
            emptyText.setGravity(Gravity.CENTER);
            emptyView.addView(emptyImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            emptyView.addView(emptyText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            emptyView.setVisibility(GONE);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return emptyView;
    }

    public LoadingLayout setEmptyImage(int resId) {
        empty();
        emptyImage.setImageResource(resId);
        return this;
    }

    public LoadingLayout setEmptyText(String value) {
        empty();
        emptyText.setText(value);
        emptyText.setVisibility(value == null || value.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    public void showContent() {
        show(false);
    }

    public void showEmpty() {
        show(true);
    }

    private void show(boolean showEmpty) {
        View empty = empty();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == empty ? (showEmpty ? VISIBLE : GONE) : (showEmpty ? GONE : VISIBLE));
        }
    }
}
