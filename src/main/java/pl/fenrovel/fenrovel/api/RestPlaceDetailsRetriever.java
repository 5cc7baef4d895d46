/*
 * Declares a REST client that GETs one place's details as JSON from /api/place_details/{id}/, with
 * the int argument filling the path variable. Token and Accept-Language headers are added to each
 * request.
 */
package pl.fenrovel.fenrovel.api;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import pl.fenrovel.fenrovel.api.datatypes.JsonPlaceDetails;

/**
 * Retrieves details of places
 */
@Rest(converters = MappingJackson2HttpMessageConverter.class,
		interceptors = {TokenAuthenticationInterceptor.class, AcceptLanguageInterceptor.class})
public interface RestPlaceDetailsRetriever {
	@Get("/api/place_details/{id}/")
	public JsonPlaceDetails getPlaceDetails(int id);

	public void setRootUrl(String rootUrl);
}
