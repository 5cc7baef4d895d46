/*
 * Creates the contact, profile and promotions panels and registers them with PanelManager's
 * accordion logic. A place update goes to all three panels, while a promotions list update goes
 * only to the promotions panel.
 */
package pl.fenrovel.fenrovel.place_details;

import android.content.Context;

import java.util.List;

import pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment;
import pl.fenrovel.fenrovel.places.PlaceDetails;
import pl.fenrovel.fenrovel.promotions.Promotion;

public class PlaceDetailsPanelManager extends PanelManager {
    ContactPanel contactPanel;
    PlaceProfilePanel placeProfilePanel;
    PromotionsPanel promotionsPanel;

    public PlaceDetailsPanelManager(Context context, PlaceDetailsFragment fragment, PlaceDetails placeDetails, List<Promotion> promotions) {
        contactPanel = new ContactPanel(context, fragment, placeDetails);
        placeProfilePanel = new PlaceProfilePanel(context, fragment, placeDetails);
        promotionsPanel = new PromotionsPanel(context, fragment, placeDetails, promotions);
        addPanel(contactPanel);
        addPanel(placeProfilePanel);
        addPanel(promotionsPanel);
    }

    public void updateContent(PlaceDetails placeDetails) {
        contactPanel.updateContent(placeDetails);
        placeProfilePanel.updateContent(placeDetails);
        promotionsPanel.updateContent(placeDetails);
    }

    public void updateContent(List<Promotion> promotions) {
        promotionsPanel.updateContent(promotions);
    }

    /**
     * Opens the promotions content and closes the others without going through the toggle, so it
     * stays open even if it was already open.
     */
    public void showPromotionsPanel() {
        hideAllPanels();
        promotionsPanel.showContent();
    }
}
