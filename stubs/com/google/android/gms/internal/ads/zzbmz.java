// Stand-in for the ads SDK's remote native-ad view delegate.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import wrappers.ValueWrapper;

public interface zzbmz {
    void zzdC(ValueWrapper w) throws RemoteException;
}
