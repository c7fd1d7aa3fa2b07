/*
 * Moves a TabLayout's indicator drawable between two tab titles with its left and right edges
 * eased on different curves, so the bar stretches toward the target and then shrinks onto it. The
 * override c takes the rectangles that a returns for the start and end titles. It picks a sine
 * curve for each edge by direction of travel and rewrites only the horizontal bounds, keeping the
 * drawable's current top and bottom.
 */
package app.tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

import com.google.android.material.animation.AnimationUtils;

/**
 * 自定义的TabLayout下方滑动图标动画插值器<br>
 */
public class TabIndicatorInterpolator extends a_2 {
    /**
     * 加速插值
     * @param fraction 百分比
     * @return 计算结果
     */
    public static float easeIn(float fraction) {
        // Starts slowly and finishes fast: at fraction 0.5 this gives 1 - cos(π/4) ≈ 0.293, while
        // easeOut gives sin(π/4) ≈ 0.707; both map 0 to 0 and 1 to 1.
        return (float) (1.0 - Math.cos((fraction * Math.PI) / 2.0));
    }

    /**
     * 减速插值
     * @param fraction 百分比
     * @return 计算结果
     */
    public static float easeOut(float fraction) {
        return (float) Math.sin((fraction * Math.PI) / 2.0);
    }

    /*
    根据滑动方向，左右边界分别使用加速和减速插值
     */
    @Override
    public void c(TabLayout tabLayout, View startTitle,
                  View endTitle, float fraction, Drawable tabIndicator) {
        RectF startRect = a(tabLayout, startTitle);
        RectF endRect = a(tabLayout, endTitle);
        float left;
        float right;
        // The leading edge uses easeOut so it runs ahead. Moving right from 0..100 to 200..300 at
        // fraction 0.5, left = 0 + round(0.293 × 200) = 59 and right = 100 + round(0.707 × 200) =
        // 241, so the bar is briefly 182 wide.
        if (startRect.left < endRect.left) {
            left = easeIn(fraction);
            right = easeOut(fraction);
        } else {
            left = easeOut(fraction);
            right = easeIn(fraction);
        }
        tabIndicator.setBounds(
                AnimationUtils.lerp((int) startRect.left, (int) endRect.left, left),
                tabIndicator.getBounds().top,
                AnimationUtils.lerp((int) startRect.right, (int) endRect.right, right),
                tabIndicator.getBounds().bottom
        );
    }
}
