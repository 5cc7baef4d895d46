/*
 * Returns a new Universal Image Loader options builder with memory and disk caching on, so callers
 * can chain more settings before build().
 */
package pl.fenrovel.fenrovel.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderUtils {
    private ImageLoaderUtils() {
    }

    public static DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true);
    }
}
