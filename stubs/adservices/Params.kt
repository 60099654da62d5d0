// Stand-ins for the ad-services measurement request types that the client refuses.
package adservices

class DeletionParams

class WebSourceParams

class WebTriggerParams

class AppSourceParams
