package common;

/**
 * Stand-in for the holder of a loaded session plugin (see RemoteSessionManager): the plugin's
 * entry class, whose statics are called by reflection.
 */
public class PluginHolder {
    public Class<?> pluginClass;
}
