/*
 * Callback contract for a load that finishes, fails or is dismissed.
 */
package app.user;

public interface LoadListener {
    void onLoaded();
    void onError();
    void onDismissed();
}
