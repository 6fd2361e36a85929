/*
 * Holds a shared Integer constant equal to -1, named NO_CHANNEL.
 */
package app.player2;

public final class ChannelConstants {
  public static final Integer NO_CHANNEL = Integer.valueOf(-1);
}
