/*
 * Declares a REST client that obtains a Token by posting a query as JSON, to /api/token/ for a
 * TokenQuery or to /api/social-device-token/ for a SocialTokenQuery; Java picks the overload, and
 * so the endpoint, from the argument's static type.
 */
package pl.fenrovel.fenrovel.api;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import pl.fenrovel.fenrovel.api.datatypes.SocialTokenQuery;
import pl.fenrovel.fenrovel.api.datatypes.Token;
import pl.fenrovel.fenrovel.api.datatypes.TokenQuery;

/**
 * Unlike the other clients here, these requests do not pass through
 * TokenAuthenticationInterceptor.
 */
@Rest(converters = MappingJackson2HttpMessageConverter.class, interceptors = {AcceptLanguageInterceptor.class})
public interface RestTokenRetriever {
    void setRootUrl(String rootUrl);
    @Post("/api/token/")
    Token getToken(TokenQuery tokenQuery);
    @Post("/api/social-device-token/")
    Token getToken(SocialTokenQuery tokenQuery);
}
