package com.alravo.core.p2p

// 任务：收到作为 Responder 时的 SDP Offer 被调用，创建 PeerConnection 并应用远端描述
// 输入：初始化时传入的 PeerChannel、对端 SDP 描述 Offer
// 输出：新建的 PeerConnection 保存到 PeerChannel
class ReceiveOfferAction(
    private val channel: PeerChannel,
    private val sdpDescription: String?
) : () -> Unit {
    override fun invoke() {
        // Replaces any existing connection. On failure this stores null, which makes later answer
        // and candidate actions no-ops.
        channel.peerConnection =
            channel.createPeerConnection(
                false, sdpDescription
            )
    }
}
