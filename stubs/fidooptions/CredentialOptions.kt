// Stand-in for Google Play services' FIDO2 credential request options.
package fidooptions

class CredentialOptions
