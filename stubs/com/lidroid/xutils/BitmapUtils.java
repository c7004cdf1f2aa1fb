// Stands in for xUtils 2 BitmapUtils: the image loader com.image.loader.ImageLoader under this name.
package com.lidroid.xutils;

import android.content.Context;

import com.image.loader.ImageLoader;

public class BitmapUtils extends ImageLoader {
    public BitmapUtils(Context context) {
        super();
    }
}
