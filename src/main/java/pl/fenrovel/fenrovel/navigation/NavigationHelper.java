/*
 * Turns drawer choices into screen changes. These are the places screen in one of three modes, the
 * visited-places screen, a legal-notices dialog, and a logout that clears stored login state and
 * restarts at the login screen. Every method works only through the context given to the
 * constructor, and the class holds no other state.
 */
package pl.fenrovel.fenrovel.navigation;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.IntentCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Date;

import pl.fenrovel.fenrovel.BaseActivity;
import pl.fenrovel.fenrovel.LoginActivity_;
import pl.fenrovel.fenrovel.PlacesActivity_;
import pl.fenrovel.fenrovel.PlacesFragmentType;
import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.VisitedPlacesActivity_;
import pl.fenrovel.fenrovel.login.FacebookLoginHelper;
import pl.fenrovel.fenrovel.login.NotificationManager;
import pl.fenrovel.fenrovel.login.ShouldLoginNotification;
import pl.fenrovel.fenrovel.login.SocialLoginHelper;
import pl.fenrovel.fenrovel.login.TokenStorage;

/**
 * Opens the app's screens from the stored context. The map, list, promotions and visited screens
 * all use request code START_ACTIVITY_REQUEST, so a result alone cannot tell them apart.
 */
public class NavigationHelper {
    Context context;

    public NavigationHelper(Context context) {
        this.context = context;
    }

    public void showVisited() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the activity forward and finishes
        // the activities above it, instead of stacking a duplicate.
        VisitedPlacesActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).startForResult(BaseActivity.START_ACTIVITY_REQUEST);
    }

    public void showMap() {
        startPlacesActivity(PlacesFragmentType.MAP);
    }

    public void showList() {
        startPlacesActivity(PlacesFragmentType.LIST);
    }

    public void showPromotions() {
        startPlacesActivity(PlacesFragmentType.PROMOTIONS);
    }

    /**
     * The three places methods differ only in the type passed here, so one activity serves the
     * map, the list and promotions.
     */
    private void startPlacesActivity(PlacesFragmentType type) {
        PlacesActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).type(type).startForResult(BaseActivity.START_ACTIVITY_REQUEST);
    }

    public void showLegalNotices() {
        // Inflated with a null parent because the dialog supplies the container through setView.
        View licenseInfoView = LayoutInflater.from(context).inflate(R.layout.license_info, null);
        TextView licenseText = (TextView) licenseInfoView.findViewById(R.id.license_text);
        licenseText.setText(getLegalNoticesContent());
        AlertDialog.Builder licenseDialog = new AlertDialog.Builder(context);
        licenseDialog.setInverseBackgroundForced(true)
                .setTitle(R.string.legal_notices)
                .setView(licenseInfoView)
                .show();
    }

    /**
     * Joins the app's own license text and Google Play services' open-source license text, with a
     * separator line between them.
     */
    private String getLegalNoticesContent() {
        return context.getString(R.string.license_info) +
                "\n=====================================================\n" +
                GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(context);
    }

    public void logout() {
        // The callbacks are empty because only logout is called on this helper, so no login flow
        // starts here.
        FacebookLoginHelper loginHelper = new FacebookLoginHelper(context, new SocialLoginHelper.Callbacks() {
            @Override
            public void onError() {

            }

            @Override
            public void onAuthStart() {

            }

            @Override
            public void onSuccess(String provider, String facebookToken, Date tokenExpirationDate) {

            }
        });
        loginHelper.logout();
        TokenStorage tokenStorage = new TokenStorage(context);
        // Tokens are cleared before the login activity starts, so the login screen opens with no
        // stored credentials.
        tokenStorage.clearAll();
        ComponentName componentName = new Intent(context, LoginActivity_.class).getComponent();
        // makeRestartActivityTask clears the current task and makes LoginActivity_ its new root,
        // so Back cannot return to screens from the signed-in session.
        Intent mainIntent = IntentCompat.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        NotificationManager.showNotificationIfPossible(new ShouldLoginNotification(context));
    }
}
