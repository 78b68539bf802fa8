/*
 * Stand-in for the platform: raw SQL on one H2 in-memory database, created from schema.sql on
 * first use. Inside TX.requiresNew the statements share that transaction's connection.
 */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.SqlParameter;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public class DB {
    private static final String URL = "jdbc:h2:mem:print;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";
    private static final ThreadLocal<Connection> TX_CONNECTION = new ThreadLocal<>();
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() * 1000);

    static {
        try (Connection c = DriverManager.getConnection(URL)) {
            c.isValid(1);
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    public static long genLongId(String tableName) {
        return IDS.incrementAndGet();
    }

    /** A parameter is a value, or a SqlParameter whose value is taken. */
    public static int update(DBRoute route, String sql, Object... params) {
        return execute(sql, params, PreparedStatement::executeUpdate);
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        return execute(sql, params, ps -> {
            try (ResultSet rs = ps.executeQuery()) {
                return handler.handle(rs);
            }
        });
    }

    /** Opens a connection outside any transaction; TX uses it for its own. */
    public static Connection open() throws SQLException {
        return DriverManager.getConnection(URL.substring(0, URL.indexOf(";INIT")));
    }

    public static void bindTransaction(Connection connection) {
        TX_CONNECTION.set(connection);
    }

    private static <T> T execute(String sql, Object[] params, StatementWork<T> work) {
        Connection tx = TX_CONNECTION.get();
        try (Connection own = tx == null ? open() : null) {
            try (PreparedStatement ps = (tx == null ? own : tx).prepareStatement(sql)) {
                for (int i = 0; params != null && i < params.length; i++) {
                    Object p = params[i];
                    ps.setObject(i + 1, p instanceof SqlParameter ? ((SqlParameter) p).getValue() : p);
                }
                return work.run(ps);
            }
        } catch (KDException e) {
            throw e;
        } catch (Exception e) {
            throw fail(e);
        }
    }

    private static KDException fail(Exception e) {
        return new KDException(new ErrorCode("db", String.valueOf(e.getMessage())));
    }

    private interface StatementWork<T> {
        T run(PreparedStatement ps) throws Exception;
    }
}
