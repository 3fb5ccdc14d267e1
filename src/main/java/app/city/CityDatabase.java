/*
 * Gives the app a SQLite file of cities that ships as an asset. The constructor copies the asset
 * into the app's databases folder when no copy is there yet, and makes sure the random_money table
 * has an openAppCount column. Each query or update after that opens the file by path, does one
 * piece of work and closes it again, so no connection is kept between calls. The cities table is
 * only read here, for lookups and searches. select_city holds the user's saved cities with their
 * attention flag and order number, and recording a new city reads that saved list to pick the new
 * city's order number.
 */
package app.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gardetor.bearbill.bean.CityInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据库
 *
 */
public class CityDatabase {

    /**
     * Used to open the bundled asset and to find the databases folder; it is held for the life of
     * this object.
     */
    public Context context;

    // 数据库存放于系统目录下的databases文件夹中
    public String databaseDir;
    /**
     * The asset and the copied file share this name, so the copy step and every later open use the
     * same path.
     */
    public static final String DATABASE_NAME = "china_cities_v2.db";

    public static final String TABLE_CITIES = "cities";
    public static final String TABLE_SELECT_CITY = "select_city";
    public static final String TABLE_RANDOM_MONEY = "random_money";
    /**
     * Chunk size for copying the asset; it changes only the number of reads, not the copied bytes.
     */
    public static final int BUFFER_SIZE = 1024;

    /**
     * Column names used by the select_city insert and reads; name, pinyin, adcode and citycode are
     * also the cities columns read by the query methods.
     */
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PINYIN = "pinyin";
    public static final String COLUMN_ADCODE = "adcode";
    public static final String COLUMN_CITYCODE = "citycode";
    public static final String COLUMN_AREA_NAME = "areaName";
    public static final String COLUMN_ORDER_NO = "orderNo";
    public static final String COLUMN_IS_ATTENTION = "isAttention";
    public static final String COLUMN_TIME = "time";

    public CityDatabase(Context context) {
        this.context = context;
        // The app's own databases folder; the trailing separator is needed because DATABASE_NAME is
        // appended directly.
        databaseDir = context.getDatabasePath(DATABASE_NAME).getParent() + File.separator;
        // Runs on every construction, so each new instance may copy the asset file. LocationHelper
        // creates instances on the single scheduler.
        initDatabase();
    }

    /**
     * Checks for columnName by running a query that returns no rows and looking the name up in the
     * cursor's column list, which SQLite fills even with LIMIT 0. Any exception, such as a missing
     * table, leaves the result false.
     */
    private boolean hasColumn(String tabName, String columnName) {

        boolean result = false;

        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            database = SQLiteDatabase.openOrCreateDatabase(databaseDir + DATABASE_NAME, null);

            cursor = database.rawQuery("SELECT * FROM " + tabName + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {

                result = true;

            }
        } catch (Exception e) {

        } finally {
            // Closing in finally releases the cursor and the connection even when the query
            // throws.
            if (null != cursor && !cursor.isClosed())
                cursor.close();
            if (null != database)
                database.close();
        }

        return result;

    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {

        // 判断文件夹是否存在
        File dir = new File(databaseDir);
        // mkdirs also creates any missing parent folders; the copy below needs the folder to exist
        // before it can open the output file.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 判断文件是否存在
        File dataFile = new File(databaseDir + DATABASE_NAME);

        // The asset is copied only when no file exists, so rows already written to select_city
        // survive every later construction.
        if (!dataFile.exists()) {

            InputStream is = null;
            OutputStream os = null;
            try {
                is = context.getResources().getAssets()
                        .open(DATABASE_NAME);

                os = new FileOutputStream(dataFile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int length = 0;
                // Copies chunk by chunk until read returns -1 at the end of the asset; only length
                // bytes of each chunk are written, so the last partial chunk is not padded.
                while ((length = is.read(buffer, 0, buffer.length)) > 0) {
                    os.write(buffer, 0, length);
                }
                // 关闭文件流
                os.flush();
                os.close();
                is.close();
            } catch (IOException e) {
                // After a failed copy the partial file is deleted, so the next construction finds
                // no file and copies again instead of opening a cut-off database.
                e.printStackTrace();
                closeQuietly(os);
                closeQuietly(is);
                dataFile.delete();
            }

        }

        // Runs after the copy on every construction, so both a fresh copy and an existing file
        // gain the column; once the column is there the check skips the alter. If the table is
        // missing, hasColumn returns false and the alter fails and is logged.
        if (!hasColumn(TABLE_RANDOM_MONEY, "openAppCount")) {
            addColumn(TABLE_RANDOM_MONEY, "openAppCount");
        }
    }

    //新增一个整形列
    public void addColumn(String tableName, String columnName){
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openOrCreateDatabase(databaseDir + DATABASE_NAME, null);

            // SQLite reads integer(10000) as a type with INTEGER affinity; the number in
            // parentheses does not limit the stored values.
            String sql = "alter table "+ tableName +" add column "+ columnName +" integer(10000)";

            database.execSQL(sql);
        } catch (Exception e) {
            Log.e("DB_MANGER", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }

    }

    /**
     * Closes the stream if it was opened and swallows the close error, so the cleanup after a
     * failed copy still reaches the delete.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes the attention flag and order number back to the saved row with the same adcode,
     * passing the numbers as text. If no row has that adcode, nothing changes.
     */
    public void updateCityStatus(CityInfo cityInfo) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDir + DATABASE_NAME, null);

        database.execSQL("UPDATE select_city set isAttention=?,orderNo=? where adcode= ?",new String[]{cityInfo.getIsAttention() + "", cityInfo.getOrderNo() + "", cityInfo.getAdCode()});

        database.close();
    }

