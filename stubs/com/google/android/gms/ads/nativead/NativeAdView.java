// Stand-in for the ads SDK's native ad view: a FrameLayout with an optional remote delegate.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.gms.internal.ads.zzbmz;

public class NativeAdView extends FrameLayout {
    public zzbmz b;

    public NativeAdView(Context context) {
        super(context);
    }
}
