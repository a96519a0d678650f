package talberen.app.main.widgets;

/**
 * Class that allows setting a flag of some kind
 */
public interface FlagSetter {
    /**
     * Each call sets one named flag to the given boolean.
     */
    void setFlag(String flagName, boolean value);
}
