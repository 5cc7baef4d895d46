/*
 * Promotions section of place details. It holds the promotions in an adapter and renders them into
 * a plain LinearLayout by adding one adapter view per item. Each update rebuilds every row,
 * refreshes the count badge and shows a placeholder only when there are no promotions. A separate
 * Facebook fan page button is shown and linked only when the place has a fan page URL.
 */
package pl.fenrovel.fenrovel.place_details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment;
import pl.fenrovel.fenrovel.places.PlaceDetails;
import pl.fenrovel.fenrovel.promotions.Promotion;
import pl.fenrovel.fenrovel.utils.LinkFactory;

public class PromotionsPanel extends Panel {
    private final ArrayAdapter promotionAdapter;
    private final TextView placeholder;
    private final Button facebookFanpageView;
    private final LinearLayout promotionsList;
    private final TextView promotionsCount;

    public PromotionsPanel(Context context, PlaceDetailsFragment fragment, PlaceDetails placeDetails, List<Promotion> promotions) {
        super(context, fragment, R.id.promotions, R.id.promotions_toggle, R.id.promotions_content);
        promotionAdapter = new PromotionArrayAdapter(context, promotions);
        placeholder = (TextView) fragment.findViewById(R.id.promotion_placeholder);
        facebookFanpageView = (Button) fragment.findViewById(R.id.promotion_facebook_fanpage);
        // This runs before promotionsList is assigned, which works because it only reads the
        // adapter and placeholder. updatePromotionsListView checks again below.
        showPlaceholderIfNeeded();
        promotionsList = (LinearLayout) fragment.findViewById(R.id.promotions_list);
        promotionsCount = (TextView) fragment.findViewById(R.id.promotions_count);
        updateContent(placeDetails);
        updatePromotionsListView();
        // The badge starts from the size of the list passed to the constructor.
        updatePromotionsCount(promotions.size());
    }

    public void updateContent(List<Promotion> promotions) {
        // Clearing first means each call replaces the promotions rather than appending to them.
        promotionAdapter.clear();
        for(Promotion promotion : promotions) {
            promotionAdapter.add(promotion);
        }
        updatePromotionsListView();
        updatePromotionsCount(promotions.size());
    }

    private void updatePromotionsCount(int promotionsSize) {
        if (promotionsSize == 0) {
            // A count of zero uses INVISIBLE, so the badge keeps its space in the layout.
            // Otherwise, for example, 3 becomes the text "3".
            promotionsCount.setText("");
            promotionsCount.setVisibility(View.INVISIBLE);
        } else {
            promotionsCount.setText("" + promotionsSize);
            promotionsCount.setVisibility(View.VISIBLE);
        }
    }

    private void updatePromotionsListView() {
        // removeAllViews requests a layout and redraw itself; an empty list adds no view below to
        // do it.
        promotionsList.removeAllViews();
        for(int i=0;i<promotionAdapter.getCount();i++) {
            // Passing null for reuse means every row is inflated fresh on each rebuild.
            View listItem = promotionAdapter.getView(i, null, promotionsList);
            promotionsList.addView(listItem);
        }
        showPlaceholderIfNeeded();
    }

    public void updateContent(PlaceDetails placeDetails) {
        // A null or an empty URL both hide the button, and removing the listener stops an earlier
        // link from firing.
        if (placeDetails.facebookFanpageUrl == null || placeDetails.facebookFanpageUrl.isEmpty()) {
            facebookFanpageView.setOnClickListener(null);
            facebookFanpageView.setVisibility(View.GONE);
        } else {
            new LinkFactory(context).makeLink(facebookFanpageView, placeDetails.facebookFanpageUrl);
            facebookFanpageView.setVisibility(View.VISIBLE);
        }
    }

    private void showPlaceholderIfNeeded() {
        if (promotionAdapter.isEmpty()){
            placeholder.setVisibility(View.VISIBLE);
        } else {
            placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * Hands row building to PromotionItemFactory, using the same layout resource passed to the
     * adapter.
     */
    private static class PromotionArrayAdapter extends ArrayAdapter<Promotion> {
        private static final int ITEM_RESOURCE = R.layout.promotion_item;

        private PromotionItemFactory promotionItemFactory;

        public PromotionArrayAdapter(Context context, List<Promotion> promotions) {
            super(context, ITEM_RESOURCE, promotions);
            promotionItemFactory = new PromotionItemFactory(context, ITEM_RESOURCE);
        }

        @Override
        public View getView(int position, View viewToReuse, ViewGroup parent) {
            Promotion promotion = getItem(position);
            return promotionItemFactory.getView(promotion, viewToReuse);
        }
    }
}
