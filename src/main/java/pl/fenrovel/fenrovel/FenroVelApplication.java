/*
 * Sets up process-wide services before any component runs: first the object graph that other code
 * reaches through ObjectGraphHelper, then the shared image loader with the app's default display
 * options.
 */
package pl.fenrovel.fenrovel;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pl.fenrovel.fenrovel.utils.ImageLoaderUtils;

public class FenroVelApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Built first, because FetcherService and the importers read the graph through
        // ObjectGraphHelper.get(), which returns null until init has run.
        ObjectGraphHelper.init(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(ImageLoaderUtils.getDefaultDisplayImageOptionsBuilder().build())
                .build());
    }
}
