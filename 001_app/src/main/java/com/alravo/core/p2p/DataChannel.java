/*
 * Wraps one peer-to-peer link to a remote peer, exchanging JSON control events and binary piece
 * packets over a PeerChannel. The constructor derives a channel id from the two peer ids, arms a
 * 15-second connect timeout on the main handler, and either reuses a pooled PeerChannel or creates
 * one; the PeerChannelListener callbacks then report open, close, failure, signals and incoming
 * messages. For downloads, sendRequest starts a request or queues it while one is in flight, a
 * PIECE header sets currentPiece and remainingPackets, and each binary packet counts down until
 * the last one sends PIECE_ACK, updates the weight and starts the next queued request. For
 * uploads, a REQUEST marks the channel uploading, and sendPiece sends a PIECE header and then
 * packet buffers through sendQueue, which flushSendQueue drains one item per step, pausing while
 * the send buffer is full. Connection and signaling events go to a DataChannelListener, piece
 * traffic goes to a DataChannelMsgListener, and close clears both.
 */
package com.alravo.core.p2p;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.alravo.core.abs.PlaylistItem;
import com.alravo.core.geoip.GeoLocation;
import com.alravo.core.logger.DebugLog;
import com.alravo.core.tracking.PeerInfo;
import com.alravo.core.utils.JsonConverter;
import com.alravo.core.utils.JsonUtils;
import com.alravo.core.utils.ThrowableUtils;

import e.k.a.i_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

public class DataChannel implements Comparable<DataChannel>, PeerChannelListener {

    public final String remotePeerId;
    public final boolean initiator;
    public final P2pConfig config;
    /**
     * Filled only from a METADATA event that carries a true "super" flag.
     */
    public String token;

    // Peer stats
    public volatile boolean connected;
    /**
     * Set and cleared by CHOKE and UNCHOKE events from the remote side, and set locally by
     * tryChoke; isReady returns false while it is set.
     */
    public volatile boolean choked;
    /**
     * Set from METADATA "super"; a super peer's weight is pinned to 1 after each completed piece
     * instead of being measured.
     */
    public boolean superPeer;
    public String label;
    public PeerRegion region;  // remote peer's network information
    /**
     * While this is false, onSignal and onSignalBatch also keep incoming signals in
     * pendingSignals.
     */
    public volatile boolean opened;
    /**
     * The size limit of 10 is checked before adding, and the list is cleared once the peer channel
     * opens.
     */
    public final List<JsonObject> pendingSignals = new ArrayList<>();
    /**
     * The initiator's id always comes first, so both ends build the same string, e.g. "A-B"
     * whether A or B computes it.
     */
    public final String channelId;

    /**
     * Both listeners are volatile and copied into a local before each use, so close nulling them
     * on another thread cannot cause a null dereference between the check and the call.
     */
    public volatile DataChannelListener listener;
    public volatile DataChannelMsgListener msgListener;

    public final boolean sequential;
    public final String channel;
    /**
     * Counts tryChoke calls that passed the time check; when positive, it is reported as "miss" in
     * every outgoing PIECE_ACK.
     */
    public int chokeCount;
    /**
     * Stays "unknown" unless a METADATA event names ANDROID, IOS or WEB; any other value leaves it
     * unchanged.
     */
    public String platform = "unknown";
    /**
     * Keyed by playlist URL and filled from PLAYLIST events only when config.isSharePlaylist() is
     * true; a later event for the same URL replaces the entry.
     */
    public final Map<String, PlaylistItem> playlists = new HashMap<>();

    // mobile/mobileNet/mobileWeb
    public boolean mobile;
    public boolean mobileNet;
    public boolean mobileWeb;
    /**
     * Set only by a non-fatal sendClose; it stops peerChannelDidFail from reporting the failure as
     * a connect failure.
     */
    public boolean closeRequested;

    // downloading stats
    public volatile boolean downloading;
    /**
     * The placeholder has attachments 0, so didReceiveBinaryMessage drops any binary data that
     * arrives before a PIECE header.
     */
    public volatile PieceMessage currentPiece = new PieceMessage(-1, "", 0, 0, 0, false);
    public final CopyOnWriteArraySet<String> pendingSegments = new CopyOnWriteArraySet<>();
    /**
     * Bytes of the current piece received so far; it is reset when a PIECE header arrives and when
     * a piece completes, and is written under the object lock.
     */
    public volatile int receivedBytes;
    /**
     * Start time of the request in flight, set by startRequest or by sendMetadata on the
     * initiator; 0 means no timing is pending, and weight updates are skipped.
     */
    public long requestTime;
    /**
     * Updated when a REQUEST or PIECE event arrives; creation time until then.
     */
    public long lastRequestTime;
    /**
     * Time the current PIECE header arrived; 0 means no piece is being timed, and downloadSpeed
     * returns 0.
     */
    public long pieceTime;
    /**
     * Starts at the header's attachment count and drops by one per binary packet; the piece
     * completes when it reaches exactly 0.
     */
    public volatile int remainingPackets;
    /**
     * Download speed estimate in bytes per millisecond, with 0 meaning unknown; compareTo orders
     * channels by it.
     */
    public int weight;
    public long lastDataTime;
    /**
     * Called once per binary packet with a copy of the buffer, the 1-based packet number and the
     * current piece header.
     */
    public h.n.c.q<? super ByteBuffer, ? super Integer, ? super PieceMessage, h.j> binaryHandler;

