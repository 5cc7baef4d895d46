/*
 * Spring interceptor that sets an Authorization header of the form "Token <value>" on each
 * outgoing request and then passes the request on through the execution chain. Its constructor
 * asks the shared object graph for the Context, which is later used to open TokenStorage.
 */
package pl.fenrovel.fenrovel.api;

import android.content.Context;

import java.io.IOException;

import javax.inject.Inject;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

import pl.fenrovel.fenrovel.ObjectGraphHelper;
import pl.fenrovel.fenrovel.login.TokenStorage;

public class TokenAuthenticationInterceptor implements ClientHttpRequestInterceptor {

    @Inject
    Context context;

    public TokenAuthenticationInterceptor() {
        ObjectGraphHelper.get().inject(this);
    }

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        request.getHeaders().setAuthorization(new HttpAuthentication() {
            @Override
            public String getHeaderValue() {
                // The storage is opened and read each time the header value is asked for, not when
                // the interceptor is built, so no token is kept in this class.
                TokenStorage tokenStorage = new TokenStorage(context);
                return "Token " + tokenStorage.getToken().token;
            }
        });
        // The body bytes are passed on unchanged; only the headers are altered.
        return execution.execute(request, body);
    }
}
