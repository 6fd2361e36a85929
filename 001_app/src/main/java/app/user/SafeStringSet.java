/*
 * Shares one synchronized, process-wide string set through an interface constant.
 */
package app.user;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public interface SafeStringSet {
    Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<>());
}
