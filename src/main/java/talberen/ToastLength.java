package talberen;

/**
 * Duration of the visibility of the {@link Toast}
 */
public enum ToastLength {
    /**
     * Milliseconds; ToastShowTask sleeps for this long before fading out.
     */
    LENGTH_LONG(5000), LENGTH_SHORT(2000);

    long length;

    ToastLength(int length) {
        this.length = length;
    }
}
