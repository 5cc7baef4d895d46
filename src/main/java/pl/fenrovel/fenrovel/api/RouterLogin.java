/*
 * Logs a device into a router by posting the form-encoded credentials.postData to credentials.url
 * and reports whether the exchange went through. run calls doRequest, which builds a fresh
 * RestTemplate and a request entity, sends the POST and returns the response body. A
 * RestClientException anywhere in that chain makes run return false. Any other runtime exception
 * propagates to the caller.
 */
package pl.fenrovel.fenrovel.api;

import android.util.Log;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import pl.fenrovel.fenrovel.api.datatypes.RadiusCredentials;

public class RouterLogin {
    public boolean run(RadiusCredentials credentials) {
        boolean success;
        try {
            String mikrotikResponse = doRequest(credentials);
            Log.d("AutoLogin", String.valueOf(mikrotikResponse));
            // Any response that RestTemplate does not treat as an error counts as success. The
            // body, null when the router sends none, is only logged, never checked.
            success = true;
        } catch (RestClientException e) {
            Log.d("AutoLogin", "Mikrotik login failed", e);
            success = false;
        }

        return success;
    }

    private String doRequest(RadiusCredentials credentials) {
        RestTemplate restTemplate = getRestTemplate();
        HttpEntity<String> entity = getRequestEntity(credentials);
        // Under the default error handler, a 4xx or 5xx reply (HttpClientErrorException or
        // HttpServerErrorException) and an I/O failure (ResourceAccessException) all arrive as
        // RestClientException subclasses, which is what run catches.
        ResponseEntity<String> response = restTemplate.exchange(credentials.url, HttpMethod.POST, entity, String.class);
        return response.getBody();
    }

    /**
     * A new template per call means no converters, factory or connections are shared between
     * logins. The String converter is appended after the default converters, and the Apache
     * HttpComponents factory replaces the default request factory.
     */
    private RestTemplate getRestTemplate() {
        RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
        return restTemplate;
    }

    private HttpEntity<String> getRequestEntity(RadiusCredentials credentials) {
        HttpHeaders inputHeaders = new HttpHeaders();
        inputHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // Asks for the connection to be closed after this exchange rather than kept alive for
        // reuse.
        inputHeaders.set("Connection", "Close");
        // postData goes out unchanged as the body, so it must already be URL-encoded to match the
        // form content type.
        return new HttpEntity<>(credentials.postData, inputHeaders);
    }
}
