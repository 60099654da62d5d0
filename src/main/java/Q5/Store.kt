package Q5

// The store the SDK is configured for.
enum class Store {
    PLAY_STORE,
    AMAZON,
    GALAXY,
    TEST_STORE,
}
