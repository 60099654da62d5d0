// Stand-in for the mobile ads library's unprocessed ad request data.
package app.entitlements;

public final class AdRequestData {}
