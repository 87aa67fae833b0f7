/*
 * Adapts Glide to the banner library's ImageLoader, so banner slides load from any source Glide
 * accepts.
 */
package cn.evlarel.czcycx.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;

/**
 * 轮播图图片加载器
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The view must be an ImageView, or the cast throws ClassCastException.
        loadImage(context, path, (ImageView) imageView);
    }

    public  void loadImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }
}
