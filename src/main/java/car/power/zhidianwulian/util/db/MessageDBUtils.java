/*
 * Static access to a SQLite table of messages. save writes a message keyed by its id, query
 * returns all rows newest first as MessageInfo objects, and delete removes one row by id. Each
 * call opens the database through a new helper and closes it before returning.
 */
package car.power.zhidianwulian.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.bean.MessageInfo;
import car.power.zhidianwulian.util.request.bean.SystemMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息的本地数据库：按消息编号保存，新消息在前
 */
public class MessageDBUtils {

    private static final String TABLE = "message";

    private static SQLiteDatabase getDb() {
        // The helper takes its context from ClassApplication, so its onCreate must have run.
        return new MessageDBHelper(ClassApplication.getInstace()).getWritableDatabase();
    }

    /**
     * 同一编号的消息只保存一条
     */
    public static void save(SystemMessageBean.DataBean.ListBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("pushcontent", bean.getPushcontent());
        values.put("contents", bean.getContents());
        values.put("createTime", bean.getCreateTime());
        SQLiteDatabase db = getDb();
        // A second save with an existing id overwrites that row, so a message fetched twice stays
        // a single row.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public static List<MessageInfo> query() {
        List<MessageInfo> messages = new ArrayList<>();
        SQLiteDatabase db = getDb();
        // createTime is a TEXT column, so rows sort by string comparison. Rows with the same time
        // put the larger id first.
        Cursor cursor = db.query(TABLE, new String[]{"id", "pushcontent", "contents"}, null, null, null, null, "createTime DESC, id DESC");
        while (cursor.moveToNext()) {
            // Indexes follow the projection above: 0 is id, 1 is pushcontent and 2 is contents.
            messages.add(new MessageInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return messages;
    }

    public static void delete(int id) {
        SQLiteDatabase db = getDb();
        // An id with no row deletes nothing.
        db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    private static class MessageDBHelper extends SQLiteOpenHelper {

        MessageDBHelper(Context context) {
            super(context, "message.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id is the INTEGER PRIMARY KEY, which is what makes save replace a row with a
            // repeated id.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, pushcontent TEXT, contents TEXT, createTime TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
