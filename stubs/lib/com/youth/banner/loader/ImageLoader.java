// Stand-in for Banner 1.4 loader.ImageLoader (com.youth.banner, not served): the app says how one banner
// image (path: URL, resource, ...) goes into the ImageView the banner made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
