/*
 * Applies the remote answer to the initiator's connection and then tries to add every candidate
 * queued while the offer was pending.
 */
package com.alravo.core.p2p

import com.alravo.core.utils.ThrowableUtils
import engine.kit.log.EngineLog

// 任务：收到作为 Initiator 时的 SDP Answer 被调用
// 输入：初始化时传入的 PeerChannel、对端 SDP 描述 Answer
// 输出：消费 pendingCandidates 中已收集的 ICE 候选并尝试添加远端候选
class ReceiveAnswerAction(
    private val channel: PeerChannel,
    private val sdpDescription: String?
) : () -> Unit {
    override fun invoke() {
        // With no connection or no answer nothing happens and the queue is kept; a rejected answer
        // likewise leaves the queue untouched.
        val pc = channel.peerConnection ?: return
        if (sdpDescription == null) return
        try {
            pc.setRemoteDescription(sdpDescription)
        } catch (e: Exception) {
            EngineLog.error(ThrowableUtils.getStackTrace(e))
            return
        }
        // Queued candidates are added only while not yet connected and once signaling no longer
        // waits on the local offer; one failed add is logged and the loop goes on.
        if (!channel.connected && channel.isSignalingReady()) {
            for (pendingCandidate in channel.pendingCandidates) {
                try {
                    EngineLog.debug(channel.label + " addRemoteCandidate from pendingCandidates")
                    pc.addRemoteCandidate(pendingCandidate.sdp, pendingCandidate.mid)
                } catch (e: Exception) {
                    EngineLog.error(ThrowableUtils.getStackTrace(e))
                    EngineLog.warn(
                        "signalingState " + pc.signalingState()
                            .toString() + " gatheringState " + pc.gatheringState()
                            .toString() + " iceState " + pc.state()
                    )
                }
            }
        }
        // The queue is cleared in every case that reaches here, so failed or skipped candidates
        // are dropped.
        channel.pendingCandidates.clear()
    }
}
