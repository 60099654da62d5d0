// Stand-in name for the Firebase app object: the same class as com.google.firebase.FirebaseApp.
package apps

typealias AppInstance = com.google.firebase.FirebaseApp
