/*
 * Holds a single permission name as a string constant.
 */
package app.cricket.livescore;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="app.cricket.livescore.permission.C2D_MESSAGE";
    }
}
