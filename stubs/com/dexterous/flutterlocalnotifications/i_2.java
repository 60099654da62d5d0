// Stand-in for the local-notifications plugin's permission-request callback.
package com.dexterous.flutterlocalnotifications;

public interface i_2 {
    void l();

    void s(boolean granted);
}
