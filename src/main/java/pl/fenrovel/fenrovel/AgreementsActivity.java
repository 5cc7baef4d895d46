/*
 * Lists each agreement received as an intent extra as a checkbox row, and sends the user's choices
 * back through MagicHelper. On accept, every row is validated. Any required but unchecked
 * agreement shows its error label and stops the send; otherwise the choices become an
 * AgreementAccept array posted in the background. The checkboxes map ties each agreement to its
 * row, and it is rebuilt whenever the list changes, including when the server answers with further
 * agreements to accept.
 */
package pl.fenrovel.fenrovel;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.fenrovel.fenrovel.api.RouterLogin;
import pl.fenrovel.fenrovel.api.datatypes.JsonString;
import pl.fenrovel.fenrovel.api.datatypes.MagicQuery;
import pl.fenrovel.fenrovel.api.datatypes.MagicResponse;
import pl.fenrovel.fenrovel.api.datatypes.RadiusCredentials;
import pl.fenrovel.fenrovel.login.AutoLoggedNotification;
import pl.fenrovel.fenrovel.login.MagicHelper;
import pl.fenrovel.fenrovel.login.NotificationManager;

@EActivity(R.layout.activity_agreements)
public class AgreementsActivity extends BaseActivity {

	@ViewById(R.id.agreements)
	LinearLayout agreementsLayout;
	
	@Extra
    JsonString loginInfo;

    @Extra
    List<MagicResponse.Agreement> agreements;
 
    /**
     * Keyed by the agreement objects, so lookups rely on their equals and hashCode. Because it is
     * a HashMap, the order in which rows are read back is unspecified.
     */
    Map<MagicResponse.Agreement, ViewGroup> checkboxes = new HashMap<MagicResponse.Agreement, ViewGroup>();

    @Click(R.id.agreements_accept_button)
    public void acceptAgreements() {
    	Map<MagicResponse.Agreement, Boolean> selectedValues;
		try {
			selectedValues = getCheckboxesValues();
		} catch (ValidationError e) {
			// Nothing is sent on failure. The user sees the error labels that getCheckboxesValues
			// has already made visible.
			Log.d("AgreementsActivity", "Invalid values");
			return;
		}
    	send(getAgreementAcceptsArray(selectedValues));
    }

	/**
	 * Every map entry becomes one accept holding the agreement id and its checked state, so
	 * optional agreements left unchecked are sent with value false. An empty map gives an empty
	 * array.
	 */
	public MagicQuery.AgreementAccept[] getAgreementAcceptsArray(
			Map<MagicResponse.Agreement, Boolean> checkboxesValues) {
		List<MagicQuery.AgreementAccept> result = new ArrayList<MagicQuery.AgreementAccept>();
		for (MagicResponse.Agreement agreement : checkboxesValues.keySet()) {
			MagicQuery.AgreementAccept accept = new MagicQuery.AgreementAccept();
			accept.id = agreement.id;
			accept.value = checkboxesValues.get(agreement);
			result.add(accept);
		}
		return result.toArray(new MagicQuery.AgreementAccept[result.size()]);
	}
 
    /**
     * Checks all rows before deciding, so in one pass each required unchecked row shows its error
     * label and every other row hides it; only then is ValidationError thrown. For example, with
     * two required agreements and one of them unchecked, one label appears, the other stays
     * hidden, and no map is returned.
     */
    public Map<MagicResponse.Agreement, Boolean> getCheckboxesValues() {
    	boolean wasError = false;
    	Map<MagicResponse.Agreement, Boolean> result = new HashMap<MagicResponse.Agreement, Boolean>();
		for (MagicResponse.Agreement agreement : checkboxes.keySet()) {
			ViewGroup viewGroup = checkboxes.get(agreement);
			boolean isChecked = ((CheckBox) viewGroup.findViewById(R.id.agreement_checkbox))
					.isChecked();
			if (agreement.required && !isChecked) {
				wasError = true;
				viewGroup.findViewById(R.id.error_info).setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the label's space in the layout, so rows do not shift when an
				// error is cleared.
				viewGroup.findViewById(R.id.error_info).setVisibility(View.INVISIBLE);
			}
			result.put(agreement, isChecked);
		}
		if (wasError) {
			throw new ValidationError();
		}
		return result;
	}

