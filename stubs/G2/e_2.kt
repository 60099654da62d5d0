// Stand-in for the event-transport runtime's backend registry.
package G2

interface e_2