    /**
     * 获取所有城市数据
     *
     * @return
     */
    public List<CityInfo> getAllCities() {
        // Returns every cities row sorted by pinyin. Only the four city fields are read; the rest
        // are filled with an empty area name and zeros.
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDir + DATABASE_NAME, null);

        // 查询获得游标
        Cursor cursor = database.rawQuery("select * from cities ORDER BY pinyin ASC",null);
        List<CityInfo> infos= new ArrayList<>();
        while (cursor.moveToNext()) {
            // 往CityInfo对象中设置数据
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
            String adcode = cursor.getString(cursor.getColumnIndex("adcode"));
            String citycode = cursor.getString(cursor.getColumnIndex("citycode"));

            // 加入链表
            infos.add(new CityInfo(name, pinyin, adcode, citycode,"",0,0));
        }

        // 关闭资源
        cursor.close();
        database.close();

        return infos;
    }

    /**
     * 查询城市或首字母包含关键字的城市列表，以首字母升序排序。
     *
     * @param keyword
     *            查询关键字
     * @return 城市列表
     */
    public List<CityInfo> searchCities(String keyword) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDir + DATABASE_NAME, null);

        // 查询获得游标
        Cursor cursor = database.rawQuery("select * from cities where name like ? or pinyin like ? ORDER BY pinyin ASC",new String[] { "%" + keyword + "%",keyword + "%" });
        List<CityInfo> infos= new ArrayList<>();
        while (cursor.moveToNext()) {
            // 往CityInfo对象中设置数据
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
            String adcode = cursor.getString(cursor.getColumnIndex("adcode"));
            String citycode = cursor.getString(cursor.getColumnIndex("citycode"));

            // 加入链表
            infos.add(new CityInfo(name, pinyin, adcode, citycode,"",0,0));
        }

        // 关闭资源
        cursor.close();
        database.close();

        return infos;
    }


    public List<CityInfo> recordSelectCity(CityInfo cityInfo) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDir + DATABASE_NAME, null);

        // The returned list holds the rows found before any insert, so it is empty for a city
        // saved for the first time.
        Cursor cursor = database.rawQuery("select * from select_city where adcode = ? ",new String[]{cityInfo.getAdCode()});

        List<CityInfo> infos= new ArrayList<>();
        while (cursor.moveToNext()) {
            // 往CityInfo对象中设置数据
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
            String adcode = cursor.getString(cursor.getColumnIndex("adcode"));
            String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
            String areaName = cursor.getString(cursor.getColumnIndex(COLUMN_AREA_NAME));
            int orderNo = cursor.getInt(cursor.getColumnIndex(COLUMN_ORDER_NO));
            int isAttention = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_ATTENTION));

            // 加入链表
            infos.add(new CityInfo(name, pinyin, adcode, citycode,areaName,orderNo,isAttention));
        }

        if (infos.size()==0) {
            // A new city gets orderNo one above the highest saved orderNo, so it sorts after the saved
            // ones. With 0, 1 and 2 saved, it gets 3.
            List<CityInfo> cities = getSelectedCities();
            int nextOrderNo = 0;
            for (CityInfo city : cities) {
                nextOrderNo = Math.max(nextOrderNo, city.getOrderNo() + 1);
            }
            // The new row stores the current time in milliseconds, the caller's area name and
            // attention flag, and the pinyin the caller set, which saveWithPinYin copies from the
            // cities table.
            database.execSQL("insert into " + TABLE_SELECT_CITY +" (\""+ COLUMN_NAME +"\", \"" + COLUMN_PINYIN +"\", \"" + COLUMN_ADCODE + "\", \"" + COLUMN_CITYCODE +"\", \"" + COLUMN_TIME +"\", \"" + COLUMN_AREA_NAME + "\", \"" + COLUMN_ORDER_NO + "\",\"" + COLUMN_IS_ATTENTION + "\") VALUES (? ,? ,?, ?,?,?,?,?)",
                    new String[]{cityInfo.getCityName(),cityInfo.getCityPinYin(),cityInfo.getAdCode(),cityInfo.getCityCode(),System.currentTimeMillis() + "", cityInfo.getAreaName(),nextOrderNo + "",cityInfo.getIsAttention() + ""});
        } else {
            // An already saved city only gets its time refreshed; its order number and attention
            // flag stay as they were.
            database.execSQL("UPDATE select_city set time=? where adcode= ?",new String[]{System.currentTimeMillis() + "",cityInfo.getAdCode()});
        }

        // 关闭资源
        cursor.close();
        database.close();

        return infos;
    }

    /**
     * Returns the cities rows with exactly this adcode, or an empty list when none match.
     */
    public List<CityInfo> findCitiesByAdcode(String adcode) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDir + DATABASE_NAME, null);

        // 查询获得游标
        Cursor cursor = database.rawQuery("select * from cities where adcode = ? order by adcode asc",new String[] { adcode });
        List<CityInfo> infos= new ArrayList<>();
        while (cursor.moveToNext()) {
            // 往CityInfo对象中设置数据
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
            String adcode1 = cursor.getString(cursor.getColumnIndex("adcode"));
            String citycode = cursor.getString(cursor.getColumnIndex("citycode"));

            // 加入链表
            infos.add(new CityInfo(name, pinyin, adcode1, citycode,"",0,0));
        }

        // 关闭资源
        cursor.close();
        database.close();

        return infos;
    }

    /**
     * Copies the pinyin of the first cities row with the same adcode into the caller's object,
     * then records it. A city whose adcode is not in cities is not saved at all. The located city
     * arrives with empty pinyin, so this is how saved rows get one.
     */
    public void saveWithPinYin(CityInfo cityInfo) {
        List<CityInfo> cityInfos = findCitiesByAdcode(cityInfo.getAdCode());
        if (cityInfos.size() > 0) {
            cityInfo.setCityPinYin(cityInfos.get(0).getCityPinYin());
            recordSelectCity(cityInfo);
        }
    }

    public List<CityInfo> getSelectedCities() {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDir + DATABASE_NAME, null);

        // Rows with a higher isAttention come first, and within each value of isAttention rows are
        // ordered by orderNo ascending.
        Cursor cursor = database.rawQuery("select * from select_city ORDER BY isAttention desc ,orderNo asc",new String[]{});

        List<CityInfo> infos= new ArrayList<>();
        while (cursor.moveToNext()) {
            // 往CityInfo对象中设置数据
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
            String adcode = cursor.getString(cursor.getColumnIndex("adcode"));
            String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
            String areaName = cursor.getString(cursor.getColumnIndex(COLUMN_AREA_NAME));
            int orderNo = cursor.getInt(cursor.getColumnIndex(COLUMN_ORDER_NO));
            int isAttention = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_ATTENTION));

            // 加入链表
            infos.add(new CityInfo(name, pinyin, adcode, citycode,areaName,orderNo,isAttention));
        }

        // 关闭资源
        cursor.close();
        database.close();

        return infos;
    }

    /**
     * Deletes the saved row by adcode. The other rows keep their order numbers, so gaps can
     * remain, and a later insert still takes the highest number plus one.
     */
    public void removeSelectCity(CityInfo cityInfo) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDir + DATABASE_NAME, null);

        database.execSQL("delete from " + TABLE_SELECT_CITY + " where adcode= ?",new String[]{cityInfo.getAdCode()});

        database.close();
    }

}
