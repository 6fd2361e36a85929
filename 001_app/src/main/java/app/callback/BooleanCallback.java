/*
 * Callback interface that passes one boolean, the new checked state after a change.
 */
package app.callback;

public interface BooleanCallback {

    void onChanged(boolean checked);
}
