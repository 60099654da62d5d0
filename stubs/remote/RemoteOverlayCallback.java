// Stand-in for the Play services remote (binder) overlay callback.
package remote;

import android.os.Bundle;
import android.os.RemoteException;

public interface RemoteOverlayCallback {
    void onShown(Bundle b) throws RemoteException;

    void onDismissed(Bundle b) throws RemoteException;

    void onError(Bundle b) throws RemoteException;
}
