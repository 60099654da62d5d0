// Stand-in for the Firebase network, API-not-available and too-many-requests exceptions.
package s4

class j(message: String?) : Exception(message)

class c_2(message: String?) : Exception(message)

class l_2(message: String?) : Exception(message)
