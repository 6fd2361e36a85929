package app.plugin.support;

/**
 * app.sce.ReflectUtil under the name the module loaders use.
 */
public class ReflectUtil extends app.sce.ReflectUtil {
}
