package unnamed;

/**
 * Stand-in for the support library's vector-drawable switch. It does nothing: the framework
 * inflates vector drawables itself.
 */
public class CompatSettings {

    public static void setVectorResourcesEnabled(boolean enabled) {
    }
}
