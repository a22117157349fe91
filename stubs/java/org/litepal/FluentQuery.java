// Stand-in for LitePal's org.litepal.FluentQuery (LitePal ORM, not served by Maven Central): a query
// built by LitePal.select(..)/where(..), run by find(Class) against the class's table.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;
import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers only where and find; the library's query also has order, limit and offset, and this find
 * always sorts by id.
 */
public class FluentQuery {

    String[] mColumns;
    String[] mConditions;

    public FluentQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        String[] columns = null;
        if (mColumns != null && mColumns.length > 0) {
            columns = new String[mColumns.length + 1];
            columns[0] = "id";
            System.arraycopy(mColumns, 0, columns, 1, mColumns.length);
        }
        List<Field> fields = Connector.fields(modelClass);
        try (Cursor cursor = Connector.getDatabase(modelClass).query(Connector.tableName(modelClass), columns,
                Connector.clause(mConditions), Connector.args(mConditions), null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0) {
                        Connector.read(cursor, column, field, model);
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
