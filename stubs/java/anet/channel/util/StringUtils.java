package anet.channel.util;

/**
 * Stand-in for the StringUtils of Alibaba's network SDK (anet; not served): only the blank check
 * that PpContentDialog calls.
 */
public class StringUtils {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
