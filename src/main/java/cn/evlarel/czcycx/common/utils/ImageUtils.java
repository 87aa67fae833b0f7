/*
 * Static Glide wrappers that each build an option set before loading a URL or resource into an
 * ImageView; most of them center-crop and show a default drawable on error.
 */
package cn.evlarel.czcycx.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import cn.evlarel.czcycx.R;

/**
 * 图片加载工具类
 */
public class ImageUtils {

    public static void display(Context context,String url,ImageView imageView){
        RequestOptions options = new RequestOptions().centerCrop().dontAnimate().error(R.drawable.ic_default);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void displayResized(Context context,String url,ImageView imageView , int width, int height){
        // override makes Glide decode to width by height pixels instead of the view's measured
        // size.
        RequestOptions options = new RequestOptions().centerCrop().override(width, height).error(R.drawable.ic_default);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void displayWithPlaceholder(Context context,String url,ImageView imageView , int errorDraId){
        // A value of -1 skips all options, so there is no crop and no error drawable; any other
        // value is used as the error drawable resource.
        if(errorDraId == -1){
            Glide.with(context).load(url).into(imageView);
        } else {
            RequestOptions options = new RequestOptions().centerCrop().error(errorDraId);
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }
    public static void displayResource(Context context,int resId,ImageView imageView){
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(context).load(resId).apply(options).into(imageView);
    }

    public static void displayCircle(Context context, String url, ImageView imageView) {
        // circleCrop clips the image to a circle, and failures show ic_circle_default instead of
        // ic_default.
        RequestOptions options = new RequestOptions().error(R.drawable.ic_circle_default).circleCrop().dontAnimate();
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

}
