/*
 * Builds or refills the view for one promotion. The HTML message button shows only when the
 * promotion has neither a photo nor a video. The image shows whenever there is a photo, and the
 * watch-video button whenever there is a YouTube link, so a promotion with both shows the image
 * and the button together. The message and the image open targetUrl when it is set.
 */
package pl.fenrovel.fenrovel.place_details;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.promotions.Promotion;
import pl.fenrovel.fenrovel.utils.LinkFactory;

public class PromotionItemFactory {
    private LayoutInflater inflater;
    private LinkFactory linkFactory;
    int itemResource;

    public PromotionItemFactory(Context context, int itemResource) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemResource = itemResource;
        linkFactory = new LinkFactory(context);
    }

    /**
     * A reused view is reset because each setup method sets visibility in both branches; text,
     * colours and links are set only when the message is shown.
     */
    public View getView(Promotion promotion, View viewToReuse) {
        View view;
        if (viewToReuse == null) {
            view = inflater.inflate(itemResource, null);
        } else {
            view = viewToReuse;
        }
        setupMessage(promotion, view);
        setupImage(promotion, view);
        setupVideo(promotion, view);
        return view;
    }

    private void setupMessage(Promotion promotion, View view) {
        Button messageView = (Button) view.findViewById(R.id.promotion_message);
        // Example: a photo of "" and a youtubeLink of null count as neither, so the message is
        // shown.
        if (hasPhoto(promotion) || hasVideo(promotion)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            Spanned htmlMessage = Html.fromHtml(promotion.fullMessage);
            messageView.setText(htmlMessage);
            setBackgroundColor(promotion, messageView);
            setFontColor(promotion, messageView);
            setupTargetLink(messageView, promotion);
        }
    }

    private void setupImage(Promotion promotion, View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.promotion_image);
        if (hasPhoto(promotion)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(promotion.photo, imageView);
            setupTargetLink(imageView, promotion);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void setupVideo(Promotion promotion, View view) {
        Button watchVideoButton = (Button) view.findViewById(R.id.watch_video_button);
        if (hasVideo(promotion)) {
            watchVideoButton.setVisibility(View.VISIBLE);
            linkFactory.makeLink(watchVideoButton, promotion.youtubeLink);
        } else {
            watchVideoButton.setVisibility(View.GONE);
        }
    }

    private void setupTargetLink(View view, Promotion promotion) {
        if (hasTarget(promotion)) {
            linkFactory.makeLink(view, promotion.targetUrl);
        } else {
            // Clearing the listener stops a reused view from keeping a link from an earlier
            // promotion.
            view.setOnClickListener(null);
        }
    }

    private boolean hasPhoto(Promotion promotion) {
        return promotion.photo != null && !promotion.photo.isEmpty();
    }

    private boolean hasVideo(Promotion promotion) {
        return promotion.youtubeLink != null && !promotion.youtubeLink.isEmpty();
    }

    private boolean hasTarget(Promotion promotion) {
        return promotion.targetUrl != null && !promotion.targetUrl.isEmpty();
    }

    private void setBackgroundColor(Promotion promotion, TextView messageView) {
        // When no colour is given, transparent is the default. With MULTIPLY, a colour such as
        // "#ff0000" tints the existing background instead of replacing it. mutate() keeps the tint
        // off the other buttons that share this background's state.
        int color = getColorFromString(promotion.backgroundColor, Color.TRANSPARENT);
        messageView.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void setFontColor(Promotion promotion, TextView messageView) {
        // With no font colour given, the text defaults to black.
        int color = getColorFromString(promotion.fontColor, Color.BLACK);
        messageView.setTextColor(color);

    }

    /**
     * A null string returns the given default unchanged. A string Color.parseColor cannot parse
     * makes it throw IllegalArgumentException.
     */
    private int getColorFromString(String colorString, int color) {
        if (colorString != null) {
            color = Color.parseColor(colorString);
        }
        return color;
    }
}
