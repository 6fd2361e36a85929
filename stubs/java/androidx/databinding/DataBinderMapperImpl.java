// Stand-in for the androidx.databinding.DataBinderMapperImpl that the Android build (AGP) generates
// into every app using data binding; this build has no AGP. Like the generated class, it merges the
// app module's mapper (com.quatetec.starryskylive.DataBinderMapperImpl), whose collectDependencies
// adds the library modules' mappers. The app mapper is added by name, so the runtime stand-in
// compiles on its own.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.quatetec.starryskylive");
    }
}
