/*
 * Builds the contents of a marker's info window from the Place linked to that marker: name,
 * address, city and, when the place has a thumbnail, an image. The Marker-to-Place map is shared
 * with its owner and read at render time. An info window is drawn once as a static image. So a
 * thumbnail not yet in memory is loaded in the background, and the window is then redrawn by
 * calling showInfoWindow again. That call re-enters getInfoContents and finds the image in the
 * cache.
 */
package pl.fenrovel.fenrovel.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import java.util.Map;

import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.places.Place;

public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private static final String LOG_TAG = "InfoWindowAdapter";
    Context context;
    Map<Marker, Place> markers;

    public InfoWindowAdapter(Context context, Map<Marker, Place> markers) {
        this.context = context;
        this.markers = markers;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null lets the map keep its default window frame and ask getInfoContents for the inner
        // view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Place place = markers.get(marker);
        View view = LayoutInflater.from(context).inflate(R.layout.info_window, null);
        ((TextView) view.findViewById(R.id.place_name)).setText(place.name);
        ((TextView) view.findViewById(R.id.address)).setText(place.address);
        ((TextView) view.findViewById(R.id.city)).setText(place.city);

        // TextUtils.isEmpty covers both null and empty, so such places get no thumbnail request.
        if (!TextUtils.isEmpty(place.thumbnail)) {
            setImage(view, place, marker);
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view.setMinimumWidth(wm.getDefaultDisplay().getWidth());
        return view;
    }

    private void setImage(View view, Place place, final Marker marker) {
        ImageView thumbnailImage = (ImageView) view.findViewById(R.id.thumbnail);
        ImageSize targetImageSize = new ImageSize(thumbnailImage.getLayoutParams().width, thumbnailImage.getLayoutParams().height);
        // The key is built from the same URI and target size that loadImage gets below, so the
        // bitmap cached by a finished load is found here on the redraw.
        String mcKey = MemoryCacheUtil.generateKey(place.thumbnail, targetImageSize);

        Bitmap bmp = ImageLoader.getInstance().getMemoryCache().get(mcKey);
        // A recycled bitmap cannot be drawn, so it counts as a miss and is loaded again.
        if (bmp != null && !bmp.isRecycled()) {
            Log.d(LOG_TAG, "Thumbnail is in memory cache");
            thumbnailImage.setImageBitmap(bmp);
        } else {
            Log.d(LOG_TAG, "Posting load thumbnail");
            ImageLoader.getInstance().loadImage(place.thumbnail, targetImageSize, getImageLoadingListener(marker));
        }
    }

    private ImageLoadingListener getImageLoadingListener(final Marker marker) {
        return new ImageLoadingListener() {
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Log.d(LOG_TAG, "Show thumbnail image");
                        // Redraw only if this marker's window is still open; otherwise a closed
                        // window would reappear.
                        if (marker.isInfoWindowShown()) {
                            marker.showInfoWindow();
                        }
                    }

                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                };
    }
}
