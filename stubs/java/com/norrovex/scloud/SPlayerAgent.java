/* Stand-in for the SPlayer/SCE native streaming agent (a JNI library that can't be had): no
 * local stream service exists, so a start fails (-1), the port is 0 and no version is known.
 * Its members are called under two spellings (a/b/d/e in one build of the agent). */
package com.norrovex.scloud;

public class SPlayerAgent {

    /** Starts the local stream service with the given arguments; 0 on success. */
    public long start(String args) {
        return -1;
    }

    public long getServicePort() {
        return 0;
    }

    public long getServiceVersionCode() {
        return 0;
    }

    public String getServiceVersion() {
        return "";
    }

    public long a() {
        return getServicePort();
    }

    public long b(String args) {
        return start(args);
    }

    public long d() {
        return getServiceVersionCode();
    }

    public String e() {
        return getServiceVersion();
    }
}
