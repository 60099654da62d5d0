// Stand-in for the event-transport runtime's synchronization guard.
package N2

interface c_2
