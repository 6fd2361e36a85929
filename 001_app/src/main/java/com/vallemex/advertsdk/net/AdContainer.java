/*
 * Base for an ad slot that holds its host ViewGroup weakly, so the slot does not keep the host
 * alive, and a position that defaults to AdPosition.DEFAULT. Subclasses report a view type and
 * bind an ad view into the container.
 */
package com.vallemex.advertsdk.net;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.vallemex.advertsdk.core.external.AdPosition;

import java.lang.ref.WeakReference;

public abstract class AdContainer {

	// 广告容器
	public WeakReference<ViewGroup> containerRef;

	public AdPosition position = AdPosition.DEFAULT;

	public abstract int getViewType();

	public abstract void bindView(View view, int viewType, ViewGroup container, AdInfo2 adResult);

	public ViewGroup getContainer() {
		if (containerRef == null) {
			return null;
		}
		return containerRef.get();
	}

	/**
	 * Returns null when no container was set or it has been collected; before layout the width and
	 * height are 0.
	 */
	public Point getContainerSize() {
		// sdkContainer区域的size
		if (getContainer() != null) {
			return new Point(getContainer().getWidth(), getContainer().getHeight());
		}
		return null;
	}
}
