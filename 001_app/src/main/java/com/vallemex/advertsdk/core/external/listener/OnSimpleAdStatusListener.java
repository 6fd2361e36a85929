package com.vallemex.advertsdk.core.external.listener;

/** An OnAdStatusListener that ignores every state; callers override the ones they need. */
public abstract class OnSimpleAdStatusListener implements OnAdStatusListener {

    @Override
    public void onFetch() {
    }

    @Override
    public void onDisplaying() {
    }

    @Override
    public void onCountdownEnd() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSkipped() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onTerminated() {
    }

    @Override
    public void onTriggered() {
    }

    @Override
    public void onFailed(Throwable error) {
    }
}
