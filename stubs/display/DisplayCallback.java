// Stand-in for the Play services overlay display callback.
package display;

import android.os.Bundle;

public interface DisplayCallback {
    void onShown(Bundle b);

    void onDismissed(Bundle b);

    void onError(Bundle b);
}
