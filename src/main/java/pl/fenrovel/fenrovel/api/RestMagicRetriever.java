/*
 * Declares a REST client that POSTs a MagicQuery as JSON to /api/magic/ and reads back a
 * MagicResponse. Token authentication and Accept-Language interceptors run on each request.
 */
package pl.fenrovel.fenrovel.api;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import pl.fenrovel.fenrovel.api.datatypes.MagicQuery;
import pl.fenrovel.fenrovel.api.datatypes.MagicResponse;

/**
 * Retrieves magic queries responses from server.
 */
@Rest(converters = MappingJackson2HttpMessageConverter.class,
		interceptors = {TokenAuthenticationInterceptor.class, AcceptLanguageInterceptor.class})
public interface RestMagicRetriever {
	@Post("/api/magic/")
	public MagicResponse get(MagicQuery query);

	// The request path is appended to this base URL.
	public void setRootUrl(String rootUrl);
}
