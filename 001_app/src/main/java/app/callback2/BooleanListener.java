/*
 * Callback that delivers a single on or off state to a listener.
 */
package app.callback2;

public interface BooleanListener {
    void onToggle(boolean state);
}
