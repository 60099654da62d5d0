// Stand-in for the User Messaging Platform form error.
package consentinfo

class ConsentFormError(val errorCode: Int, val message: String)
