// Stand-in for LitePal's org.litepal.LitePal (LitePal ORM, not served by Maven Central): queries and
// deletes over the model tables that tablemanager.Connector keeps in a real SQLite database.
// Conditions are {"where clause with ?", values...}, the values always bound as parameters.
package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

public class LitePal {

    /** Gives LitePal the application context (the app's Application calls it in onCreate). */
    public static void initialize(Context context) {
        Connector.setContext(context.getApplicationContext());
    }

    public static FluentQuery select(String... columns) {
        FluentQuery query = new FluentQuery();
        query.mColumns = columns;
        return query;
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.mConditions = conditions;
        return query;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Connector.getDatabase(modelClass).delete(Connector.tableName(modelClass),
                Connector.clause(conditions), Connector.args(conditions));
    }
}
