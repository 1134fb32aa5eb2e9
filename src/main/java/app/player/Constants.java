/*
 * Holds one zero-valued DEFAULT constant and calls Strings.decode once during class
 * initialization.
 */
package app.player;

import app.util.Strings;

public abstract class Constants {

    public static final int DEFAULT = 0;

    static {
        Strings.decode("", "");
    }

}
