/*
 * Immutable app configuration whose nested Settings holds a single enabled flag.
 */
package purchases

class AppConfig(val settings: Settings) {
    class Settings(val enabled: Boolean)
}
