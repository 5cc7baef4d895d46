/*
 * Package-private wrapper that hands username/password queries or social queries to the injected
 * RestTokenRetriever and returns its Token unchanged; the field must be injected before either get
 * is called.
 */
package pl.fenrovel.fenrovel.api;

import javax.inject.Inject;

import pl.fenrovel.fenrovel.api.datatypes.SocialTokenQuery;
import pl.fenrovel.fenrovel.api.datatypes.Token;
import pl.fenrovel.fenrovel.api.datatypes.TokenQuery;

public class TokenRetriever {

    @Inject
    RestTokenRetriever restTokenRetriever;

    Token get(TokenQuery tokenQuery) {
        return restTokenRetriever.getToken(tokenQuery);
    }

    Token get(SocialTokenQuery socialTokenQuery) {
        return restTokenRetriever.getToken(socialTokenQuery);
    }
}
