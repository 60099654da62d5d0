// Stand-in for the Firebase app registry, the same class as FirebaseApp.
package apps

typealias AppRegistry = com.google.firebase.FirebaseApp
