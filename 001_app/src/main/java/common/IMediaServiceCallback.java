package common;

import android.os.IInterface;
import android.os.RemoteException;

/** Callback of a client bound to a media service (MediaService.notifyClients). */
public interface IMediaServiceCallback extends IInterface {
    void onStateChanged() throws RemoteException;
}
