// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity; bga-photopicker is not
// served): shows the given photos (file paths or http(s) URLs) one per page in a ViewPager, starting at the given
// position.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {

    private static final String EXTRA_SAVE_PHOTO_DIR = "EXTRA_SAVE_PHOTO_DIR";
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    public static class IntentBuilder {

        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        /**
         * Stored but never read: this stub has no save button, while the library offers saving
         * previewed photos to this folder when it is set.
         */
        public IntentBuilder saveImgDir(File saveImgDir) {
            mIntent.putExtra(EXTRA_SAVE_PHOTO_DIR, saveImgDir);
            return this;
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        final ArrayList<String> photos = list != null ? list : new ArrayList<String>();
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(BGAPhotoPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                load(photos.get(position), image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0));
        setContentView(pager);
    }

    private void load(final String photo, final ImageView image) {
        // Each page is decoded on a fresh thread at full size with no cache, unlike the library,
        // which loads through its image loader.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (photo.startsWith("http://") || photo.startsWith("https://")) {
                        try (InputStream in = new URL(photo).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(photo);
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    image.post(new Runnable() {
                        @Override
                        public void run() {
                            image.setImageBitmap(result);
                        }
                    });
                }
            }
        }, "photo-preview").start();
    }
}
