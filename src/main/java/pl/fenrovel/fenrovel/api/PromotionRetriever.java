/*
 * Fetches promotion records from RestPromotionRetriever and turns each one into an ORM Promotion
 * in server order. No validity filter is applied, so the list has the same length as the array.
 */
package pl.fenrovel.fenrovel.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pl.fenrovel.fenrovel.api.datatypes.JsonPromotion;
import pl.fenrovel.fenrovel.promotions.Promotion;

public class PromotionRetriever {
    @Inject
    RestPromotionRetriever restPromotionRetriever;

    public List<Promotion> getPromotions() {
        JsonPromotion[] jsonPromotions = restPromotionRetriever.getJsonPromotions();
        Log.d("PlaceRetriever", "Fetched " + jsonPromotions.length + " Promotions from Server");
        List<Promotion> promotions = new ArrayList<>();
        for (JsonPromotion jsonPromotion : jsonPromotions) {
            promotions.add(jsonPromotion.asOrmPromotion());
        }

        return promotions;
    }
}