	/**
	 * Unchecked, so getCheckboxesValues can abort without declaring a throws clause.
	 */
	@SuppressWarnings("serial")
	private static class ValidationError extends RuntimeException {

	}

	@AfterViews
    void addCheckboxes() {
		// Clearing the layout and replacing the map together keeps rows and map entries in step
		// each time the list is rebuilt.
		agreementsLayout.removeAllViews();
		checkboxes = new HashMap<MagicResponse.Agreement, ViewGroup>();
    	for (MagicResponse.Agreement agreement : agreements) {
            addCheckbox(agreement);
        }
    }

    /**
     * Inflates one row, labels its checkbox with the agreement message, and records the row in
     * checkboxes. When the agreement has files, each becomes an underlined link in the row's files
     * container.
     */
    public void addCheckbox(MagicResponse.Agreement agreement) {
        ViewGroup checkboxView = (ViewGroup) getLayoutInflater().inflate(R.layout.agreement_item, null);
        agreementsLayout.addView(checkboxView);

        CheckBox checkBox = (CheckBox) checkboxView.findViewById(R.id.agreement_checkbox);
        checkBox.setText(agreement.message);
        checkboxes.put(agreement, checkboxView);

        if (agreement.files != null) {
            LinearLayout files = (LinearLayout) checkboxView.findViewById(R.id.files);
            for (MagicResponse.Agreement.File file : agreement.files) {
                addAgreementFile(files, file);
            }
        }
    }

    private void addAgreementFile(LinearLayout files, MagicResponse.Agreement.File file) {
        TextView link = new TextView(this);
        link.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        link.setText(file.name);
        link.setOnClickListener(getOnLinkClickListener(file.url));
        files.addView(link);

        link.setOnClickListener(getOnLinkClickListener(file.url));
    }

    /**
     * The url is captured per call, so each link opens its own file through whichever app handles
     * ACTION_VIEW.
     */
    private View.OnClickListener getOnLinkClickListener(final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        };
    }

    /**
     * Runs off the UI thread, so the callbacks reach the screen only through the UiThread helpers
     * toast and refreshCheckboxes. The router login also runs on this thread, and the notification
     * and finish follow only when that login succeeds.
     */
    @Background
    void send(MagicQuery.AgreementAccept[] agreementAccepts) {
        MagicHelper.Callbacks callbacks = new MagicHelper.Callbacks() {
            @Override
            public void onSuccess(Integer placeId, String placeName,
                    boolean hasPromotions, RadiusCredentials credentials) {
                boolean loginSucceeded = new RouterLogin().run(credentials);
                if (loginSucceeded) {
                    AutoLoggedNotification notification = new AutoLoggedNotification(AgreementsActivity.this);
                    notification.setPlaceId(placeId);
                    notification.setPlaceName(placeName);
                    notification.setHasPromotions(hasPromotions);
                    NotificationManager.showNotificationIfPossible(notification);
                    finish();
                } else {
                    toast(getString(R.string.router_login_error));
                }
            }

            @Override
            public void onError() {
                toast(getString(R.string.login_error));
            }

            @Override
            public void onUserActionRequired(Integer placeId, MagicResponse.Agreement[] agreements) {
                toast(getString(R.string.new_agreements_to_accept));
                // Replaces the list taken from the intent extra, so the rebuilt rows show only the
                // newly returned agreements.
                AgreementsActivity.this.agreements = Arrays.asList(agreements);
                refreshCheckboxes();
            }
        };
        new MagicHelper(loginInfo, agreementAccepts, callbacks).doRequest();
    }

    @UiThread
    void refreshCheckboxes() {
        addCheckboxes();
    }

    @UiThread
    void toast(String message) {
        Toast.makeText(AgreementsActivity.this, message, Toast.LENGTH_LONG).show();
    }

    
}
