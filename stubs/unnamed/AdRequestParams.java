package unnamed;

/**
 * Stand-in for the ads SDK's request subclass; its Builder is AdRequest's.
 */
public class AdRequestParams extends AdRequest {
}
