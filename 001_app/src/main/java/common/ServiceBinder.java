package common;

import android.os.Binder;

/** The binder a media service hands to its clients (MediaService.onBind). */
public abstract class ServiceBinder extends Binder {
}
