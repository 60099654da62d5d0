package E6

// A redemption result.
interface h_2
