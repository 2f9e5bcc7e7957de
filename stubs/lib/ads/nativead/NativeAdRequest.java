/*
 * Stand-in for the native ad library (an ad service, not rebuilt here). One request to show a
 * native ad in a container, for the slot that its life cycle names.
 */
package lib.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import lib.ads.nativead.listener.AdListener;
import lib.ads.nativead.model.AdModel;

public class NativeAdRequest {
    final Context context;
    FrameLayout container;
    String lifeCycle;
    AdListener listener;

    public NativeAdRequest(Context context) {
        this.context = context;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setModel(AdModel model) {
    }

    public void setLifeCycle(String lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public void setStartOnly(boolean startOnly) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }
}
