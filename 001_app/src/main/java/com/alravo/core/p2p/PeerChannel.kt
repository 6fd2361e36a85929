/*
 * Wraps one libdc peer connection and its single data channel, turning local offers, answers and
 * ICE candidates into JSON signals for a listener and relaying incoming text and binary messages
 * back to it. ICE servers are turned into a libdc Configuration at construction. An initiator then
 * builds its connection on a single-thread executor, while a responder waits for
 * ReceiveOfferAction to build one from the remote offer. Signals produced while no listener is
 * attached wait in pendingSignals until attachListener replays them. Remote candidates that arrive
 * too early wait in pendingCandidates for ReceiveAnswerAction. Once dispose has closed everything
 * and shut the executor down, runSerial drops further work.
 */
package com.alravo.core.p2p

import com.cdnbye.libdc.Configuration
import com.cdnbye.libdc.DataChannel
import com.cdnbye.libdc.DcEvent
import com.cdnbye.libdc.DcMessageCallback
import com.cdnbye.libdc.IceServer
import com.cdnbye.libdc.IceServerRelayType
import com.cdnbye.libdc.IceServerType
import com.cdnbye.libdc.IceState
import com.cdnbye.libdc.LibDC
import com.cdnbye.libdc.PeerConnection
import com.cdnbye.libdc.SignalingState
import com.cdnbye.libdc.createDataChannel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.alravo.core.logger.DebugLog
import com.alravo.core.utils.JsonUtils
import com.alravo.core.utils.ThrowableUtils
import engine.kit.log.EngineLog
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * isInitiator only decides whether init builds the connection itself, and iceServers is read only
 * while building config.
 */
