package b6;

import app.tasks2.E_2;

// Log level group per E_2 ordinal: 1 debug, 2 error; 0 logs nothing.
public final class G {
    public static final int[] $SwitchMap$b6$E_2;

    static {
        int[] map = new int[E_2.values().length];
        map[E_2.USER.ordinal()] = 1;
        map[E_2.GOOGLE_ERROR.ordinal()] = 2;
        map[E_2.DEBUG.ordinal()] = 5;
        map[E_2.AMAZON_ERROR.ordinal()] = 6;
        $SwitchMap$b6$E_2 = map;
    }

    private G() {
    }
}
