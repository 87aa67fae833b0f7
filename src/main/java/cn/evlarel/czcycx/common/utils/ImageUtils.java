package cn.evlarel.czcycx.common.utils;

import android.content.Context;
import android.widget.ImageView;

import ai.f_2;

import app.glide.e_2;

import cn.evlarel.czcycx.R;

/**
 * 图片加载工具类
 */
public class ImageUtils {

    public static void display(Context context,String url,ImageView imageView){
        // display and displayResized pass the same drawable, R.drawable.ic_default. Changing it
        // affects both.
        f_2 options = new f_2().u().o().f(R.drawable.ic_default);
        e_2.c(context).a(url).a(options).a(imageView);
    }

    public static void displayResized(Context context,String url,ImageView imageView , int width, int height){
        f_2 options = new f_2().u().b(width, height).f(R.drawable.ic_default);
        e_2.c(context).a(url).a(options).a(imageView);
    }

    public static void displayWithPlaceholder(Context context,String url,ImageView imageView , int errorDraId){
        // -1 means no drawable was given. The load then runs without any options object, unlike
        // every other method here.
        if(errorDraId == -1){
            e_2.c(context).a(url).a(imageView);
        } else {
            f_2 options = new f_2().u().f(errorDraId);
            e_2.c(context).a(url).a(options).a(imageView);
        }
    }
    public static void displayResource(Context context,int resId,ImageView imageView){
        // Takes a resource id instead of a URL, with no drawable set.
        f_2 options = new f_2().u();
        e_2.c(context).a(resId).a(options).a(imageView);
    }

    public static void displayCircle(Context context, String url, ImageView imageView) {
        f_2 options = new f_2().f(R.drawable.ic_circle_default).m().s();
        e_2.c(context)
                .a(url)
                .a(options)
                .a(imageView);
    }

}
