/*
 * One of these two methods answers each saveImages call, once.
 */
package unnamed;

/** Result of {@link ImageUtils#saveImages}, on the main thread. */
public interface ImageSaveCallback {
    void onSuccess();

    void onFailure();
}
