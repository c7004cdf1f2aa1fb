// Stands in for xUtils 2 DbException: thrown by the database helper com.lidroid.xutils.DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(Throwable cause) {
        super(cause);
    }
}
