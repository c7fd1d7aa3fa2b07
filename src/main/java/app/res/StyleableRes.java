/*
 * Exposes the CustomDropDownMenu attribute array and the index of each of its attributes, copied
 * from R.styleable. A custom view passes the array to obtainStyledAttributes and reads each
 * attribute from the returned TypedArray at the matching index.
 */
package app.res;

import com.hc.nativeapp.R;

/**
 * The CustomDropDownMenu styleable and its attribute indices.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class StyleableRes {
    /**
     * Assigned by reference, so this is the same int[] as in R, not a copy.
     */
    public static final int[] CustomDropDownMenu = R.styleable.CustomDropDownMenu;
    /**
     * These indices are valid only for a TypedArray obtained with the CustomDropDownMenu array;
     * used with another attribute array, they read unrelated slots.
     */
    public static final int CustomDropDownMenu_arrowDrawable = R.styleable.CustomDropDownMenu_arrowDrawable;
    public static final int CustomDropDownMenu_backgroundColor = R.styleable.CustomDropDownMenu_backgroundColor;
    public static final int CustomDropDownMenu_dividerColor = R.styleable.CustomDropDownMenu_dividerColor;
    public static final int CustomDropDownMenu_maskColor = R.styleable.CustomDropDownMenu_maskColor;
    public static final int CustomDropDownMenu_normalArrow = R.styleable.CustomDropDownMenu_normalArrow;
    public static final int CustomDropDownMenu_normalTextColor = R.styleable.CustomDropDownMenu_normalTextColor;
    public static final int CustomDropDownMenu_popupHeightRatio = R.styleable.CustomDropDownMenu_popupHeightRatio;
    public static final int CustomDropDownMenu_secondaryTextColor = R.styleable.CustomDropDownMenu_secondaryTextColor;
    public static final int CustomDropDownMenu_selectedArrow = R.styleable.CustomDropDownMenu_selectedArrow;
    public static final int CustomDropDownMenu_selectedTextColor = R.styleable.CustomDropDownMenu_selectedTextColor;
    public static final int CustomDropDownMenu_tabTextSize = R.styleable.CustomDropDownMenu_tabTextSize;
    public static final int CustomDropDownMenu_useAltTabLayout = R.styleable.CustomDropDownMenu_useAltTabLayout;
}
