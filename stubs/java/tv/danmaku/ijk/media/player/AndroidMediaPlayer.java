/*
 * Stand-in for ijkplayer's AndroidMediaPlayer (the "system decoder" player; ijkplayer is not served).
 * Same behaviour as the IjkMediaPlayer stand-in: it checks that the source can be opened, and decodes nothing.
 */
package tv.danmaku.ijk.media.player;

public class AndroidMediaPlayer extends AbstractMediaPlayer {
}
