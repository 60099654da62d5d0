// Stand-in for the event-transport runtime's client health metrics store.
package M2

interface c_2
