/*
 * Declares a REST client that fetches all places with a GET on /api/places/ under the root URL,
 * decoding the JSON array through Jackson; each request passes the token-authentication and
 * Accept-Language interceptors.
 */
package pl.fenrovel.fenrovel.api;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import pl.fenrovel.fenrovel.api.datatypes.JsonPlace;

@Rest(converters = MappingJackson2HttpMessageConverter.class, interceptors = {TokenAuthenticationInterceptor.class, AcceptLanguageInterceptor.class})
public interface RestPlaceRetriever {
    // Must be set before any call because the GET path is relative; RetrieverModule does this when
    // it provides the client.
    void setRootUrl(String rootUrl);
    @Get("/api/places/")
    JsonPlace[] getJsonPlaces();
}
