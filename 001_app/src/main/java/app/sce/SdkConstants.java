/*
 * Holds the SDK version sent as the sdk parameter in upgrade requests.
 */
package app.sce;

public final class SdkConstants {

    public final static Integer VERSION = 57;

    private SdkConstants() {
    }
}