    // uploading stats
    public final ConcurrentLinkedQueue<Map<String, Object>> requestQueue = new ConcurrentLinkedQueue<>();
    public final PeerChannel peerChannel;
    /**
     * Bytes per packet, used by sendPiece to count the attachments announced in the PIECE header.
     */
    public final int pieceSize = 64000;
    /**
     * True while flushSendQueue is draining; enqueueData starts a new drain only when it is false,
     * so only one drain runs at a time.
     */
    public volatile boolean sending;
    public volatile boolean uploading;
    /**
     * Holds ByteBuffers and any other objects waiting to be written; it is cleared when a new
     * piece header is sent or an upload is aborted.
     */
    public volatile Queue<Object> sendQueue = new ConcurrentLinkedQueue<>();
    /**
     * Counts ByteBuffer bytes handed to the peer channel for the current piece; it is reset per
     * piece, and a PIECE_ACK is forwarded to the listener only when it is positive.
     */
    public int sentBytes;
    public int speed;
    /**
     * Set after sendPiece queues a piece and reset to 0 by handlePieceAck, which uses it to
     * compute speed.
     */
    public long uploadTime;
    public long lastStatsTime;
    public String tag;
    /**
     * Starts at 1; METADATA adds its positive "peers" count, and STATS replaces the value with a
     * positive "total_conns".
     */
    public int peerCount = 1;

    // stats
    public final long createdTime;

    /**
     * Fires after 15 seconds unless peerChannelDidOpen or close removes it first; it reads the
     * listener when it runs, so a listener cleared by close is not called.
     */
    public final Runnable timeoutTask;

    @Override
    public int compareTo(DataChannel o) {
        // Example: this.weight 50, o.weight 20 gives -30, so this sorts first. When o.weight is 0
        // the result is 1, or 0 if this.weight is also 0.
        int weight = 0;
        // A zero weight counts as unknown and sorts ahead of any known weight; among known weights
        // the order is descending.
        if (o.weight == 0) { // unknown weight
            weight = this.weight == 0 ? 0 : 1;
        } else if (this.weight == 0) {
            weight = -1;
        } else {
            weight = o.weight - this.weight;
        }

        return weight;
    }

    /**
     * The timeout is posted before the peer channel is obtained, so it also covers a pooled
     * channel that never opens.
     */
    public DataChannel(String selfPeerId, String remotePeerId, boolean initiator, P2pConfig config,
                       DataChannelListener listener, boolean sequential, String channel, String label, DataChannelPool dataChannelPool) {

        this.remotePeerId = remotePeerId;
        this.initiator = initiator;
        this.config = config;
        this.listener = listener;
        this.sequential = sequential;
        this.channel = channel;
        this.label = label;

        if (initiator) {
            channelId = String.format("%s-%s", selfPeerId, remotePeerId);
        } else {
            channelId = String.format("%s-%s", remotePeerId, selfPeerId);
        }

        this.timeoutTask = () -> {
            i_2.h("dc " + channelId + " connection timeout");
            DataChannelListener l = this.listener;
            if (l != null) {
                l.onDataChannelTimeout(this);
            }
        };

        this.createdTime = System.currentTimeMillis();
        this.lastRequestTime = this.createdTime;
        this.lastStatsTime = this.createdTime;

        MainHandlerHolder.getHandler().postDelayed(this.timeoutTask, 15_000);

        // try to get peer from pool
        PeerChannel peer;
        // A pooled PeerChannel may already hold signals; attachListener points its callbacks at
        // this object. A new PeerChannel is built only when there is no pool or the pool returns
        // null.
        if (dataChannelPool != null) {
            peer = dataChannelPool.dequeuePeer();
            if (peer != null) {
                i_2.f("get peer from pool, signal size " + peer.getPendingSignals().size());
                peer.attachListener(this);
            }
        } else {
            peer = null;
        }
        if (peer == null) {
            peer = new PeerChannel(channelId, initiator, this, config.getIceServers());
        }

        peerChannel = peer;

    }

    /**
     * Synchronized to match the locked writes of downloading in startRequest and on completion.
     */
    public final synchronized boolean isReady() {
        return connected && !downloading && !choked;
    }

