/*
 * Wraps xUtils image loading in one fixed set of display options: centered with no scaling,
 * RGB_565 bitmaps, the same drawable while loading and on failure, memory cache on, and GIFs
 * shown. loadImage binds a URL to an ImageView with these options, and clearCache empties the
 * memory cache.
 */
package com.minovel.Panoramic0x00.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.minovel.Panoramic0x00.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HttpImageUtil {

    public static ImageOptions getInstance() {

        // A new ImageOptions is built on every call; RGB_565 uses 2 bytes per pixel instead of
        // ARGB_8888's 4 and drops the alpha channel.
        return new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER)// 缩放模式
                .setConfig(Bitmap.Config.RGB_565)// 图片格式
                .setLoadingDrawableId(R.drawable.img_failure)//加载中的图片
                .setFailureDrawableId(R.drawable.img_failure)// 加载失败的图片
                .setUseMemCache(true)// 使用缓存
                .setIgnoreGif(false)// true 不显示gif
                .build();
    }

    public static void loadImage(ImageView iv,String url){

        x.image().bind(iv, url, getInstance());
    }

    public static void clearCache(){
        x.image().clearMemCache();
    }

}
