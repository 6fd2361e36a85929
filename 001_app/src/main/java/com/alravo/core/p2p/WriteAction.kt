package com.alravo.core.p2p

import com.alravo.core.utils.ThrowableUtils
import engine.kit.log.EngineLog
import java.nio.ByteBuffer

// 任务：通过 DataChannel 发送文本消息或二进制消息
// 输入：初始化时传入的 PeerChannel、待发送的 String 或 ByteBuffer
// 输出：发送失败时通知 peerChannelDidClose
class WriteAction(
    private val channel: PeerChannel,
    private val data: Any
) : () -> Unit {
    override fun invoke() {
        val dataChannel = channel.dataChannel
        if (dataChannel != null && dataChannel.isOpen()) {
            try {
                // Data that is neither a String nor a ByteBuffer is ignored.
                when (data) {
                    is String -> {
                        channel.dataChannel?.sendText(data)
                    }
                    is ByteBuffer -> {
                        // Sends the bytes from position to limit, copied through a duplicate, so
                        // the buffer's position stays and direct or read-only buffers work too.
                        val bytes = ByteArray(data.remaining())
                        data.duplicate().get(bytes)
                        channel.dataChannel?.sendBinary(bytes)
                    }
                }
            } catch (e: Exception) {
                EngineLog.warn(ThrowableUtils.getStackTrace(e))
                if (channel.disposed) {
                    return
                }
                channel.connected = false
                channel.listener?.peerChannelDidClose()
            }
        }
    }
}
