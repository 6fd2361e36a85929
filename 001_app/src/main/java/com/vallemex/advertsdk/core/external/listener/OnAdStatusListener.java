package com.vallemex.advertsdk.core.external.listener;

/** The states of one ad display, reported to the host app. */
public interface OnAdStatusListener {

    void onFetch();

    void onDisplaying();

    void onCountdownEnd();

    void onFinished();

    void onSkipped();

    void onClosed();

    void onTerminated();

    void onTriggered();

    void onFailed(Throwable error);
}
