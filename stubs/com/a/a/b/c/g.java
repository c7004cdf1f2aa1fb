// Stands in for xUtils 2 Selector: which rows of an entity's table com.a.a.c_2 reads, and in what order.
package com.a.a.b.c;

import java.util.ArrayList;
import java.util.List;

public class g {
    public final Class<?> type;
    /** "col" op ? [AND ...]; empty for every row. */
    public final StringBuilder where = new StringBuilder();
    public final List<String> args = new ArrayList<String>();
    public String orderBy;

    private g(Class<?> type) {
        this.type = type;
    }

    /** from */
    public static g a(Class<?> type) {
        return new g(type);
    }

    /** where column op value (further calls are joined with AND); the value goes in as a parameter. */
    public g a(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(String.valueOf(value));
        return this;
    }

    /** order by column */
    public g a(String column) {
        orderBy = "\"" + column + "\"";
        return this;
    }
}
