// Stand-in for Google Play services' connected telemetry client.
package telemetry

class TelemetryClient(val service: Any?)
