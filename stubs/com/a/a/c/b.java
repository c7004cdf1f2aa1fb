// Stands in for xUtils 2 DbException: thrown by the database helper com.a.a.c_2.
package com.a.a.c;

public class b extends Exception {
    private static final long serialVersionUID = 1L;

    public b(Throwable cause) {
        super(cause);
    }
}
