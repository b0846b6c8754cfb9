// Stands in for Firebase Authentication's user (see FirebaseAuth).
package com.google.firebase.auth;

public class FirebaseUser {
}
