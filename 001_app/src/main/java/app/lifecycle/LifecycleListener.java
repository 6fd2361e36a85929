/*
 * Callback for start, loading and stop stages of a lifecycle.
 */
package app.lifecycle;

public interface LifecycleListener {

    void onStart2();

    void onLoading();

    void onStop2();

}
