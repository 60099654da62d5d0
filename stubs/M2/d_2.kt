// Stand-in for the event-transport runtime's event store.
package M2

interface d_2
