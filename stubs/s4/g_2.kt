// Stand-in name for the Firebase app object: the same class as com.google.firebase.FirebaseApp.
package s4

typealias g_2 = com.google.firebase.FirebaseApp
