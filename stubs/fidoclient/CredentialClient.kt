// Stand-in for Google Play services' FIDO2 API client.
package fidoclient

class CredentialClient
