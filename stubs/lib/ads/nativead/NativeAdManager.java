/*
 * Stand-in for the native ad library (an ad service, not rebuilt here). Slots load only while
 * the device has an active network connection. A request whose life cycle names a loaded slot
 * shows a plain placeholder in its container and reports loaded; any other reports failed.
 */
package lib.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NativeAdManager {
    private static final NativeAdManager instance = new NativeAdManager();

    private final Set<String> loadedSlots = new HashSet<>();

    public static NativeAdManager getInstance() {
        return instance;
    }

    public void loadAds(Context context, List<AdSlot> slots) {
        loadedSlots.clear();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected())
            return;
        for (AdSlot slot : slots)
            loadedSlots.add(slot.name);
    }

    public void showAd(NativeAdRequest request) {
        if (!loadedSlots.contains(request.lifeCycle)) {
            if (request.listener != null)
                request.listener.onAdFailed();
            return;
        }
        TextView placeholder = new TextView(request.context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        request.container.removeAllViews();
        request.container.addView(placeholder);
        if (request.listener != null)
            request.listener.onAdLoaded();
    }

    public static class AdSlot {
        String name;

        public void setName(String name) {
            this.name = name;
        }

        public void setAdUnitId(String adUnitId) {
        }
    }
}
