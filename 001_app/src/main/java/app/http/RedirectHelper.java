/*
 * Keeps a replacement host that can be swapped into request URLs, and recovers it when requests
 * keep failing. reportFailure counts consecutive failures and persists the count as fail_rp. On a
 * failure it probes the IP info endpoint; after at least three failures and a failed probe,
 * fetchHost downloads a new host and persists it as host_rp. rewriteHost then applies that host.
 * The count and the host are reloaded from AppConfig by the constructor.
 */
package app.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import app.config.AppConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RedirectHelper {

    /**
     * volatile together with the synchronized second check in getInstance makes sure only one
     * instance is built and fully published to every thread.
     */
    public static volatile RedirectHelper instance;
    /**
     * An empty host turns rewriteHost into a pass-through.
     */
    public String host = "";
    public int failCount = 0;

    public RedirectHelper() {
        loadSettings();
    }

    public static RedirectHelper getInstance() {
        if (instance == null) {
            synchronized (RedirectHelper.class) {
                if (instance == null) {
                    instance = new RedirectHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Prefers the url_rp value from AppConfig and otherwise uses an embedded Base64 default.
     */
    public final String getRedirectUrl() {
        String url = AppConfig.getInstance().getString("url_rp");
        if (TextUtils.isEmpty(url)) {
            return new String(Base64.decode("aHR0cDovL3hpbmdrb25nLXByb2Qub3NzLWNuLWJlaWppbmcuYWxpeXVuY3MuY29tL2tzZGZsMmlqMG1zZGZuc2prbmpod2Vpb3Bqb3BrZ2Rzam5xMS9za2RzZnNmc2RsZmt3ZQ==".getBytes(), Base64.DEFAULT));
        }
        return url;
    }

    public final void loadSettings() {
        host = AppConfig.getInstance().getString("host_rp");
        failCount = AppConfig.getInstance().getInt("fail_rp");
    }

    /**
     * true resets the counter; false increments it and probes the network. For example, with a
     * stored count of 2, a failure makes it 3; if the probe also fails, the count resets to 0 and
     * a new host is fetched. The count is read when the callback runs, so calls made meanwhile can
     * change it.
     */
    public void reportFailure(boolean success) {
        if (success) {
            failCount = 0;
            AppConfig.getInstance().putInt("fail_rp", 0);
            return;
        }
        failCount++;
        AppConfig.getInstance().putInt("fail_rp", failCount);
        Request request = ApiManager.getInstance().buildIpInfoRequest();
        HttpHelper.enqueue(request, new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                // A working probe means the network is fine, so the failure streak is cleared.
                failCount = 0;
                AppConfig.getInstance().putInt("fail_rp", 0);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (failCount < 3) {
                    return;
                }
                failCount = 0;
                AppConfig.getInstance().putInt("fail_rp", 0);
                fetchHost(getRedirectUrl());
            }
        });
    }

    public String rewriteHost(String src) {
        if (TextUtils.isEmpty(host)) {
            return src;
        }
        try {
            Uri uri = Uri.parse(src);
            String oldHost = uri.getHost();
            String authority = uri.getEncodedAuthority();
            int index = authority.lastIndexOf(oldHost);
            String newAuthority = authority.substring(0, index) + host + authority.substring(index + oldHost.length());
            String url = uri.buildUpon().encodedAuthority(newAuthority).build().toString();
            return url;
        } catch (Exception e) {
        }
        return src;
    }

    /**
     * The request has no tag, so CacheInterceptor looks up the empty tag for it.
     */
    public final void fetchHost(String redirectUrl) {
        if (redirectUrl == null) {
            return;
        }
        Request request = new Request.Builder()
                .url(redirectUrl)
                .get()
                .build();
        HttpHelper.enqueue(request, new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    final int code = response.code();
                    String body = response.body().string();
                    // Only a 200 body is stored; for other codes, and on network failure, the
                    // current host is kept.
                    if (code == 200) {
                        String host = trimLines(body);
                        RedirectHelper.this.host = host;
                        AppConfig.getInstance().putString("host_rp", host);
                    }
                } catch (Exception e) {
                }
            }

            private String trimLines(String host) {
                if(TextUtils.isEmpty(host)){
                    return host;
                }
                // Trims the outer whitespace first, then removes any newline left inside.
                return host.trim().replaceAll("\n", "");
            }

            @Override
            public void onFailure(Call call, IOException e) {}
        });
    }

}
