/*
 * EditAdCallback implements it by counting actions and showing an ad.
 */
package unnamed;

/**
 * Called on each user action that may show an ad.
 */
public interface AdCallback {
    void onAction();
}
