// Stand-in for the chat SDK's bundled image loader (io.rong.imageloader.core.listener): hands on
// to Universal Image Loader 1.9.5.
package io.rong.imageloader.core.listener;

public class SimpleImageLoadingListener
        extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
}
