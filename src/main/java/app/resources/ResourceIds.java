package app.resources;

/**
 * Collection of resource ids.
 */
public final class ResourceIds {

    public static final int THEME;

    static {
        // Assigned in a static block, so it is not a compile-time constant and callers read it at
        // runtime.
        THEME = 2130771969;
    }
}
