// Stand-in for an ads library internal value passed to a holder constructor; nothing is called on it.
package com.google.android.gms.internal.ads;

public final class zzboo {
}
