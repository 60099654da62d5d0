// Stand-in for the reCAPTCHA Enterprise action type.
package com.google.android.recaptcha

class RecaptchaAction
