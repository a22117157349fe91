/*
 * Opens a SQLite database at schema version 1 with one table holding company details and a stored
 * image blob.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QrCodeDbHelper extends SQLiteOpenHelper {

    /**
     * Reads the static tableName, which is set before any instance field, so the statement names
     * the table correctly.
     */
    public final String createTableSql = "create table if not exists "+tableName+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
            "company_info varchar(26)," +
            "contract_person varchar(10)," +
            "tel_number varchar(10)," +
            "qr_code_img BLOB" +
            ");";
    public final String dropTableSql = "drop table if exists "+tableName;
    public static String dbName = "youcku.db";
    public static String tableName = "qr_code_img_table";

    public QrCodeDbHelper(Context context) {
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it, so every stored row is lost.
        if (oldVersion < newVersion) {
            db.execSQL(dropTableSql);
            db.execSQL(createTableSql);
        }
    }
}
