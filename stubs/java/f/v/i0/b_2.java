// Stand-in for Room's TableInfo, under the name the app's generated code uses.
package f.v.i0;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** A table's layout; two are equal when name, columns, foreign keys and indices all match. */
public record b_2(String name, Map<String, a_2> columns, Set<b_3> foreignKeys, Set<d_2> indices) {

    /** Reads the layout of a table from the database. */
    public static b_2 a(f.x.a.c_2 db, String table) {
        Map<String, a_2> columns = new HashMap<>();
        try (Cursor c = db.d("SELECT * FROM pragma_table_info(?)", table)) {
            while (c.moveToNext()) {
                String column = c.getString(c.getColumnIndexOrThrow("name"));
                columns.put(column, new a_2(column, c.getString(c.getColumnIndexOrThrow("type")),
                        c.getInt(c.getColumnIndexOrThrow("notnull")) != 0, c.getInt(c.getColumnIndexOrThrow("pk"))));
            }
        }

        Map<Integer, b_3> keysById = new HashMap<>();
        try (Cursor c = db.d("SELECT * FROM pragma_foreign_key_list(?) ORDER BY id, seq", table)) {
            while (c.moveToNext()) {
                b_3 key = keysById.computeIfAbsent(c.getInt(c.getColumnIndexOrThrow("id")),
                        id -> new b_3(c.getString(c.getColumnIndexOrThrow("table")),
                                c.getString(c.getColumnIndexOrThrow("on_delete")),
                                c.getString(c.getColumnIndexOrThrow("on_update")), new ArrayList<>(), new ArrayList<>()));
                key.columnNames().add(c.getString(c.getColumnIndexOrThrow("from")));
                key.referenceColumnNames().add(c.getString(c.getColumnIndexOrThrow("to")));
            }
        }

        Map<String, Boolean> uniqueByIndex = new LinkedHashMap<>();
        try (Cursor c = db.d("SELECT * FROM pragma_index_list(?)", table)) {
            while (c.moveToNext()) {
                String index = c.getString(c.getColumnIndexOrThrow("name"));
                // SQLite's own indices for PRIMARY KEY and UNIQUE constraints are not part of the layout.
                if (!index.startsWith("sqlite_autoindex")) {
                    uniqueByIndex.put(index, c.getInt(c.getColumnIndexOrThrow("unique")) != 0);
                }
            }
        }
        Set<d_2> indices = new HashSet<>();
        for (Map.Entry<String, Boolean> index : uniqueByIndex.entrySet()) {
            List<String> indexColumns = new ArrayList<>();
            try (Cursor c = db.d("SELECT name FROM pragma_index_info(?) ORDER BY seqno", index.getKey())) {
                while (c.moveToNext()) {
                    indexColumns.add(c.getString(0));
                }
            }
            indices.add(new d_2(index.getKey(), index.getValue(), indexColumns));
        }
        return new b_2(table, columns, new HashSet<>(keysById.values()), indices);
    }

    /** A column; the type is kept in upper case, so it compares regardless of case. */
    public record a_2(String name, String type, boolean notNull, int primaryKeyPosition) {
        public a_2 {
            type = type.toUpperCase(Locale.US);
        }
    }

    /** A foreign key. */
    public record b_3(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                      List<String> referenceColumnNames) {
    }

    /** An index. */
    public record d_2(String name, boolean unique, List<String> columns) {
    }
}
