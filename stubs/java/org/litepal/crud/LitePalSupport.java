// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal ORM, not served by Maven Central):
// the base of a stored model; saveOrUpdate writes its fields into its class's table
// (tablemanager.Connector), the values bound as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

public class LitePalSupport {

    /** The row id of this model, 0 until it is saved or read. */
    public long baseObjId;

    /**
     * With conditions {"clause with ?", values...}: updates every row they match with this model's
     * fields, or adds this model as a new row when none matches. Without conditions: updates this
     * model's own row, or adds it.
     */
    public boolean saveOrUpdate(String... conditions) {
        SQLiteDatabase db = Connector.getDatabase(getClass());
        String table = Connector.tableName(getClass());
        ContentValues values = Connector.values(this);
        String clause = Connector.clause(conditions);
        String[] args = Connector.args(conditions);
        if (clause == null && baseObjId > 0) {
            clause = "id = ?";
            args = new String[]{String.valueOf(baseObjId)};
        }
        if (clause != null) {
            try (Cursor cursor = db.query(table, new String[]{"id"}, clause, args, null, null, "id")) {
                if (cursor.moveToFirst()) {
                    baseObjId = cursor.getLong(0);
                    db.update(table, values, clause, args);
                    return true;
                }
            }
        }
        baseObjId = db.insert(table, null, values);
        return baseObjId != -1;
    }
}
