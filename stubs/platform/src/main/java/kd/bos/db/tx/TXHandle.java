/* Stand-in for the platform: a transaction; it commits on close unless markRollback was called. */
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

import kd.bos.db.DB;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public class TXHandle implements AutoCloseable {
    private final Connection connection;
    private boolean rollback;

    TXHandle() {
        try {
            connection = DB.open();
            connection.setAutoCommit(false);
        } catch (SQLException e) {
            throw new KDException(new ErrorCode("db", e.getMessage()));
        }
        DB.bindTransaction(connection);
    }

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        DB.bindTransaction(null);
        try (Connection c = connection) {
            if (rollback) {
                c.rollback();
            } else {
                c.commit();
            }
        } catch (SQLException e) {
            throw new KDException(new ErrorCode("db", e.getMessage()));
        }
    }
}
