package app.model;

/**
 * The two kinds of record the recommend screen lists. Ordinals are the tab and page positions.
 */
public enum AppType {
    APP, GAME;

    public static AppType fromIndex(int index) {
        return values()[index];
    }
}
