/*
 * Sends one text message when the data channel exists and is open, and otherwise drops it without
 * notice.
 */
package com.alravo.core.p2p

import com.alravo.core.utils.ThrowableUtils
import engine.kit.log.EngineLog

// 任务：通过 DataChannel 发送文本消息
// 输入：初始化时传入的 PeerChannel、待发送的文本
// 输出：发送失败时通知 peerChannelDidClose
class SendJsonAction(
    private val channel: PeerChannel,
    private val msg: String
) : () -> Unit {
    override fun invoke() {
        val dataChannel = channel.dataChannel
        if (dataChannel != null && dataChannel.isOpen()) {
            try {
                channel.dataChannel?.sendText(msg)
            } catch (e: Exception) {
                EngineLog.warn(ThrowableUtils.getStackTrace(e))
                // A send failure during dispose is only logged; otherwise the channel is marked
                // not connected and the listener is told it closed.
                if (channel.disposed) {
                    return
                }
                channel.connected = false
                channel.listener?.peerChannelDidClose()
            }
        }
    }
}
