// Stand-in for the ads SDK's media-view image scale-type callback.
package com.google.android.gms.internal.ads;

import android.widget.ImageView;

public interface zzbmj {
    void zza(ImageView.ScaleType scaleType);
}
