/*
 * Tracks the user's selected region, held in static fields, and looks up region data parsed from
 * the "regions" asset. initRegions starts the process. It uses saved codes when both are present;
 * otherwise it fetches IP geo info in the background, matches it against the asset, saves the
 * codes and falls back to "110000". Both paths end in updateSelectedRegion, which builds
 * regionName, saves it and the matching code list, and prunes regions to top-level entries. After
 * that pruning, regions holds only entries whose parent is "CN", in asset order, while flatRegions
 * keeps every entry. The index and sibling helpers therefore walk regions, and the code lookups
 * walk flatRegions.
 */
package app.core;

import android.text.TextUtils;

import com.norrovex.base.entity.ProRegionEntity;

import app.main.GlobalContext;
import app.channel.ChannelManager;
import app.config.AppConfig;
import app.http.ApiManager;
import app.http.HttpHelper;

import base.task.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionManager2 {
    /**
     * Either a single name "P" or "Parent-Child", as built by updateSelectedRegion; an empty value
     * means nothing has been resolved yet.
     */
    public static String regionName = "";
    /**
     * Code of the selected top-level region; districtCode is the selected child code, or the same
     * code when no child was chosen.
     */
    public static String cityCode = "";
    public static String districtCode = "";
    /**
     * Before updateSelectedRegion has run, a lazy parse from indexOfRegion or getRegionAt leaves
     * every asset entry here, unpruned.
     */
    public static List<ProRegionEntity> regions;
    public static List<ProRegionEntity> flatRegions;
    public static boolean regionsLoaded;

    public static int indexOfRegion(String code) {
        if (regions == null || regions.isEmpty()) {
            // Lazily loads the asset when no list is present, so this works before initRegions has
            // finished.
            parseRegions(readRegionsAsset());
        }
        if (regions == null || regions.isEmpty() || TextUtils.isEmpty(code)) {
            return 0;
        }
        // A code deeper than level 2 is replaced by its parent's code, because regions lists only
        // top-level entries after pruning. For example, a level-3 "C" under "P" resolves to P's
        // index.
        if (flatRegions != null && !flatRegions.isEmpty()) {
            Iterator<ProRegionEntity> iterator = flatRegions.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ProRegionEntity item = iterator.next();
                if (item != null && TextUtils.equals(code, item.getCode()) && item.getLevel() > 2) {
                    code = item.getParentCode();
                    break;
                }
            }
        }
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getCode().equals(code)) {
                return i;
            }
        }
        // Returns 0 both for "not found" and for the first region, so callers cannot tell the two
        // apart.
        return 0;
    }

    public static HttpURLConnection openConnection2(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlStr);
            // Bypasses any system proxy and sets 5 s connect and 10 s read timeouts. It returns
            // null for an empty URL or when parsing or opening fails; an exception after opening
            // still returns the opened connection.
            urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            urlConnection.setUseCaches(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(10000);
        } catch (Exception e) {
        }
        return urlConnection;
    }

    public static String getProvinceDisplayName() {
        if (!TextUtils.isEmpty(regionName)) {
            // The result is the part before the first "-" plus the suffix, so "P-C" gives "P频道"
            // and "P" gives "P频道".
            if (!regionName.contains("-")) {
                return regionName + "频道";
            }
            String[] arr = regionName.split("-");
            // A name of just "-" splits into an empty array, so it skips this branch and falls
            // through to the saved value below.
            if (arr != null && arr.length > 0) {
                return regionName.split("-")[0] + "频道";
            }
        } else {
            // With no in-memory name, the saved "KEY_USER_PROVITY" value (default "本地") is used,
            // trimmed at the first "-" when it has one.
            String regionData = AppConfig.getInstance().getString("KEY_USER_PROVITY", "本地");
            if (regionData.contains("-")) {
                String[] arr2 = regionData.split("-");
                if (arr2 != null && arr2.length > 0) {
                    return regionData.split("-")[0] + "频道";
                }
            }
        }
        return AppConfig.getInstance().getString("KEY_USER_PROVITY", "本地") + "频道";
    }

    public static String getRegionName() {
        try {
            if (!TextUtils.isEmpty(regionName)) {
                return regionName;
            }
            // The in-memory name wins; otherwise the saved value is used, and any exception from
            // the config lookup returns "本地".
            return AppConfig.getInstance().getString("KEY_USER_PROVITY", "本地");
        } catch (Exception e) {
            return "本地";
        }
    }

    public static String getSiblingCode(String currentCode, boolean leftOrUp) {
        int step;
        if (TextUtils.isEmpty(currentCode)) {
            return "";
        }
        ProRegionEntity current = null;
        String parentCode = currentCode;
        try {
            // Finds the entry in flatRegions; if the lists are not loaded yet, the resulting
            // exception is caught and "" is returned.
            Iterator<ProRegionEntity> it = flatRegions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ProRegionEntity item = it.next();
                if (TextUtils.equals(item.getCode(), currentCode)) {
                    current = item;
                    break;
                }
            }
            if (current == null) {
                return "";
            }
            // Districts navigate by their parent, so moving from a level-3 code steps between
            // top-level regions.
            if (current.getLevel() > 2) {
                parentCode = current.getParentCode();
            }
            int index = -1;
            int i = 0;
            while (true) {
                if (i >= regions.size()) {
                    break;
                } else if (regions.get(i) != null && TextUtils.equals(regions.get(i).getCode(), parentCode)) {
                    // leftOrUp moves forward in the list: with the parent at index 3, true returns
                    // regions[4] and false returns regions[2].
                    if (leftOrUp) {
                        step = 1;
                    } else {
                        step = -1;
                    }
                    index = i + step;
                    break;
                } else {
                    i++;
                }
            }
            // No wrap-around: stepping past either end, or a parent not found (index stays -1),
            // gives "".
            if (index >= regions.size() || index < 0) {
                return "";
            }
            return regions.get(index).getCode();
        } catch (Exception e) {
            return "";
        }
    }

    public static List<String> getChildCodes(ProRegionEntity region) {
        List<String> list = new ArrayList<>();
        if (region == null) {
            return list;
        }
        try {
            String current = region.getCode();
            // A region below level 2 stands alone and contributes only its own code.
            if (region.getLevel() > 2) {
                list.add(current);
                return list;
            }
            Iterator<ProRegionEntity> it = flatRegions.iterator();
            while (it.hasNext()) {
                ProRegionEntity item = it.next();
                // Collects the region itself plus each direct child, in flatRegions order; for
                // example "P" with children "C1" and "C2" gives P, C1 and C2 in whatever order the
                // asset lists them.
                if (item != null && (TextUtils.equals(item.getCode(), current) || TextUtils.equals(item.getParentCode(), current))) {
                    list.add(item.getCode());
                }
            }
            return list;
        } catch (Exception e) {
            return list;
        }
    }

    public static List<String> getPeerCodes(String currentCode) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(currentCode)) {
            return list;
        }
        try {
            ProRegionEntity current = null;
            Iterator<ProRegionEntity> it = flatRegions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ProRegionEntity item = it.next();
                if (TextUtils.equals(item.getCode(), currentCode)) {
                    current = item;
                    break;
                }
            }
            // An unknown code gives an empty list rather than an exception.
            if (current == null) {
                return list;
            }
            // A district is lifted to its parent, so the result is the parent plus all of its
            // children, which includes the district itself.
            String parent = current.getLevel() > 2 ? current.getParentCode() : current.getCode();
            Iterator<ProRegionEntity> peerIterator = flatRegions.iterator();
            while (peerIterator.hasNext()) {
                ProRegionEntity peer = peerIterator.next();
                if (peer != null && (TextUtils.equals(peer.getCode(), parent) || TextUtils.equals(peer.getParentCode(), parent))) {
                    list.add(peer.getCode());
                }
            }
            return list;
        } catch (Exception e) {
            return list;
        }
    }

    public static ProRegionEntity getRegionAt(int index) {
        if (regions == null || regions.isEmpty()) {
            parseRegions(readRegionsAsset());
        }
        // Returns null for any out-of-range index, including when the asset could not be loaded.
        if (index < 0 || regions == null || regions.isEmpty() || index >= regions.size()) {
            return null;
        }
        return regions.get(index);
    }

    public static void fetchPublicIp() {
        // Fire-and-forget: the response body is stored under "mIp" when it arrives, and failures
        // are ignored, so callers never wait for it.
        HttpHelper.enqueue(ApiManager.getInstance().buildQrIpRequest(), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    String mIp = response.body().string();
                    AppConfig.getInstance().putOtherString("mIp", mIp);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    public static void parseRegions(String json) {
        try {
            // If parsing throws, both lists keep their previous values.
            regions = JsonUtils.parseList(json, ProRegionEntity.class);
            // flatRegions is a separate list, so pruning regions later in updateSelectedRegion
            // leaves every entry here.
            flatRegions = new ArrayList<>(regions);
        } catch (Exception e) {
        }
    }

    public static void restoreCodes() {
        loadCodesFromSettings();
    }

    public static void loadCodesFromSettings() {
        // Fills only empty fields, so codes already in memory take precedence over saved ones.
        if (TextUtils.isEmpty(districtCode)) {
            districtCode = AppConfig.getInstance().getUserCity();
        }
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = AppConfig.getInstance().getProvincesCode();
        }
    }

    public static void initRegions() {
        loadCodesFromSettings();
        fetchPublicIp();
        // When both codes are known, no network lookup is needed and the selection is rebuilt
        // synchronously on the caller's thread.
        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(districtCode)) {
            updateSelectedRegion();
            return;
        }
        // Read on the calling thread and captured for onPostExecute, so matching doesn't re-read
        // the asset.
        final String regionsJson = readRegionsAsset();
        new AsyncTask<String>() {
            @Override
            public String doInBackground() {
                String ipInfoUrl = ApiManager.getInstance().getIpInfoUrl();
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = RegionManager2.openConnection2(ipInfoUrl);
                    if (urlConnection != null) {
                        // Only HTTP 200 yields a body (lines joined with "\n"); every other path
                        // disconnects and returns null.
                        if (200 == urlConnection.getResponseCode()) {
                            StringBuffer buffer = new StringBuffer();
                            InputStream in = urlConnection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) {
                                    break;
                                }
                                buffer.append(line + "\n");
                            }
                            String body = buffer.toString();
                            if (urlConnection != null) {
                                try {
                                    urlConnection.disconnect();
                                } catch (Exception e) {
                                    return body;
                                }
                            }
                            return body;
                        } else if (urlConnection != null) {
                            try {
                                urlConnection.disconnect();
                                return null;
                            } catch (Exception e) {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    } else if (urlConnection != null) {
                        try {
                            urlConnection.disconnect();
                            return null;
                        } catch (Exception e) {
                            return null;
                        }
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    if (urlConnection != null) {
                        try {
                            urlConnection.disconnect();
                        } catch (Exception ignored) {
                        }
                    }
                    return null;
                } catch (Throwable th) {
                    if (urlConnection != null) {
                        try {
                            urlConnection.disconnect();
                        } catch (Exception ignored) {
                        }
                    }
                    throw th;
                }
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    // A null or malformed result makes this throw; the catch then leaves the codes
                    // untouched and the fallbacks below decide.
                    String[] arr = new JSONObject(result).optString("g").split("\\.");
                    JSONArray alls = new JSONArray(regionsJson);
                    // Part 1 is matched against level-2 geo codes, part 2 against level-3 ones; "0" means none
                    if (arr.length > 2 && alls.length() > 0) {
                        String provinceCode = arr[1];
                        String cityGeoCode = arr[2];
                        // A "0" province part skips matching entirely. For "x.A.0" the level-2
                        // entry with geoCode "A" sets both codes. For "x.A.B" only the level-3
                        // entry with geoCode "B" is looked up, and the province part is not
                        // compared.
                        if (!"0".equals(provinceCode)) {
                            if ("0".equals(cityGeoCode)) {
                                int i = 0;
                                while (true) {
                                    if (i < alls.length()) {
                                        JSONObject jo = alls.optJSONObject(i);
                                        if (jo.optString("level").equals("2") && jo.optString("geoCode").equals(provinceCode)) {
                                            RegionManager2.districtCode = jo.optString("code");
                                            RegionManager2.cityCode = RegionManager2.districtCode;
                                            break;
                                        }
                                        i++;
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                int j = 0;
                                while (true) {
                                    if (j < alls.length()) {
                                        JSONObject cityObj = alls.optJSONObject(j);
                                        if (cityObj.optString("level").equals("3") && cityObj.optString("geoCode").equals(cityGeoCode)) {
                                            // A district match also gives its parent as the
                                            // top-level code.
                                            RegionManager2.cityCode = cityObj.optString("parentCode");
                                            RegionManager2.districtCode = cityObj.optString("code");
                                            break;
                                        }
                                        j++;
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Only non-empty codes are saved, so a failed lookup never erases earlier saved
                // values.
                if (!TextUtils.isEmpty(RegionManager2.cityCode)) {
                    AppConfig.getInstance().setProvincesCode(RegionManager2.cityCode);
                }
                if (!TextUtils.isEmpty(RegionManager2.districtCode)) {
                    AppConfig.getInstance().setUserCity(RegionManager2.districtCode);
                }
                // Refills any code that is still empty from settings before the hard fallback is
                // applied.
                RegionManager2.restoreCodes();
                if (TextUtils.isEmpty(RegionManager2.cityCode)) {
                    // With nothing from the lookup or from settings, both codes become "110000".
                    RegionManager2.cityCode = "110000";
                    RegionManager2.districtCode = "110000";
                }
                RegionManager2.updateSelectedRegion();
            }
        }.execute(new Void[0]);
    }

    public static String readRegionsAsset() {
        try {
            InputStream in = GlobalContext.appContext.getAssets().open("regions");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            reader.close();
            in.close();
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Does nothing without a cityCode. Re-reads and re-parses the asset each time, so regions is
     * rebuilt in full before it is pruned. A single pass collects into ids the cityCode and each
     * direct child code. The same pass records the name, and for a level above 2 the parentCode,
     * of the entry matching districtCode when that entry lies under cityCode, else of the entry
     * matching cityCode. Example: level-3 "C" under parent "P" gives "P-C"; a level-2
     * "P" gives "P".
     */
    public static void updateSelectedRegion() {
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        JSONArray ids = new JSONArray();
        // Re-reading and re-parsing restores the full regions list before it is pruned below. If
        // the asset is unreadable, the JSONArray constructor throws and ids stays empty.
        String json = readRegionsAsset();
        parseRegions(json);
        try {
            JSONArray alls = new JSONArray(json);
            String currentCode = cityCode;
            String parentName = "";
            String parentCode = "";
            for (int i = 0; i < alls.length(); i++) {
                JSONObject obj = alls.optJSONObject(i);
                if (TextUtils.equals(obj.optString("code"), cityCode) || TextUtils.equals(obj.optString("parentCode"), cityCode)) {
                    ids.put(obj.optString("code"));
                }
                // The switch to the district applies only when its parentCode is cityCode, so a
                // districtCode left over from another region is ignored.
                if (TextUtils.equals(obj.optString("code"), districtCode) && TextUtils.equals(obj.optString("parentCode"), cityCode)) {
                    currentCode = districtCode;
                }
                if (TextUtils.equals(obj.optString("code"), currentCode)) {
                    if (obj.optInt("level", 2) > 2) {
                        parentCode = obj.optString("parentCode", "");
                    }
                    parentName = obj.optString("name", "");
                }
            }
            // If a parentCode was found but no entry has that code, regionName keeps its previous
            // value.
            if (!TextUtils.isEmpty(parentCode)) {
                int j = 0;
                while (true) {
                    if (j < alls.length()) {
                        JSONObject parentObj = alls.optJSONObject(j);
                        if (TextUtils.equals(parentObj.optString("code"), parentCode)) {
                            regionName = parentObj.optString("name", "") + (!TextUtils.isEmpty(parentName) ? "-" + parentName : "");
                            break;
                        }
                        j++;
                    } else {
                        break;
                    }
                }
            } else {
                regionName = parentName;
            }
            AppConfig.getInstance().putString("KEY_USER_PROVITY", regionName);
            if (regions != null) {
                // Keep only top-level regions
                for (int k = regions.size() - 1; k >= 0; k--) {
                    if (!TextUtils.equals(regions.get(k).getParentCode(), "CN")) {
                        regions.remove(k);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Written even when parsing failed, in which case the stored list is "[]".
        AppConfig.getInstance().putOtherString("lc_rg_Ids", ids.toString());
        // Runs only after the code list has been stored under "lc_rg_Ids".
        ChannelManager.getInstance().updateRegionFilter();
    }
}
