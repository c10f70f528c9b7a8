package app.model;

/**
 * One record of the catalogue: an app or game as the recommend screen lists it.
 */
public final class AppRecord {
    public final String title;
    public final String version;
    public final int size;
    public final String description;
    public final boolean badge;
    public final String icon;

    public AppRecord(String title, String version, int size, String description, boolean badge, String icon) {
        this.title = title;
        this.version = version;
        this.size = size;
        this.description = description;
        this.badge = badge;
        this.icon = icon;
    }
}
