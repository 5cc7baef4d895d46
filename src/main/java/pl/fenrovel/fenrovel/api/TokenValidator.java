/*
 * Asks the server to validate the current token and turns the reply into a Token. A 401 reply
 * becomes the unchecked InvalidTokenException, while any other client error or transport failure
 * is logged and reported as the checked CommunicationError, so callers can tell a rejected token
 * apart from a failed exchange.
 */
package pl.fenrovel.fenrovel.api;

import android.content.Context;
import android.util.Log;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestClientException;

import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.api.datatypes.Token;
import pl.fenrovel.fenrovel.api.datatypes.ValidationResponse;

public class TokenValidator {
    private static final String TAG = "TokenValidator";

    RestTokenValidator restTokenValidator;

    /**
     * The root URL comes from the same string resource that TokenAuthRestRetriever uses.
     */
    public TokenValidator(Context context) {
        this.restTokenValidator = new RestTokenValidator_();
        restTokenValidator.setRootUrl(context.getString(R.string.social_wifi_url));
    }

    public Token validate() throws CommunicationError {
        try {
            ValidationResponse response = restTokenValidator.validate();
            return response.toToken();
        } catch (HttpClientErrorException e) {
            if (e.getStatusCode() == HttpStatus.UNAUTHORIZED) {
                throw new InvalidTokenException();
            } else {
                Log.d(TAG, "Server error", e);
                throw new CommunicationError();
            }
        } catch (RestClientException e) {
            Log.d(TAG, "Communication error", e);
            throw new CommunicationError();
        }
    }

    public static class InvalidTokenException extends RuntimeException {
    }

    public static class CommunicationError extends Exception {
    }
}
