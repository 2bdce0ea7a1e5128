/*
 * Keeps map points in one SQLite table through SQLiteOpenHelper. An upgrade drops and rebuilds the
 * table, which loses every stored point. Each point method opens the database, runs one query,
 * insert or delete, and closes it before returning; saving returns the row id that deletion later
 * matches on.
 */
package soltalio.com.retriever;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a database of map points
 */
class PointDatabase extends SQLiteOpenHelper {

    PointDatabase(Context context) {
        super(context, "Retriever", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing a deleted row's id, and coordinates and altitude
        // are stored as text, not as numbers.
        String CREATE_POINT_TABLE = "CREATE TABLE MapPoints("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name TEXT,"
                + "kind TEXT,"
                + "longitude TEXT,"
                + "latitude TEXT,"
                + "altitude TEXT"
                + ")";
        db.execSQL(CREATE_POINT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table first lets onCreate run without failing on an existing table.
        db.execSQL("DROP TABLE IF EXISTS MapPoints");
        onCreate(db);
    }

    /**
     * Load map points as List of entity.
     *
     * @return MapPoint List
     */
    List<MapPoint> loadPoints() {
        List<MapPoint> pointsList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * depends on the column order from onCreate: index 0 is id, then name, kind,
        // longitude, latitude and altitude.
        Cursor cursor = db.rawQuery("SELECT * FROM MapPoints", null);

        if (cursor.moveToFirst()) {
            do {
                MapPoint point = new MapPoint(Integer.parseInt(cursor.getString(0)),cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5));
                pointsList.add(point);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return pointsList;
    }

    /**
     * Save the map point.
     *
     * @param point MapPoint map point
     * @return row id of the saved point, or -1 on error
     */
    long savePoint(MapPoint point) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", point.getName());
        values.put("kind", point.getKind());
        values.put("longitude", point.getLongitude());
        values.put("latitude", point.getLatitude());
        values.put("altitude", point.getAltitude());
        // The point's own id is not sent, so SQLite assigns a new one, and insert returns -1
        // rather than throwing on failure.
        long rowId = db.insert("MapPoints", null, values);
        db.close();
        return rowId;
    }

    int countPoints() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by fetching every row and taking the cursor's row count, so an empty table gives
        // 0.
        Cursor cursor = db.rawQuery("SELECT * FROM MapPoints", null);
        int result = cursor.getCount();
        db.close();
        cursor.close();
        return result;
    }

    /**
     * Delete the map point.
     *
     * @param point MapPoint map point
     */
    void deletePoint(MapPoint point) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches only the row with this id, and an unknown id deletes nothing.
        db.delete("MapPoints", "id=?", new String[] { String.valueOf(point.getId()) });
        db.close();
    }
}
