/*
 * Adds one remote ICE candidate to the connection right away when signaling allows it, and
 * otherwise parks it in pendingCandidates for ReceiveAnswerAction to retry.
 */
package com.alravo.core.p2p

import com.alravo.core.utils.ThrowableUtils
import engine.kit.log.EngineLog

// 任务：收到远端的 ICE 候选，包含对状态未就绪场景的入队收敛
// 输入：SDP 候选字符串、媒体流 id 和媒体流索引
// 输出：
// 1) 若当前可添加，立刻下发 addRemoteCandidate
// 2) 若尚未具备添加条件，入队到 pendingCandidates 以后续触发
class ReceiveCandidateAction(
    private val channel: PeerChannel,
    private val candidateMessage: String,
    private val sdpMid: String,
    private val sdpMLineIndex: Int
) : () -> Unit {
    override fun invoke() {
        // A candidate is lost, not queued, when there is no connection yet, such as a responder
        // before its offer arrived.
        val pc = channel.peerConnection ?: return
        // Once the channel counts as connected, incoming candidates are ignored rather than added
        // or queued.
        if (!channel.connected) {
            if (channel.isSignalingReady()) {
                try {
                    pc.addRemoteCandidate(candidateMessage, sdpMid)
                } catch (e: Exception) {
                    EngineLog.error(ThrowableUtils.getStackTrace(e))
                    EngineLog.warn(
                        (channel.label + " addRemoteCandidate error: signalingState "
                                + pc.signalingState().toString() + " gatheringState "
                                + pc.gatheringState().toString() + " iceState " + pc.state()
                                + ", store it")
                    )
                    // A candidate rejected by the connection is kept too, so it gets another try
                    // after the answer is applied; sdpMLineIndex is stored, but only sdp and mid
                    // are passed on later.
                    channel.pendingCandidates.add(
                        PendingCandidate(
                            candidateMessage,
                            sdpMLineIndex,
                            sdpMid
                        )
                    )
                }
            } else {
                // Signaling still waits for the answer to the local offer, so the candidate is
                // queued without trying to add it.
                EngineLog.warn(
                    (channel.label + " addIceCandidate error: signalingState is "
                            + pc.signalingState() + ", store it")
                )
                channel.pendingCandidates.add(
                    PendingCandidate(
                        candidateMessage,
                        sdpMLineIndex,
                        sdpMid
                    )
                )
            }
        }
    }
}
