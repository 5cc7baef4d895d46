/*
 * Test helper for the login flow against a FenroVelServer. storeToken saves a server-issued token
 * for a fixed test account. routerPage makes the device's venue current on the server and wraps
 * what WifiConnectionInfoFetcher.get() then returns. ask passes that page and any agreement
 * answers to MagicHelper, with the returned WifiLogin as the callback target, so its fields hold
 * whichever callback has run by the time doRequest() returns.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pl.fenrovel.fenrovel.api.datatypes.JsonString;
import pl.fenrovel.fenrovel.api.datatypes.MagicQuery;
import pl.fenrovel.fenrovel.api.datatypes.MagicResponse;
import pl.fenrovel.fenrovel.api.datatypes.RadiusCredentials;
import pl.fenrovel.fenrovel.api.datatypes.Token;
import pl.fenrovel.stubserver.FenroVelServer;

/** Test helper: anna's stored token, a venue's router page, and what the magic request answers. */
public class WifiLogin implements MagicHelper.Callbacks {
    /**
     * Holds "success <placeId> <placeName> <hasPromotions> <url>", "error" or "action <placeId>
     * <agreement count>", from the last callback that ran; null if none ran.
     */
    public String outcome;
    public List<MagicResponse.Agreement> agreements;

    public static void storeToken(Context context, FenroVelServer server) {
        Token token = new Token();
        token.token = server.issueToken("anna@fenrovel.test");
        // 3600000 ms puts the expiry one hour after now.
        token.expirationDate = new Date(System.currentTimeMillis() + 3600000);
        new TokenStorage(context).setToken(token);
    }

    public static JsonString routerPage(FenroVelServer server, String device) {
        server.setCurrentVenue(device);
        return new JsonString(WifiConnectionInfoFetcher.get());
    }

    public static WifiLogin ask(JsonString routerPage, MagicQuery.AgreementAccept... answers) {
        WifiLogin result = new WifiLogin();
        // A call with no answers passes null to MagicHelper, not an empty array.
        new MagicHelper(routerPage, answers.length == 0 ? null : answers, result).doRequest();
        return result;
    }

    @Override
    public void onSuccess(Integer placeId, String placeName, boolean hasPromotions, RadiusCredentials credentials) {
        outcome = "success " + placeId + " " + placeName + " " + hasPromotions + " " + credentials.url;
    }

    @Override
    public void onError() {
        outcome = "error";
    }

    @Override
    public void onUserActionRequired(Integer placeId, MagicResponse.Agreement[] agreements) {
        outcome = "action " + placeId + " " + agreements.length;
        // Arrays.asList wraps the callback's array, so this list has a fixed size.
        this.agreements = Arrays.asList(agreements);
    }
}
