// Stand-in for Google Play services' connected FIDO2 client.
package com.google.android.gms.internal.fido

class zzp(val service: Any?)
