/*
 * Stand-in for the DataRangers SDK's logger interface; the SDK is not served.
 */
package b.b.a;

public interface f {
    void log(String s, Throwable e);
}
