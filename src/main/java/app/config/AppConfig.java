package app.config;

/**
 * Feature switches.
 */
public class AppConfig {
    /**
     * Shows the total size line on the uninstall page.
     */
    public static boolean ENABLED = true;
}
