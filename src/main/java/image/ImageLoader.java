/*
 * Shows an image from a URL or path in an ImageView through Glide, with one resource id used both
 * while loading and on failure; one eagerly built instance is shared, and load just forwards to
 * display.
 */
package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载：网络或本地图片显示到 ImageView，加载中和失败时显示占位图（Glide）。
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void display(String url, ImageView imageView, int placeholderRes) {
        Glide.with(imageView).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public void load(String url, ImageView imageView, int placeholderRes) {
        display(url, imageView, placeholderRes);
    }
}
