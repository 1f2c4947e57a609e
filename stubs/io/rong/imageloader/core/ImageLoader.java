// Stand-in for RongCloud's bundled image loader: the code only uses its log tag.
package io.rong.imageloader.core;

public class ImageLoader {
    public static final String TAG = ImageLoader.class.getSimpleName();
}
