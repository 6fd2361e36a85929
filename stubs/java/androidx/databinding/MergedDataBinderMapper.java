// Stand-in for androidx.databinding.MergedDataBinderMapper of the AndroidX data binding runtime
// (databinding-runtime, not served by the registry): asks each added module mapper, and the mappers
// they depend on, in turn. A module's mapper can also be added by its package name; it is then
// loaded by class name (<package>.DataBinderMapperImpl), as the runtime does for feature modules.
package androidx.databinding;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();
    private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    /** Adds featurePackage.DataBinderMapperImpl; false when that class is not in the program. */
    protected boolean addMapper(String featurePackage) {
        try {
            Class<?> mapper = Class.forName(featurePackage + ".DataBinderMapperImpl");
            if (DataBinderMapper.class.isAssignableFrom(mapper)) {
                addMapper((DataBinderMapper) mapper.getDeclaredConstructor().newInstance());
                return true;
            }
        } catch (ReflectiveOperationException ignored) {
            // not part of this build
        }
        return false;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
