/*
 * Tells whether an error code is 27042 or 23946.
 */
package app.core;

public class ErrorCodes {
    public static boolean isSpecialErrorCode(int errCode) {
        return errCode == 27042 || errCode == 23946;
    }
}
