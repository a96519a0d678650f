/*
 * Result codes from displayDump that DumpDisplayTask switches on; any other value retries.
 */
package talberen;

final class Status {
    public static final int SUCCESS = 1;
    public static final int RETRY = 2;
    public static final int FAILURE = 3;
}
