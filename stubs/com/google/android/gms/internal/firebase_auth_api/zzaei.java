// Stand-in for Firebase Auth's reCAPTCHA error check: tells whether a failure means the token was rejected.
package com.google.android.gms.internal.firebase_auth_api;

public class zzaei {
    public static boolean zzc(Exception e) {
        return e != null && e.getMessage() != null && e.getMessage().contains("INVALID_RECAPTCHA_TOKEN");
    }
}
