/*
 * Callback that hands a single string result back to a caller.
 */
package app.callback2;

public interface StringListener {
    void onResult(String data);
}
