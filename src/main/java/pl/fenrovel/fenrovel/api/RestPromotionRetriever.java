/*
 * Declares a REST client that fetches all promotions with a GET on /api/promotions/ under the root
 * URL, decoding the JSON array through Jackson; each request passes the token-authentication and
 * Accept-Language interceptors.
 */
package pl.fenrovel.fenrovel.api;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import pl.fenrovel.fenrovel.api.datatypes.JsonPromotion;

@Rest(converters = MappingJackson2HttpMessageConverter.class, interceptors = {TokenAuthenticationInterceptor.class, AcceptLanguageInterceptor.class})
public interface RestPromotionRetriever {
    void setRootUrl(String rootUrl);
    @Get("/api/promotions/")
    JsonPromotion[] getJsonPromotions();
}
