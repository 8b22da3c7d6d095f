// Stand-in for the chat SDK's bundled image loader (io.rong.imageloader.core): hands on to
// Universal Image Loader 1.9.5; init(ImageLoaderConfiguration) it once before use.
package io.rong.imageloader.core;

public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
    private static final ImageLoader sInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return sInstance;
    }
}
