package com.quatetec.plugin.player.base;

/**
 * The plugin's player as PluginAdmin and the strategies hold it.
 */
public interface PlayerBase {
    boolean isReleased();
}
