// Stands in for xUtils 2 Selector: which rows of an entity's table com.lidroid.xutils.DbUtils reads, and in what order.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    public final Class<?> type;
    /** "col" op ? [AND ...]; empty for every row. */
    public final StringBuilder where = new StringBuilder();
    public final List<String> args = new ArrayList<String>();
    public String orderBy;

    private Selector(Class<?> type) {
        this.type = type;
    }

    /** Every row of type, before where() and orderBy() narrow and sort them. */
    public static Selector from(Class<?> type) {
        return new Selector(type);
    }

    /** where column op value (further calls are joined with AND); the value goes in as a parameter. */
    public Selector where(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(String.valueOf(value));
        return this;
    }

    /** Sorts the rows by column. */
    public Selector orderBy(String column) {
        orderBy = "\"" + column + "\"";
        return this;
    }
}
