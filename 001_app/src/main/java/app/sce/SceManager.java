/*
 * A process-wide singleton that drives an SPlayerAgent through an SPlayerManager helper. play()
 * must run first, since it creates both objects. The port and version queries return fallbacks
 * until the helper reports loaded. Stopping a stream sends an HTTP GET to a URL built from the
 * current service port and the stream key, off the main thread when called from it.
 */
package app.sce;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.norrovex.scloud.SPlayerAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Formatter;
import java.util.Locale;

import app.sce.util.CommonUtils;
import app.sce.util.Logger;

public class SceManager {

	public static volatile SceManager instance = null;
	public SPlayerAgent agent;
	public SPlayerManager helper;
	public String extraParams;
	
	/**
	 * Only the four device fields are URI-encoded; appId, uuid and channel are inserted as given,
	 * and the port is fixed at 6990.
	 */
	public static String buildQuery(String appId, String uuid, String channel){
		String sceVersion1 = CommonUtils.getReleaseVersion();
		String sceHardware = CommonUtils.getModel();
		String sceBrand = CommonUtils.getBrand();
		String sceVendor = CommonUtils.getManufacturer();
		
		sceVersion1 = Uri.encode(sceVersion1);
		sceHardware = Uri.encode(sceHardware);
		sceBrand = Uri.encode(sceBrand);
		sceVendor = Uri.encode(sceVendor);

		StringBuilder builder = new StringBuilder();
		Formatter formatter = new Formatter(builder, Locale.getDefault());
		formatter.format("app_id=%s&uuid=%s&port=%s&ostype=android&os_version=%s&"
						+ "hwtype=%s&vendor=%s&brand=%s&app_channel=%s",
						appId, uuid, 6990, sceVersion1,
				        sceHardware, sceVendor, sceBrand, channel);
        String query = builder.toString();
        return query;
    }

	/**
	 * Double-checked locking; the volatile field makes the instance fully visible to threads that
	 * skip the lock.
	 */
	public static SceManager getInstance() {
		if (instance == null) {
			synchronized (SceManager.class) {
				if (instance == null)
					instance = new SceManager();
			}
		}
		return instance;
	}

	/**
	 * Only passes the context to the helper, and does nothing before play() has created one. The
	 * agent and helper stay in place.
	 */
	public void release(Context context) {
		if (this.helper != null) {
			this.helper.setContext(context);
		}
	}
	
	public long getServicePort(){
		// Falls back to 6990 when the helper is missing or not loaded, the agent is null, the call
		// throws, or the port is not positive.
		long port = 0L;
		if ((this.helper != null) && this.helper.isLoaded()) {

            try{
                if (agent != null){
                    port = agent.getServicePort();
                }
            }catch(Exception e){
                Logger.logError("[SceManager.getServicePort] " + e.toString());
            }
        }

        // 未取得有效端口时使用默认端口
        if (port <= 0L){
            port = 6990L;
        }
        return port;
	}

    public String getServiceVersion(){
        String version = null;

        // Returns null when the helper is missing or not loaded, and also when the agent is null
        // or the call throws; each case is logged.
        if(this.helper == null){
			SPlayerLog.log("SPlayerTag", "getServiceVersion helper null...");
            return null;
        }

        if(!this.helper.isLoaded()) {
            SPlayerLog.log("SPlayerTag", "getServiceVersion helper load so fail...");
            return null;
        }

		try{
			if(agent != null) {
				version = agent.getServiceVersion();
			}else{
				SPlayerLog.log("SPlayerTag", "mSceAgent is null...");
			}

		}catch(Throwable t){
			SPlayerLog.log("SPlayerTag", "[SceManager.getServiceVersion] " + t);
		}
        SPlayerLog.log("SPlayerTag", "[SceManager.getServiceVersion] get SCE service version: " + version);
        return version;
    }

    /**
     * Uses the current service port, so it reflects the default 6990 until the helper is loaded.
     */
    public String buildPlayUrl(String key){
        long port = this.getServicePort();
        PlayUrl playUrl = new PlayUrl(port, key, "", "");
        String playUrlText = playUrl.getStopUrl();

        return playUrlText;
    }

	public void play(String params, Context context, String url, ProgressListener callback, SceUpgradeManager.UpgradeFetcher upgradeFetcher) {

		SPlayerLog.init(context);

		// A null or empty params becomes empty, so the appended parts then start with "&".
		String sceParams = params;
		if(TextUtils.isEmpty(sceParams)){
			sceParams = "";
		}
		// Keys are checked by substring, so an existing ostype or hwtype, even inside another
		// value, suppresses the default.
		if(! sceParams.contains("ostype=")){
			sceParams += "&ostype=android";
		}
		if(! sceParams.contains("hwtype=")){
            try {
                String hwType = URLEncoder.encode(CommonUtils.getModel(), "UTF-8");
                sceParams += "&hwtype=" + hwType;
            }catch(UnsupportedEncodingException e){
                sceParams += "&hwtype=unknown";
            }
        }
		extraParams = sceParams;

		// Every call replaces the agent and helper. The upgrade fetcher is set on the shared
		// upgrade manager before the new helper starts.
		agent = new SPlayerAgent();
        SceUpgradeManager.getInstance().setFetcher(upgradeFetcher);

        helper = new SPlayerManager(context);
        helper.setCallback(callback);

		helper.start5(extraParams, agent, url);
	}

    public void stopPlay(final String key){
        Logger.logDebug("[SceManager.stopPlay] stop SCE play, url: " + key);
        // A null or empty key returns without any request.
        if((key == null) || (key.length() == 0)){
            return;
        }

        // Android forbids network I/O on the main thread, so the GET runs on a new thread there.
        // On any other thread it runs synchronously and blocks the caller.
        if((Looper.myLooper() != null) && (Looper.myLooper() == Looper.getMainLooper())){

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.doHttpGet(SceManager.this.buildPlayUrl(key));
                }
            });
            thread.start();
        }else{
            CommonUtils.doHttpGet(this.buildPlayUrl(key));
        }


    }

}
