package com.vallemex.advertsdk.core.external;

import android.view.ViewGroup;

import com.vallemex.advertsdk.core.external.listener.OnAdStatusListener;

/** An ad slot as the host app sets it up and shows it. */
public interface IAdContainer {

    IAdContainer setParentView(ViewGroup parentView);

    IAdContainer setAdPosition(AdPosition position);

    IAdContainer setAdStatusListener(OnAdStatusListener listener);

    IAdContainer setTimeOut(Long timeOut);

    IAdContainer setAutoClose(boolean auto);

    IAdContainer setSpace(String space);

    IAdContainer show();

    IAdContainer close();
}
