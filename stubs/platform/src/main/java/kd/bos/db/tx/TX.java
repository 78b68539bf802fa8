/* Stand-in for the platform: starts a new transaction on the stand-in database. */
package kd.bos.db.tx;

public class TX {
    public static TXHandle requiresNew(String name) {
        return new TXHandle();
    }
}
