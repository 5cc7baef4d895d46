/*
 * Sends authenticated POST requests to the server whose root URL comes from a string resource, and
 * decodes the JSON reply into a class the caller names. The two public doPost overloads build a
 * request entity, with or without a body, under the same Authorization header and pass it to the
 * private doPost. That method builds a new RestTemplate for each call and returns only the
 * response body, dropping status and headers. The token given to the constructor is used for every
 * request this instance sends.
 */
package pl.fenrovel.fenrovel.api;

import android.content.Context;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import pl.fenrovel.fenrovel.R;

public class TokenAuthRestRetriever {

    private String token;
    private Context context;

    public TokenAuthRestRetriever(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    public <Result> Result doPost(String url, Class<Result> resultClass) {
        HttpEntity<?> requestEntity = new HttpEntity<>(getHttpHeaders(this.token));
        return doPost(url, requestEntity, resultClass);
    }

    public <Query, Result> Result doPost(String url, Query query, Class<Result> resultClass) {
        HttpEntity<?> requestEntity = new HttpEntity<>(query, getHttpHeaders(this.token));
        return doPost(url, requestEntity, resultClass);
    }

    private <Result> Result doPost(String url, HttpEntity<?> requestEntity, Class<Result> resultClass) {
        RestTemplate restTemplate = getRestTemplate();
        // The url argument is joined to the root by plain concatenation, so no slash is added
        // between them; the caller's path must carry its own.
        String rootUrl = context.getString(R.string.social_wifi_url);
        ResponseEntity<Result> resultResponseEntity = restTemplate.exchange(rootUrl.concat(url), HttpMethod.POST, requestEntity, resultClass);
        return resultResponseEntity.getBody();
    }

    private RestTemplate getRestTemplate() {
        RestTemplate restTemplate = new RestTemplate();
        // Adds a Jackson converter after the template's default converters so JSON request and
        // response bodies can be mapped to and from Java objects.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        return restTemplate;
    }

    private HttpHeaders getHttpHeaders(final String token) {
        HttpAuthentication authentication = new HttpAuthentication() {
            @Override
            public String getHeaderValue() {
                // The token is captured from the parameter, so the value is "Token" plus a space
                // plus the token; a token abc gives "Token abc".
                return "Token " + token;
            }
        };
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        return httpHeaders;
    }
}
