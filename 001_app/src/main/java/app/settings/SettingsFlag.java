/*
 * Holds one process-wide on/off setting, false by default, reached through getInstance.
 */
package app.settings;

public class SettingsFlag {
    public boolean enabled;

    public static final class Holder
    {
        /**
         * Created when Holder is first loaded, which is on the first getInstance call; JVM class
         * initialisation makes this happen once.
         */
        public static final SettingsFlag instance = new SettingsFlag();

        public static SettingsFlag getInstance()
        {
            return instance;
        }
    }

    public SettingsFlag()
    {
        enabled = false;
    }

    public static SettingsFlag getInstance()
    {
        return Holder.getInstance();
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
