// Stand-in for Google Play services' FIDO2 service: there is no authenticator, so each request is answered with no credential.
package com.google.android.gms.internal.fido

import fidoclient.CredentialCallback
import fidooptions.CredentialOptions

open class zzs {
    var lastOptions: CredentialOptions? = null

    open fun zzc(callback: CredentialCallback, options: CredentialOptions) {
        lastOptions = options
        callback.onResult(null)
    }
}
