/*
 * Sets the Accept-Language header of each request it intercepts to the device's default language,
 * then passes the request on.
 */
package pl.fenrovel.fenrovel.api;

import java.io.IOException;
import java.util.Locale;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class AcceptLanguageInterceptor implements ClientHttpRequestInterceptor {
	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] data, ClientHttpRequestExecution execution) throws IOException {
		// Only the language part of the default locale is sent, for example "pl" and not "pl_PL".
		request.getHeaders().setAcceptLanguage(Locale.getDefault().getLanguage());
		return execution.execute(request, data);
	}
}
