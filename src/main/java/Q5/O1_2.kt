package Q5

// The store the SDK is configured for.
enum class O1_2 {
    PLAY_STORE,
    AMAZON,
    GALAXY,
    TEST_STORE,
}
