// Stand-in for the analytics event connector interface.
package connector

interface EventConnector
