// Stand-in for the sign-in service's exceptions: generic, multi-factor required, user collision, weak password.
package J4

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.MultiFactorResolver

open class k_2(@JvmField val a: String, message: String?) : Exception(message)

class m_2(code: String, message: String?, @JvmField val b: MultiFactorResolver) : k_2(code, message)

class n_2(code: String, message: String?, @JvmField val c: String?, @JvmField val b: AuthCredential?) :
    k_2(code, message)

class o_2(code: String, message: String?, @JvmField val b: String?) : k_2(code, message)
