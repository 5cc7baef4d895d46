/*
 * Dagger module that supplies the REST client interfaces, building each as its underscore-suffixed
 * implementation class and pointing all of them at the same root URL, read from the
 * social_wifi_url string resource. Because it is marked incomplete, the Context every provider
 * takes must be bound by another module in the graph. Because it is a library module, Dagger
 * accepts bindings that nothing listed in injects consumes.
 */
package pl.fenrovel.fenrovel.api;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import pl.fenrovel.fenrovel.R;

@Module(
        library = true,
        complete = false,
        injects = {
                PlaceRetriever.class,
                PlaceImporter.class,
                TokenRetriever.class,
                PlaceDetailsImporter.class,
                PromotionRetriever.class,
                PromotionImporter.class,
                TokenAuthenticationInterceptor.class,
				RestMagicRetriever.class,
        }
)
public class RetrieverModule {
    // Unscoped, so each injection point gets a newly built client, and the string resource is read
    // again each time.
    @Provides
    RestPlaceRetriever provideRestPlaceRetriever(Context context) {
        RestPlaceRetriever_ restPlaceRetriever = new RestPlaceRetriever_();
        restPlaceRetriever.setRootUrl(context.getString(R.string.social_wifi_url));
        return restPlaceRetriever;
    }

    @Provides
    RestTokenRetriever provideRestTokenRetriever(Context context) {
        RestTokenRetriever_ restTokenRetriever = new RestTokenRetriever_();
        restTokenRetriever.setRootUrl(context.getString(R.string.social_wifi_url));
        return restTokenRetriever;
    }

    @Provides
    RestPlaceDetailsRetriever provideRestPlaceDetailsRetriever(Context context) {
        RestPlaceDetailsRetriever_ retriever = new RestPlaceDetailsRetriever_();
        retriever.setRootUrl(context.getString(R.string.social_wifi_url));
        return retriever;
    }

    @Provides
    RestPromotionRetriever provideRestPromotionRetriever(Context context) {
        RestPromotionRetriever_ retriever = new RestPromotionRetriever_();
        retriever.setRootUrl(context.getString(R.string.social_wifi_url));
        return retriever;
    }

    // Dagger matches providers by return type, so this method's name has no effect on which
    // injections it serves; it supplies RestMagicRetriever.
    @Provides
    RestMagicRetriever provideRestRouterCredentialsRetriever(Context context) {
        RestMagicRetriever_ retriever = new RestMagicRetriever_();
        retriever.setRootUrl(context.getString(R.string.social_wifi_url));
        return retriever;
    }
}
