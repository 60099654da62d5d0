package b6;

import app.tasks2.LogIntent;

// Log level group per LogIntent ordinal: 1 debug, 2 error; 0 logs nothing.
public final class LogIntentLevels {
    public static final int[] LEVEL_GROUPS;

    static {
        int[] map = new int[LogIntent.values().length];
        map[LogIntent.USER.ordinal()] = 1;
        map[LogIntent.GOOGLE_ERROR.ordinal()] = 2;
        map[LogIntent.DEBUG.ordinal()] = 5;
        map[LogIntent.AMAZON_ERROR.ordinal()] = 6;
        LEVEL_GROUPS = map;
    }

    private LogIntentLevels() {
    }
}
