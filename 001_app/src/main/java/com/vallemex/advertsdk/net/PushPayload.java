/*
 * Serializable payload holding a list of EventData and an optional push id, with constructors for
 * neither, the list alone, or both.
 */
package com.vallemex.advertsdk.net;

import java.io.Serializable;
import java.util.List;

public class PushPayload implements Serializable {

    public List<EventData> data;
    public String pushId;

    public PushPayload() {
    }

    public PushPayload(List<EventData> data) {
        this.data = data;
    }

    public PushPayload(List<EventData> data, String pushId) {
        this.data = data;
        this.pushId = pushId;
    }
}
