package common;

/** One source of the channel on air, as the settings dialog lists it. */
public class StreamItem {
    public final String name;
    public final String url;

    public StreamItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