class PeerChannel(
    val label: String,
    isInitiator: Boolean,
    var listener: PeerChannelListener?,
    iceServers: ArrayList<IceServerConfig>
) {
    /**
     * Set in init for an initiator or by ReceiveOfferAction for a responder; null until then,
     * after dispose, or when createPeerConnection failed.
     */
    @Volatile
    var peerConnection: PeerConnection? = null
    @Volatile
    var dataChannel: DataChannel? = null // 数据管道
    /**
     * Becomes true on ICE CONNECTED or channel open; while false, incoming messages are dropped
     * and remote candidates are still applied or queued.
     */
    @Volatile
    var connected = false // 数据管道是否连接
    /**
     * Set once at the end of the dispose block; from then on runSerial drops work, and local
     * descriptions, candidates and ICE state changes are ignored.
     */
    @Volatile
    var destroyed = false // simplechannel 是否被销毁
    /**
     * True from the dispose call until its cleanup block has run, so close and fail events caused
     * by that teardown are not reported.
     */
    @Volatile
    var disposed = false // dispose是否被调用

    /**
     * 当 DataChannel 发送缓冲区有剩余空间时由 [onBufferedAmountLow] 触发的一次性回调
     */
    var bufferLowCallback: ((Boolean) -> Unit)? = null

    /**
     * A single worker thread, so every block given to runSerial runs alone and in submission
     * order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField
    val pendingSignals = ConcurrentLinkedQueue<JsonObject>()
    /**
     * Filled by ReceiveCandidateAction when a candidate cannot be added yet, drained and cleared
     * by ReceiveAnswerAction.
     */
    val pendingCandidates = CopyOnWriteArrayList<PendingCandidate>()
    var config: Configuration

    init {
        val flat: ArrayList<IceServer> = ArrayList<IceServer>()
        for (server in iceServers) {
            // An entry without a url becomes a TURN-over-UDP server only if it has a hostname;
            // then port, username and password must all be non-null or the constructor throws.
            // Entries with neither url nor hostname are skipped.
            if (server.url == null) {
                if (server.hostname != null) {
                    flat.add(
                        IceServer(
                            null,
                            server.hostname!!,
                            server.port!!,
                            IceServerType.TURN,
                            server.username!!,
                            server.password!!,
                            IceServerRelayType.TURNUDP
                        )
                    )
                }
            } else {
                flat.add(LibDC.rtcIceServer(server.url!!))
            }
        }
        config = LibDC.rtcConfiguration(flat)
        // A responder leaves peerConnection null here until an offer arrives.
        if (isInitiator) {
            runSerial {
                if (DebugLog.isEnabled()) EngineLog.debug("createPeerConnection for $label")
                peerConnection = createPeerConnection(true, null)
            }
        }
    }

    /**
     * Signals produced before any listener existed are replayed as one batch. The listener must be
     * a com.alravo.core.p2p.DataChannel, or the cast throws. The queue is not cleared here;
     * handleChannelOpen clears it.
     */
    fun attachListener(_listener: PeerChannelListener) {
        listener = _listener
        val arr = JsonArray()
        for (item in pendingSignals) {
            arr.add(item)
        }
        (_listener as com.alravo.core.p2p.DataChannel).onSignalBatch(arr)
    }

    /**
     * Returns the live queue itself, so callers see and affect later additions and the clear in
     * handleChannelOpen.
     */
    fun getPendingSignals(): ConcurrentLinkedQueue<JsonObject> {
        return pendingSignals
    }

    /**
     * 当前 DataChannel 的发送缓冲区超过 65536 字节（64 KB）时返回 true
     */
    fun isBufferFull(): Boolean {
        // A missing data channel counts as 0 bytes, so it is never reported full.
        return (dataChannel?.bufferedAmount() ?: 0) > 65536L
    }

    /**
     * The listener and flags change at once on the caller's thread, so callbacks fired during
     * teardown stay silent; the closing itself is queued behind any work already submitted to the
     * executor.
     */
    fun dispose() {
        if (DebugLog.isEnabled()) {
            EngineLog.debug("dispose simplechannel $label")
        }
        listener = null
        connected = false
        disposed = true
        runSerial {
            if (this.dataChannel != null) {
                dataChannel?.close()
                dataChannel = null
            }
            if (this.peerConnection != null) {
                peerConnection?.close()
                peerConnection = null
            }
            destroyed = true
            disposed = false
            // shutdown lets tasks already queued finish, but runSerial refuses new ones because
            // destroyed is now true.
            if (!executor.isShutdown) {
                executor.shutdown()
            }
        }
    }

    /**
     * Returns null, closing the half-built connection, when creation fails, the remote SDP is
     * rejected or the initiator's data channel cannot be made. With isInitiator false and sdp
     * null, neither branch runs and the connection comes back without a remote description or data
     * channel handler.
     */
    fun createPeerConnection(
        isInitiator: Boolean, sdp: String?
    ): PeerConnection? {
        val connection = PeerConnection.create(config)
        if (connection == null) {
            EngineLog.error("$label peerConnection == null")
            return null
        }
        connection.onLocalDescription { sdp ->
            val sdpDescription = sdp
            // The same callback serves both roles, so the type follows isInitiator and the signal
            // is {"type": "offer" or "answer", "sdp": ...}.
            val desc = if (isInitiator) "offer" else "answer"
            if (!destroyed) {
                val jEvent: MutableMap<String, Any> =
                    LinkedHashMap()
                jEvent["type"] = desc
                jEvent["sdp"] = sdpDescription!!
                val obj = JsonUtils.toJsonObject(jEvent)
                // With no listener yet, the description is queued for attachListener to replay.
                val l = listener ?: run {
                    pendingSignals.add(obj);
                    return@onLocalDescription
                }
                l.onSignal(obj)
            }
        }
        setupPeerConnection(connection)
        if (!isInitiator && sdp != null) {
            try {
                connection.setRemoteDescription(sdp)
            } catch (e: Exception) {
                EngineLog.error(ThrowableUtils.getStackTrace(e))
                connection.close()
                return null
            }
            // The responder does not create a channel; it adopts the one the initiator opens.
            connection.onDataChannel { data ->
                val dataChannel = data ?: return@onDataChannel
                this.dataChannel = dataChannel
                setupDataChannel(dataChannel)
            }
        } else if (isInitiator) {
            val channel = try {
                connection.createDataChannel(label)
            } catch (e: Exception) {
                EngineLog.error(ThrowableUtils.getStackTrace(e))
                null
            }
            if (channel == null) {
                EngineLog.error("$label datachannel == null")
                connection.close()
                return null
            }
            this.dataChannel = channel
            setupDataChannel(channel)
        }
        return connection
    }

    /**
     * The execute call can still be rejected if the executor shuts down between the check and the
     * call; that exception is logged, not thrown.
     */
    fun runSerial(block: () -> Unit) {
        if (destroyed || executor.isShutdown) return
        try {
            executor.execute { block() }
        } catch (e: Exception) {
            EngineLog.error(ThrowableUtils.getStackTrace(e))
        }
    }

    fun setupDataChannel(channel: DataChannel) {
        // Uses the same 65536 limit as isBufferFull, so when this event fires isBufferFull
        // normally reads false and a waiting bufferLowCallback can run.
        channel.setBufferedAmountLowThreshold(65536L)
        channel.onMessage(object : DcMessageCallback {
            override fun onBinary(msg: ByteArray) {
                // Messages arriving before the connection counts as up are dropped; the rest are
                // handed to the listener on the executor thread in arrival order.
                if (!connected) return
                runSerial {
                    val l = listener ?: return@runSerial
                    val dataMsg = ByteBuffer.wrap(msg)
                    l.didReceiveBinaryMessage(dataMsg)
                }
            }
            override fun onText(msg: String) {
                if (!connected) return
                runSerial {
                    val l = listener ?: return@runSerial
                    l.didReceiveJSONMessage(JsonUtils.parse(msg))
                }
            }
        })
        channel.onBufferedAmountLow { onBufferedAmountLow(it) }
        channel.onOpen { handleChannelOpen(it) }
        channel.onClosed { handleChannelClosed(it) }
        channel.onError {
            onDataChannelError(
                it
            )
        }
    }

    fun setupPeerConnection(connection: PeerConnection) {
        connection.onStateChange { state -> onIceStateChange(state) }
        connection.onLocalCandidate { sdp, mid -> onLocalCandidate(sdp, mid) }
    }

    /**
     * False with no connection or while a local offer still waits for its answer; every other
     * signaling state counts as ready. For example, an initiator that has sent its offer stays not
     * ready until ReceiveAnswerAction applies the answer.
     */
    fun isSignalingReady(): Boolean {
        return peerConnection?.let { it.signalingState() != SignalingState.HAVELOCALOFFER }
            ?: false
    }

    private fun onLocalCandidate(sdp: String, sdpMid: String?) {
        if (destroyed) return
        // Once connected, further local candidates are not signalled at all.
        if (connected) {
            if (DebugLog.isEnabled()) {
                EngineLog.debug("$label already connected")
            }
            return
        }
        // Builds {"type": "candidate", "candidate": {...}} with sdpMLineIndex always 0, whatever
        // the candidate's real line.
        val candidate = mapOf(
            "candidate" to mapOf(
                "sdpMLineIndex" to 0,
                "sdpMid" to sdpMid,
                "candidate" to sdp
            ),
            "type" to "candidate"
        )
        val obj = JsonUtils.toJsonObject(candidate)
        val l = listener ?: run { pendingSignals.add(obj); return }
        l.onSignal(obj)
    }

    /**
     * Only CONNECTED, DISCONNECTED, FAILED and CLOSED are handled; fail and close reports are held
     * back while dispose is running.
     */
    private fun onIceStateChange(state: IceState) {
        if (destroyed) {
            return
        }
        when (state) {
            IceState.CONNECTED -> connected = true
            IceState.DISCONNECTED -> {
                connected = false
                listener?.peerChannelDidDisconnect()
            }
            IceState.FAILED -> {
                connected = false
                if (!disposed) {
                    listener?.peerChannelDidFail()
                }
            }
            IceState.CLOSED -> {
                if (DebugLog.isEnabled()) EngineLog.debug("$label CLOSED")
                if (disposed) return
                connected = false
                listener?.peerChannelDidClose()
            }
            else -> {}
        }
    }

    /**
     * 发送缓冲区水位降至阈值以下时触发
     * 若有已注册的回调且缓冲区未满，则清除并执行，实现“有空间可写”的一次性通知语义
     */
    private fun onBufferedAmountLow(it: DcEvent) {
        if (bufferLowCallback != null && !isBufferFull()) {
            // The callback is cleared before it runs, so it can register itself again for the next
            // low-buffer event.
            val cb = bufferLowCallback
            bufferLowCallback = null
            cb?.invoke(true)
        }
    }

    private fun onDataChannelError(it: String) {
        val error = it
        EngineLog.error("datachannel $label $error")
    }

    private fun handleChannelOpen(it: DcEvent) {
        connected = true
        // The queued signals are no longer needed once the channel is open, so a later
        // attachListener replays an empty batch.
        pendingSignals.clear()
        listener?.peerChannelDidOpen()
    }

    private fun handleChannelClosed(it: DcEvent) {
        EngineLog.info("DataChannel closed $label")
        // A close caused by dispose is not reported to the listener.
        if (disposed) {
            return
        }
        connected = false
        listener?.peerChannelDidClose()
    }
}
