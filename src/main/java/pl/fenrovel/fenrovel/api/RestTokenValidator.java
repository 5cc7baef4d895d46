/*
 * Declares a REST client that checks the current token with a GET on /api/validate-token/,
 * returning the decoded ValidationResponse; the request passes the token-authentication and
 * Accept-Language interceptors.
 */
package pl.fenrovel.fenrovel.api;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import pl.fenrovel.fenrovel.api.datatypes.ValidationResponse;

@Rest(converters = MappingJackson2HttpMessageConverter.class, interceptors = {TokenAuthenticationInterceptor.class, AcceptLanguageInterceptor.class})
public interface RestTokenValidator {
    void setRootUrl(String rootUrl);
    @Get("/api/validate-token/")
    ValidationResponse validate();
}
