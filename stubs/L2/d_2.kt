// Stand-in for the event-transport runtime's work scheduler.
package L2

interface d_2
