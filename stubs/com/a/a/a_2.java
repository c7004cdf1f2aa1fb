// Stands in for xUtils 2 BitmapUtils: the image loader com.image.loader.ImageLoader under this name.
package com.a.a;

import android.content.Context;

import com.image.loader.ImageLoader;

public class a_2 extends ImageLoader {
    public a_2(Context context) {
        super();
    }
}
