/*
 * Implements RestMagicRetriever on a Spring RestTemplate. The constructor registers a Jackson JSON
 * converter and the token and language interceptors. get posts the query to rootUrl followed by
 * /api/magic/ and returns the response body. setRootUrl supplies the base that the path is
 * concatenated onto.
 */
package pl.fenrovel.fenrovel.api;

import java.util.ArrayList;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import pl.fenrovel.fenrovel.api.datatypes.MagicQuery;
import pl.fenrovel.fenrovel.api.datatypes.MagicResponse;

public final class RestMagicRetriever_ implements RestMagicRetriever {
	private String rootUrl = "";
	private RestErrorHandler restErrorHandler;
	private RestTemplate restTemplate;
	public RestMagicRetriever_() {
		this.restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		// A fresh list replaces the template's interceptor list, so the two added next run in
		// order: token first, then Accept-Language.
		restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
		restTemplate.getInterceptors().add(new TokenAuthenticationInterceptor());
		restTemplate.getInterceptors().add(new AcceptLanguageInterceptor());
	}

	public void setRootUrl(String rootUrl) {
		this.rootUrl = rootUrl;
	}

	public MagicResponse get(MagicQuery query) {
		HttpEntity<MagicQuery> httpEntity = new HttpEntity<MagicQuery>(query);
		try {
			ResponseEntity<MagicResponse> response = restTemplate.exchange(rootUrl.concat("/api/magic/"), HttpMethod.POST, httpEntity, MagicResponse.class);
			return response.getBody();
		} catch (RestClientException e) {
			// If an error handler is set, the failure goes to it and null is returned; otherwise
			// the exception reaches the caller.
			if (restErrorHandler!= null) {
				restErrorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

}
