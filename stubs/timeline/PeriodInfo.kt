// Stand-in for the media player's period scratch object.
package timeline

class PeriodInfo