    /**
     * Example: segId "s1", sn 7, level 2 gives event REQUEST, sn 7, seg_id "s1", level 2, urgent,
     * reverse; with sn -1 the level is left out. While a download runs, the message is queued and
     * true is returned even though nothing was sent yet.
     */
    public final boolean sendRequest(String segId, long sn, int level, boolean urgent, boolean reverse) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("event", "REQUEST");
        msg.put("sn", sn);
        if (segId != null) {
            msg.put("seg_id", segId);
        }
        if (sn >= 0) {
            msg.put("level", level);
        }
        msg.put("urgent", urgent);
        msg.put("reverse", reverse);
        if (downloading) {
            i_2.f(remotePeerId + " add req " + segId + " in queue");
            requestQueue.offer(msg);
            return true;
        } else {
            return startRequest(msg);
        }
    }

    /**
     * downloading is set before sending, so later sendRequest calls queue instead of sending at
     * once; the result is whatever sendJson returns.
     */
    public final boolean startRequest(Map<String, ?> msg) {
        synchronized (this) {
            downloading = true;
        }
        requestTime = System.currentTimeMillis();
        return sendJson(msg);
    }

    /**
     * Does nothing and returns false unless segId is non-empty and a download is running. It
     * refuses when the current piece's sn is greater than the one given. Otherwise it zeroes
     * pieceTime, so downloadSpeed reads 0, and sends PIECE_CANCEL; downloading itself is left
     * unchanged here.
     */
    public final boolean cancelPiece(long sn, int level, String segId) {
        boolean result;
        if (!segId.equals("") && downloading) {

            if (currentPiece.sn > sn) {
                i_2.h("cancel download " + segId + " to " + remotePeerId + " not match " + currentPiece.segId);
                return false;
            }

            i_2.f("cancel download " + segId + " to " + remotePeerId + " remain packets " + remainingPackets);

            pieceTime = 0;

            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("event", "PIECE_CANCEL");
            msg.put("seg_id", segId);
            msg.put("sn", sn);
            if (sn >= 0) {
                msg.put("level", level);
            }
            result = sendJson(msg);

        } else {
            result = false;
        }

        return result;
    }

    /**
     * Relays a signaling reject through this already-open channel to another peer; "reason" is
     * left out when null.
     */
    public final boolean sendPeerReject(String toPeerId, String fromPeerId, String reason, boolean fatal) {

        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("event", "PEER_SIGNAL");
        msg.put("action", "reject");
        msg.put("to_peer_id", toPeerId);
        msg.put("from_peer_id", fromPeerId);
        msg.put("fatal", fatal);

        if (reason != null) {
            msg.put("reason", reason);
        }

        return sendJson(msg);
    }

    /**
     * Relays WebRTC signaling data for another pair of peers over this channel; "data" is left out
     * when null.
     */
    public final boolean sendPeerSignal(String toPeerId, String fromPeerId, JsonObject data) {

        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("event", "PEER_SIGNAL");
        msg.put("action", "signal");
        msg.put("to_peer_id", toPeerId);
        msg.put("from_peer_id", fromPeerId);

        if (data != null) {
            msg.put("data", data);
        }

        return sendJson(msg);
    }

    /**
     * Clears uploading first, so the remote peer's next REQUEST is accepted.
     */
    public final boolean sendPieceNotFound(String segId, long sn, int level) {
        onUploadComplete();

        if (DebugLog.isDebug()) i_2.d("sendPieceNotFound " + sn + " to " + remotePeerId);

        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("event", "PIECE_NOT_FOUND");
        msg.put("sn", sn);
        if (sn >= 0) {
            msg.put("level", level);
        }
        if (segId != null) {
            msg.put("seg_id", segId);
        }
        return sendJson(msg);
    }

    public final boolean sendLost(long sn, String segId, int level) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("event", "LOST");
        msg.put("sn", sn);
        msg.put("seg_id", segId);
        if (sn >= 0) {
            msg.put("level", level);
        }
        return sendJson(msg);
    }

    /**
     * HAVE_REVERSE carries no "complete" flag; only a plain HAVE reports whether the segment is
     * complete.
     */
    public final boolean sendHave(long sn, String segId, int level, boolean reverse, boolean complete) {
        if (sn >= 0) {
            if (DebugLog.isDebug())
                i_2.d("sendMsgHave " + sn + " to " + remotePeerId + " reverse " + reverse + " complete " + complete);
        } else {
            if (DebugLog.isDebug())
                i_2.d("sendMsgHave " + segId + " to " + remotePeerId + " reverse " + reverse + " complete " + complete);
        }

        Map<String, Object> msg = new LinkedHashMap<>();
        if (reverse) {
            msg.put("event", "HAVE_REVERSE");
        } else {
            msg.put("event", "HAVE");
            msg.put("complete", complete);
        }
        msg.put("sn", sn);
        if (sn >= 0) {
            msg.put("level", level);
        }
        msg.put("seg_id", segId);

        return sendJson(msg);
    }

    /**
     * A fatal close does not set closeRequested, so a later failure can still be reported as a
     * connect failure.
     */
    public final boolean sendClose(boolean fatal) {
        if (!fatal)
            closeRequested = true;

        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("event", "CLOSE");
        msg.put("fatal", fatal);
        return sendJson(msg);
    }


    /**
     * Clears buffered signals and cancels the connect timeout each time; the open listener is
     * called only on the first open, before connected becomes true.
     */
    @Override
    public void peerChannelDidOpen() {
        if (DebugLog.isDebug()) i_2.d("peerchannel opened " + this.channelId);
        pendingSignals.clear();
        MainHandlerHolder.handler.removeCallbacks(this.timeoutTask);
        if (!this.connected) {
            DataChannelListener l = listener;
            if (l != null) {
                l.onDataChannelOpen(this);
            }
            connected = true;
        }
    }

    /**
     * Exceptions thrown by the listener are caught and logged so they do not propagate into the
     * peer channel callback.
     */
    @Override
    public void peerChannelDidClose() {
        if (DebugLog.isDebug()) i_2.d("peerchannel closed " + this.channelId);
        try {
            DataChannelListener l = listener;
            if (l != null) {
                l.onDataChannelClose(this, false);
            }
        } catch (Exception e) {
            i_2.e(ThrowableUtils.stackTraceOf(e));
        }
    }


    /**
     * Reported to msgListener, not listener, and only if the channel had connected.
     */
    @Override
    public void peerChannelDidDisconnect() {
        if (DebugLog.isDebug()) i_2.d("peerchannel disconnected " + this.channelId);
        if (this.connected) {
            DataChannelMsgListener l = msgListener;
            if (l != null) {
                l.onDataChannelDisconnect(this);
            }

        }

    }

    /**
     * The flag passed is true only when the channel never connected and no non-fatal close was
     * sent.
     */
    @Override
    public void peerChannelDidFail() {
        if (DebugLog.isDebug()) i_2.d("peerchannel failed " + this.channelId);
        try {
            DataChannelListener l = listener;
            if (l != null) {
                l.onDataChannelFail(this, !connected && !closeRequested);
            }
        } catch (Exception e) {
            i_2.e(ThrowableUtils.stackTraceOf(e));
        }

    }

    /**
     * A single signal is wrapped in a one-element array so the listener handles single signals and
     * batches alike.
     */
    @Override
    public void onSignal(JsonObject data) {
        if (!opened) {
            if (pendingSignals.size() < 10) {
                pendingSignals.add(data);
            }
        }

        DataChannelListener l = listener;
        if (l != null) {
            JsonArray array = new JsonArray();
            array.add(data);
            l.onDataChannelSignal(this, array);
        }
    }

    @Override
    public void onSignalBatch(JsonArray data) {
        // The size limit is checked once before the loop, and the whole batch is then added.
        if (!opened) {
            if (pendingSignals.size() < 10) {
                for (JsonElement jsonElement : data) {
                    pendingSignals.add(jsonElement.getAsJsonObject());
                }
            }
        }

        DataChannelListener l = listener;
        if (l != null) {
            l.onDataChannelSignal(this, data);
        }
    }

    /**
     * Example for a piece with 3 attachments: after the first packet, remainingPackets is 2, so
     * dataSn is 3-2=1 in forward order, or 2+1=3 in reverse order. Packets numbered below 1 are
     * dropped before they are counted in receivedBytes.
     */
    @Override
    public void didReceiveBinaryMessage(ByteBuffer buffer) {
        if (!this.downloading) {
            i_2.e("peer " + this.remotePeerId + " is not downloading, data ignored");
            return;
        }

        // attachments 0 means no PIECE header has arrived since the channel was created.
        if (this.currentPiece.attachments == 0) {
            i_2.e("peer pieceMsg is not init, data ignored");
            return;
        }

        this.remainingPackets--;

        int dataSn;
        if (currentPiece.reverse) {
            dataSn = this.remainingPackets + 1;
        } else {
            dataSn = this.currentPiece.attachments - this.remainingPackets;
        }

        if (dataSn <= 0) {
            i_2.e("peer dataSn " + dataSn + ", data ignored");
            return;
        }

        boolean complete = this.remainingPackets == 0;

        synchronized (this) {
            this.receivedBytes += buffer.remaining();
        }

        // handle binary data
        h.n.c.q<? super ByteBuffer, ? super Integer, ? super PieceMessage, h.j> binaryHandler = this.binaryHandler;
        if (binaryHandler != null) {
            ByteBuffer dataCopy = ByteBuffer.wrap(buffer.array());
            binaryHandler.invoke(dataCopy, dataSn, currentPiece);
        }

        // Example: a 128000-byte piece taking 400 ms gives 320; with a previous weight of 200 the
        // blend is 200*0.6+320*0.4 = 248. A super peer gets 1 instead, and the weight is unchanged
        // when duration is 0 or requestTime is 0.
        if (complete) { // complete downloaded
            if (this.requestTime > 0) {
                int duration = (int) (System.currentTimeMillis() - this.requestTime);
                if (duration > 0) {

                    int newWeight = 1;
                    if (!this.superPeer) {

                        newWeight = this.currentPiece.size / duration;
                        if (this.weight > 0) {
                            newWeight = (int) (this.weight * 0.6 + newWeight * 0.4);

                        }
                    }

                    this.weight = newWeight;
                }
            }

            // The acknowledged size is the size announced in the PIECE header, not the number of
            // bytes counted in receivedBytes.
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("event", "PIECE_ACK");
            msg.put("seg_id", this.currentPiece.segId);
            msg.put("size", this.currentPiece.size);

            if (this.chokeCount > 0) {
                msg.put("miss", this.chokeCount);
            }
            sendJson(msg);

            this.requestTime = 0;
            this.pieceTime = 0;
            this.receivedBytes = 0;

            // If a queued request is started, downloading stays true; only an empty queue ends the
            // download state.
            boolean canGetNext = sendNextRequest();

            if (!canGetNext) {
                synchronized (this) {
                    this.downloading = false;
                }
            }
        }
    }

    /**
     * Dispatches on the "event" field; a message without it is logged and ignored, the same as an
     * unknown event.
     */
    @Override
    public void didReceiveJSONMessage(JsonObject data) {

        String action = JsonUtils.getString(data, "event");
        if (action == null) {
            i_2.h("unknown dc event");
            if (DebugLog.isDebug()) i_2.c(data);
            return;
        }

        switch (action) {

            case "STATS": {
                this.lastStatsTime = System.currentTimeMillis();
                int total_conns = JsonUtils.getInt(data, "total_conns");
                // total_conns replaces peerCount only when it is positive and different from the
                // current value.
                if (total_conns > 0) {
                    if (this.peerCount != total_conns) {
                        this.peerCount = total_conns;
                        i_2.f(this.remotePeerId + " now has " + this.peerCount + " peers");

                    }

                }
                JsonUtils.getInt(data, "level");

                break;
            }
            case "CLOSE": {
                if (DebugLog.isDebug()) i_2.d("Receive DC_CLOSE");

                // A CLOSE that arrives after the peer channel has disconnected is ignored.
                if (this.peerChannel.connected) {
                    boolean fatal = JsonUtils.getBoolean(data, "fatal");

                    DataChannelListener l = this.listener;
                    if (l != null) {
                        l.onDataChannelClose(this, fatal);
                    }
                }
                break;
            }
            case "GET_PEERS": {
                if (DebugLog.isDebug()) i_2.d("Receive DC_GET_PEERS");

                DataChannelListener l = this.listener;
                if (l != null) {
                    l.onDataChannelGetPeers(this);
                }

                break;
            }
            case "PEERS": {
                if (DebugLog.isDebug()) i_2.d("Receive DC_PEERS");

                JsonArray p = JsonUtils.getArray(data, "peers");

                List<PeerInfo> peers = JsonConverter.INSTANCE.parseList(p, PeerInfo.class);

                // An empty or unparsable peer list is not forwarded.
                if (!peers.isEmpty()) {
                    DataChannelListener l = this.listener;
                    if (l != null) {
                        l.onDataChannelPeers(this, peers);
                    }
                }
                break;
            }

            case "PEER_SIGNAL": { // signaling message
                String toPeerId = JsonUtils.getString(data, "to_peer_id");
                String fromPeerId = JsonUtils.getString(data, "from_peer_id");
                String action2 = JsonUtils.getString(data, "action");
                JsonObject signalData = data.getAsJsonObject("data");
                String reason = JsonUtils.getString(data, "reason");
                boolean fatal = JsonUtils.getBoolean(data, "fatal");

                // Forwarded only when to, from and action are all present; data and reason may be
                // null.
                if ((toPeerId != null) && (fromPeerId != null) && (action2 != null)) {

                    DataChannelListener l = this.listener;
                    if (l != null) {
                        l.onDataChannelPeerSignal(this, action2, toPeerId, fromPeerId, signalData, reason, fatal);
                    }
                }

                break;
            }
            case "HAVE":
            case "HAVE_REVERSE": {
                long sn = JsonUtils.getLong(data, "sn");
                String segId = JsonUtils.getString(data, "seg_id");
                int level = JsonUtils.getInt(data, "level");
                boolean complete = JsonUtils.getBoolean(data, "complete");
                boolean reverse = false;
                if (action.equals("HAVE_REVERSE")) {
                    reverse = true;
                }

                // A HAVE without seg_id is logged and dropped rather than forwarded.
                if (this.msgListener != null && segId != null) {
                    DataChannelMsgListener l = this.msgListener;
                    if (l != null) {
                        l.onDataChannelHave(this, sn, segId, level, reverse, complete);
                    }
                } else {
                    if (segId == null) {
                        i_2.e(action + " segId is null");
                    }
                }
                break;
            }
            case "LOST": {
                long sn = JsonUtils.getLong(data, "sn");
                String segId = JsonUtils.getString(data, "seg_id");
                int level = JsonUtils.getInt(data, "level");

                DataChannelMsgListener l = this.msgListener;
                if (l != null) {
                    l.onDataChannelLost(this, sn, segId, level);
                }
                break;

            }
            case "PIECE_ABORT": {

                // The remote uploader gave up; the current piece's identity is reported, and
                // queued requests stay in requestQueue.
                if (this.downloading) {
                    this.downloading = false;
                    String reason = JsonUtils.getString(data, "reason");
                    DataChannelMsgListener l = this.msgListener;
                    if (l != null) {
                        l.onDataChannelPieceAbort(this, currentPiece.sn, currentPiece.segId, currentPiece.level, reason);
                    }

                }

                break;
            }
            case "PLAYLIST": {
                if (this.config.isSharePlaylist()) {
                    String url = JsonUtils.getString(data, "url");
                    String m3u8 = JsonUtils.getString(data, "data");
                    long seq = JsonUtils.getLong(data, "seq");
                    if (url != null && m3u8 != null) {
                        playlists.put(url, new PlaylistItem(seq, m3u8));
                    }
                }

                break;
            }
            // The channel serves one upload at a time: a REQUEST that arrives while uploading is
            // answered with PIECE_NOT_FOUND and returns without notifying the listener.
            case "REQUEST": {

                this.lastRequestTime = System.currentTimeMillis();

                boolean urgent = JsonUtils.getBoolean(data, "urgent");
                String segId = JsonUtils.getString(data, "seg_id");
                long sn = JsonUtils.getLong(data, "sn");
                int level = JsonUtils.getInt(data, "level");
                boolean reverse = JsonUtils.getBoolean(data, "reverse");

                if (this.uploading) {
                    i_2.e(this.remotePeerId + " is uploading when receive request");
                    sendPieceNotFound(segId, sn, level);
                    return;
                }

                this.uploading = true;

                DataChannelMsgListener l = this.msgListener;
                if (l != null) {
                    l.onDataChannelRequest(this, segId, sn, level, urgent, reverse);
                }

                break;
            }
            case "PIECE_CANCEL": {

                if (DebugLog.isDebug())
                    i_2.d("Receive PIECE_CANCEL, send queue " + this.sendQueue.size() + ", uploading " + this.uploading);

                String segId = JsonUtils.getString(data, "seg_id");
                if (segId == null) {
                    return;
                }
                long sn = JsonUtils.getLong(data, "sn");

                int level = JsonUtils.getInt(data, "level");

                DataChannelMsgListener l = this.msgListener;
                if (l != null) {
                    // The listener hears of the cancel first; abortPiece then sends PIECE_ABORT
                    // only if an upload or queued data remains.
                    l.onDataChannelPieceCancel(this, segId, sn, level);
                }

                abortPiece("transfer canceled", segId, false);

                break;
            }
            case "PIECE_NOT_FOUND": {
                if (DebugLog.isDebug()) i_2.d("Receive DC_PIECE_NOT_FOUND");

                // The next queued request is started before the listener is told, so the channel
                // keeps downloading if more requests are waiting.
                if (!sendNextRequest()) {
                    synchronized (this) {
                        this.downloading = false;
                    }
                }

                String segId = JsonUtils.getString(data, "seg_id");
                long sn = JsonUtils.getLong(data, "sn");
                int level = JsonUtils.getInt(data, "level");

                DataChannelMsgListener l = this.msgListener;
                if (l != null) {
                    l.onDataChannelPieceNotFound(this, segId, sn, level);
                }
                break;
            }
            case "METADATA": {

                // Only the initiator timed its METADATA, so only it derives an initial weight: a
                // reply after 250 ms gives 100000/250 = 400.
                if (this.initiator) {
                    int duration = (int) (System.currentTimeMillis() - this.requestTime);
                    if (duration > 0) {
                        this.weight = 100_000 / duration;
                        i_2.f("handle Metadata from " + this.remotePeerId + " initial weight " + this.weight);
                    }
                    this.requestTime = 0;
                }

                String channel = JsonUtils.getString(data, "channel");
                // A peer on a different channel is closed at once, before any of its metadata is
                // stored.
                if (!this.channel.equals(channel)) {
                    i_2.e("peer channel " + channel + " not matched!");
                    close();
                    return;
                }

                JsonObject region = data.getAsJsonObject("region");
                if (region != null) {
                    this.region = new PeerRegion(JsonUtils.getString(region, "asn"), JsonUtils.getString(region, "country"));
                }

                String platform = JsonUtils.getString(data, "platform");
                if (platform != null) {
                    switch (platform) {
                        case "ANDROID":
                            this.platform = "ANDROID";
                            break;
                        case "IOS":
                            this.platform = "IOS";
                            break;
                        case "WEB":
                            this.platform = "WEB";
                            break;
                        default:
                            break;
                    }
                }

                this.mobile = JsonUtils.getBoolean(data, "mobile");
                this.mobileNet = JsonUtils.getBoolean(data, "mobile_net");
                // True only when the peer says mobile and its platform was set to WEB from this or
                // an earlier METADATA.
                this.mobileWeb = this.mobile && this.platform.equals("WEB");

                if (JsonUtils.getBoolean(data, "super")) {
                    i_2.f("got super peer " + this.remotePeerId);
                    this.superPeer = true;
                    this.token = JsonUtils.getString(data, "token");
                }

                String version = JsonUtils.getString(data, "version");

                int peers = JsonUtils.getInt(data, "peers");
                // Added on top of the existing count, so with the starting value 1 and "peers" 4
                // the count becomes 5.
                if (peers > 0) {
                    this.peerCount += peers;
                    i_2.f(this.remotePeerId + " now has " + this.peerCount + " peers");
                }

                i_2.f(this.remotePeerId + " platform " + this.platform + " version " + version);

                // Listener exceptions are caught and logged so that the metadata already stored
                // stays in effect.
                try {
                    DataChannelListener l = this.listener;
                    if (l != null) {
                        l.onDataChannelMetaData(this, data);
                    }
                } catch (Exception e) {
                    i_2.e(ThrowableUtils.stackTraceOf(e));

                }

                break;
            }
            case "PIECE_ACK": {
                String segId = JsonUtils.getString(data, "seg_id");
                if (segId == null) {
                    return;
                }
                int size = JsonUtils.getInt(data, "size");
                int miss = JsonUtils.getInt(data, "miss");

                handlePieceAck(segId, size, miss);

                break;
            }
            // Header of an incoming piece: it starts the piece timer, resets the byte counter and
            // sets remainingPackets before building currentPiece, which takes that count as its
            // attachments.
            case "PIECE": {
                this.lastRequestTime = System.currentTimeMillis();
                this.pieceTime = this.lastRequestTime;

                String segId = JsonUtils.getString(data, "seg_id");
                if (segId == null) {
                    i_2.e("DC_PIECE segId == null");
                    return;
                }
                long sn = JsonUtils.getLong(data, "sn");

                int level = JsonUtils.getInt(data, "level");
                int pieceSize = JsonUtils.getInt(data, "size");
                boolean reverse = JsonUtils.getBoolean(data, "reverse");

                this.remainingPackets = JsonUtils.getInt(data, "attachments");

                this.currentPiece = new PieceMessage(sn, segId, level, pieceSize, remainingPackets, reverse);
                synchronized (this) {
                    this.receivedBytes = 0;
                }

                DataChannelMsgListener binaryListener = this.msgListener;
                if (binaryListener != null) {
                    binaryListener.onDataChannelPiece(this, currentPiece);
                }

                break;
            }
            case "CHOKE": {
                i_2.f("choke peer " + this.remotePeerId);

                // Set by the remote peer; isReady returns false until an UNCHOKE arrives.
                this.choked = true;
                break;
            }
            case "UNCHOKE": {

                i_2.f("unchoke peer " + this.remotePeerId);

                this.choked = false;
                break;
            }
            default: {
                i_2.h("unknown dc event");
                if (DebugLog.isDebug()) i_2.c(data);
                break;
            }
        }

    }

    /**
     * sendClose runs first, because sendJson sends nothing unless the peer channel is connected.
     * Nulling both listeners stops later peer channel callbacks from being forwarded.
     */
    public final void close() {
        sendClose(false);
        peerChannel.dispose();
        connected = false;
        MainHandlerHolder.handler.removeCallbacks(this.timeoutTask);
        this.listener = null;
        this.msgListener = null;
    }

    /**
     * Starts at most one queued request; the return value tells callers whether the download state
     * should stay on.
     */
    public final boolean sendNextRequest() {
        boolean canGetNext = false;
        if (!this.requestQueue.isEmpty()) {

            Map<String, Object> msg = this.requestQueue.poll();
            i_2.f("get msg from sendReqQueue " + msg);
            startRequest(msg);

            canGetNext = true;
        }

        return canGetNext;
    }

    /**
     * Returns false and drops the data when the peer channel is not connected; otherwise the data
     * is queued and a drain starts unless one is already running.
     */
    public final boolean enqueueData(Object data) {
        if (this.peerChannel.connected) {
            this.sendQueue.offer(data);
            if (!this.sending) {
                flushSendQueue();
            }
        } else {
            i_2.h("peerChannel " + this.channelId + " not connected");
            return false;
        }

        return true;
    }

    /**
     * Each call writes one queued item; the callback then calls this method again, directly or
     * once the buffer drains, until the queue is empty, at which point sending is cleared.
     */
    public final void flushSendQueue() {
        if (this.peerChannel.connected && !this.sendQueue.isEmpty()) {
            this.sending = true;

            Object data = this.sendQueue.poll();
            // Another thread may have emptied the queue between the isEmpty check and poll.
            if (data == null) {
                return;
            }

            if (data instanceof ByteBuffer) {
                this.sentBytes += ((ByteBuffer) data).remaining();
            }

            h.n.c.l<Boolean, h.j> callback = ok -> {
                // On a failed write, sending is cleared and the rest of the queue is kept; the
                // next enqueueData starts draining again.
                if (!ok) {
                    this.sending = false;
                    i_2.e("datachannel send buffer error!");
                    return h.j.a;
                }
                flushSendQueue();
                return h.j.a;
            };

            PeerChannel peer = this.peerChannel;
            if (peer.connected && peer.dataChannel != null) {
                com.cdnbye.libdc.DataChannel dc = peer.dataChannel;
                if (dc.isOpen()) {
                    peer.post(new PeerChannel$write$1(peer, data));
                    // while the send buffer is full, the peer channel continues through the callback later
                    if (peer.isBufferFull()) {
                        peer.bufferLowCallback = callback;
                        return;
                    }
                    callback.invoke(Boolean.TRUE);
                    return;
                }
            }
            // A channel that is not open counts as a failed write, which stops the drain.
            callback.invoke(Boolean.FALSE);
        } else {
            this.sending = false;
        }
    }

    /**
     * Acts only when forced, uploading or holding queued data; otherwise it returns false. The
     * queue is cleared, and sentBytes is reported through handlePieceAck before it is reset, so
     * the listener sees the partial amount.
     */
    public final boolean abortPiece(String reason, String segId, boolean force) {
        if (force || this.uploading || !this.sendQueue.isEmpty()) {
            onUploadComplete();

            this.sendQueue.clear();
            if (segId != null) {
                handlePieceAck(segId, sentBytes, 0);
            }
            sentBytes = 0;

            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("event", "PIECE_ABORT");
            msg.put("reason", reason);
            return sendJson(msg);
        } else {
            return false;
        }
    }

    /**
     * Example: an ack 500 ms after upload gives duration 1000, and a size of 128000 gives speed
     * 128. The speed is left unchanged when uploadTime is 0.
     */
    public final void handlePieceAck(String segId, int size, int miss) {
        if (this.uploadTime != 0) {
            int duration = (int) (System.currentTimeMillis() - this.uploadTime) * 2;

            if (duration != 0) {
                this.speed = size / duration;
            }

            this.uploadTime = 0;
        }

        if (miss > 0) {
            i_2.h("peer " + this.remotePeerId + " miss " + miss);
        }

        // Nothing is forwarded when no bytes were sent for this piece.
        if (this.sentBytes > 0) {
            DataChannelMsgListener l = this.msgListener;
            if (l != null) {
                l.onDataChannelPieceAck(this, segId, size, speed);
            }
        }
    }

    /**
     * Refuses unless a REQUEST marked the channel uploading; it clears leftovers from any earlier
     * piece before sending the new header.
     */
    public final boolean sendPieceMessage(PieceMessage msg) {
        if (!uploading) {
            return false;
        }

        sendQueue.clear();

        sentBytes = 0;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("event", "PIECE");
        map.put("attachments", msg.attachments);
        map.put("seg_id", msg.segId);
        map.put("sn", msg.sn);
        if (msg.sn >= 0) {
            map.put("level", msg.level);
        }
        map.put("size", msg.size);
        map.put("reverse", msg.reverse);
        return sendJson(map);
    }

    /**
     * Returns the number of buffers given, even if enqueueData rejected some of them.
     */
    public final int sendBuffers(List<? extends ByteBuffer> buffers) {
        int size = buffers.size();
        for (int i = 0; i < size; i++) {
            enqueueData(buffers.get(i));
        }

        return size;
    }

    public final void onUploadComplete() {
        i_2.f(this.remotePeerId + " upload complete");
        uploading = false;
    }

    public final void sendPiece(byte[] data, String segId, long sn, int level, boolean reverse) {
        int size = data.length;

        // Example: 130000 bytes gives 130000/64000 = 2 with a remainder, so 3 attachments; exactly
        // 128000 gives 2.
        int attachments = size % this.pieceSize == 0 ? size / this.pieceSize : size / this.pieceSize + 1;

        if (!sendPieceMessage(new PieceMessage(sn, segId, level, size, attachments, reverse))) {
            return;
        }

        List<ByteBuffer> buffers = MainHandlerHolder.toPackets(data);

        if (reverse)
            buffers = h.k.q.p(buffers);

        sendBuffers(buffers);

        // uploading is cleared as soon as the packets are queued, while they may still be
        // draining, so a new REQUEST can be accepted; uploadTime then starts the timer used by
        // handlePieceAck.
        onUploadComplete();

        this.uploadTime = System.currentTimeMillis();
    }

    public final <T> boolean sendMetadata(T field, boolean sequential, int peers, GeoLocation loc, boolean mobileNet) {
        // The initiator records when it sent METADATA so that the reply handler can derive the
        // initial weight.
        if (this.initiator) {
            this.requestTime = System.currentTimeMillis();
        }
        // The "mobile" field is sent as the negation of config.isSetTopBox().
        boolean tvbox = !config.isSetTopBox();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("event", "METADATA");
        map.put("field", field);
        map.put("platform", "ANDROID");
        map.put("channel", this.channel);
        map.put("version", "3.8.1");
        map.put("sequential", sequential);
        map.put("peers", peers);
        map.put("mobile", tvbox);
        map.put("mobile_net", mobileNet);
        if (loc != null) {
            map.put("region", new PeerRegion(loc.asn, loc.country));
        }
        return sendJson(map);
    }

    /**
     * true means the message was posted to the peer channel, not that it was delivered; false
     * means it was dropped because the channel was not connected.
     */
    public final boolean sendJson(Map<String, ?> map) {
        if (this.peerChannel.connected) {
            if (DebugLog.isDebug()) {
                // PLAYLIST and PEER_SIGNAL messages are left out of the debug log.
                if (!"PLAYLIST".equals(map.get("event")) && !"PEER_SIGNAL".equals(map.get("event"))) {
                    i_2.d("dc bufferSize " + (this.peerChannel.dataChannel == null ? 0 : this.peerChannel.dataChannel.bufferedAmount()) + " sendJSON " + map + " to " + this.remotePeerId);
                }
            }
            String json = JsonUtils.toJson(map);
            if (!this.peerChannel.connected) {
                i_2.h(this.peerChannel.channelId + " sendJsonMessage err: dataChannel is null or closed");
            } else {
                this.peerChannel.post(new PeerChannel$sendJsonMessage$1(this.peerChannel, json));
            }
            return true;
        } else {
            i_2.h("peerChannel " + this.channelId + " not connected");
            return false;
        }
    }

    /**
     * Calls within 1500 ms of the request are ignored unless forced; the fifth counted call sets
     * choked, e.g. five slow requests in a row choke the peer.
     */
    public final void tryChoke(boolean force) {
        long duration = System.currentTimeMillis() - this.requestTime;
        if (!force && duration < 1500) {
            i_2.f("duration " + duration + " no need choke");
            return;
        }
        if (++this.chokeCount == 5) {
            i_2.h("Choke peer " + this.remotePeerId);
            this.choked = true;
        }
    }

    /**
     * Example: 64000 bytes received 200 ms after the PIECE header gives 320 bytes per millisecond;
     * it is 0 when no piece is timed or no time has passed.
     */
    public final int downloadSpeed() {
        if (this.pieceTime == 0) {
            return 0;
        }

        int duration = (int) (System.currentTimeMillis() - this.pieceTime);
        if (duration == 0) {
            return 0;
        }

        return this.receivedBytes / duration;
    }

    @Override
    public String toString() {
        return "peerId " + this.remotePeerId + " weight " + this.weight + " platform " + this.platform;
    }

}
