/*
 * Loads region data from PluginManager on a background task and splits it into top-level entries
 * and a map of their children. requestRegions runs loadLocalRegions on an AsyncTask and then calls
 * onRegionsLoaded, which subclasses can override. The results land in regionList, regionNames and
 * regionMap, all written on that background thread.
 */
package app.core;

import com.norrovex.base.entity.ProRegionEntity;
import com.quatetec.tvsdk.plugin.PluginManager;

import base.task.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地区管理类。
 * <p>
 * 地区数据加载完成后回调 onRegionsLoaded，默认为空实现。
 */
public class RegionManager {
    public static volatile RegionManager instance;
    public String[] regionNames;
    public ArrayList<ProRegionEntity> regionList;
    public Map<String, ArrayList> regionMap;

    public static RegionManager getInstance() {
        if (instance == null) {
            synchronized (RegionManager.class) {
                if (instance == null) {
                    instance = new RegionManager();
                }
            }
        }
        return instance;
    }

    public void requestRegions() {
        new AsyncTask<Void>() {
            @Override
            public Void doInBackground() {
                loadLocalRegions();
                onRegionsLoaded();
                return null;
            }
        }.execute();
    }

    public final void loadLocalRegions() {
        String regionsJson = PluginManager.getRegions();
        // A blank JSON string leaves the previous regionList, regionNames and regionMap untouched.
        if (!TextCodec.isBlank(regionsJson)) {
            List<ProRegionEntity> entities = JsonUtils.parseList(regionsJson, ProRegionEntity.class);
            buildRegionMap(entities);
        }
    }

    /**
     * Expects each entry whose parent code is "CN" to be followed by its own children, and keeps a
     * child only if its parent is the most recent top-level entry. For example, [A(CN), a1(A),
     * B(CN), b1(A)] gives {A:[a1], B:[]}, and b1 is dropped because the current top-level entry is
     * B.
     */
    public final void buildRegionMap(List<ProRegionEntity> entities) {
        ArrayList countryList = new ArrayList();
        Map<String, ArrayList> mapData = new HashMap();
        String currentCode = null;
        ArrayList provinceList = null;
        for (int i = 0; i < entities.size(); i++) {
            ProRegionEntity entity = entities.get(i);
            if (entity != null) {
                if ("CN".equals(entity.getParentCode())) {
                    if (provinceList != null) {
                        // The previous group is stored when the next top-level entry begins; the
                        // last group is stored at the final index below.
                        mapData.put(currentCode, provinceList);
                    }
                    countryList.add(entity);
                    provinceList = new ArrayList();
                    currentCode = entity.getCode();
                } else {
                    if (currentCode != null && currentCode.equals(entity.getParentCode())) {
                        provinceList.add(entity);
                    }
                }
                if (i == entities.size() - 1 && provinceList != null) {
                    mapData.put(currentCode, provinceList);
                }
            }
        }
        // The existing list is reused and refilled, so anyone already holding regionList sees the
        // new contents.
        if (regionList == null) {
            regionList = new ArrayList();
        } else {
            regionList.clear();
        }
        regionList.addAll(countryList);
        fillRegionNames(regionList);
        regionMap = mapData;
    }

    // 取出数据名称
    public final void fillRegionNames(List<ProRegionEntity> list) {
        // A null or empty list leaves regionNames as it was.
        if (list != null && !list.isEmpty()) {
            regionNames = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                regionNames[i] = list.get(i).getName();
            }
        }
    }

    /** 地区数据加载完成回调，默认为空实现 */
    public void onRegionsLoaded() {
    }
}
