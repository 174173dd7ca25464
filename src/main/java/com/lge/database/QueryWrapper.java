package com.lge.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.LruCache;

import java.util.Arrays;
import java.util.regex.Matcher;

/**
 * This class provides methods to manage the execution of built queries
 * or raw queries.
 * This class creates Memorytable internally, we can access the Memorytable by the methods provided by this class.
 * This class will work on two types of mode Static mode, Dynamic mode and releases the memory used by the QueryWrapper
 * Issuing SQL statements with QueryWrapper will work like below
 * 1. Creates MemoryTable with inputted SQL query
 * 2. Access MemoryTable with QueryWrapper's query methods
 * 3. Automatically managed MemoryTable within the maximum
 * number of MemoryTable in STATIC MODE OR DYNAMIC MODE
 * 4. If a query has no matching QueryObject, it works on native routine
 */
public class QueryWrapper {
    /**
     * If we need to use QueryWrapper in Static mode, use this flag
     * In this mode, only the queries given at creation are stored.
     */
    public final static int STATIC_MODE = 1;
    /**
     * If we need to use QueryWrapper in Dynamic mode, use this flag
     * In this mode, every issued query is stored and backed by a Memorytable.
     */
    public final static int DYNAMIC_MODE = 2;

    /**
     * The maximum number of MemoryTable which is using by the QueryWrapper
     */
    public final static int STORED_QUERY_LIMIT_SIZE = 10;

    private final static String TAG = "QueryWrapper";

    private static int mQueryWrapperMode = 0;

    private static QueryWrapper sQueryWrapper = new QueryWrapper();

    static LruCache<String, QueryObject> sQueryObjectPoolDynamic = null;

    static LruCache<String, QueryObject> sQueryObjectPoolStatic = null;

    private String MEM_DB_TABLE_NAME_PREFIX = "mem_table";
    private static int mNumMemTable = 0;



    /**
     * This class is an object which is used for execute query to the DB.
     * It contains Query string, MemoryTable name and DB change count
     * When one of QueryObject is removed from its pool, attached MemoryTable is also dropped with it.
     */
    private static class QueryObject
    {
        private String mQueryStr;
        private String mMemTableName;
        private long mChangeCount;
        private String[] mSelectionArgs;

        QueryObject(String queryStr)
        {
            mQueryStr = queryStr;
            mSelectionArgs = null;
            mChangeCount = 0;
            mMemTableName = "";
        }

        QueryObject(String queryStr, String[] selectionArgs)
        {
            mQueryStr = queryStr;
            mSelectionArgs = selectionArgs;
            mChangeCount = 0;
            mMemTableName = "";
        }

        public String getQuery()
        {
            return mQueryStr;
        }

        public String getMemTableName()
        {
            return mMemTableName;
        }

        public long getChangeCount()
        {
            return mChangeCount;
        }

        public String[] getSelectionArgs()
        {
            return mSelectionArgs;
        }

        public void setQuery(String query)
        {
           mQueryStr = query;
        }

        public void setMemTableName(String MemTableName)
        {
            mMemTableName = MemTableName;
        }

        public void setChangeCount(long ChangeCount)
        {
            mChangeCount = ChangeCount;
        }
    }


    private QueryWrapper() {

    }


    /**
     * For match query which has no selection args.
     * @param requestQuery
     * @return QueryObject class based on calling QueryWrapper's method.
     * null if no mode is set or no stored query matches.
     */
    synchronized private QueryObject getQueryObject(String requestQuery) {
        QueryObject qo = null;

        // Only one of the two branches can apply because mQueryWrapperMode holds a single mode;
        // with mode 0 both are skipped and null is returned, so the query runs directly on the
        // database.
        if (mQueryWrapperMode == DYNAMIC_MODE && sQueryObjectPoolDynamic != null) {
            qo = sQueryObjectPoolDynamic.get(requestQuery);

            // A miss in dynamic mode always creates and stores a new entry; if the pool is full,
            // LruCache evicts the least recently used entry and entryRemoved drops its temp table.
            if (qo == null) {
                qo = new QueryObject(requestQuery);
                sQueryObjectPoolDynamic.put(requestQuery, qo);
            }
        }

        if (mQueryWrapperMode == STATIC_MODE && sQueryObjectPoolStatic != null) {
            // Static mode never adds entries, so a query not given at creation returns null here
            // and runs directly.
            qo = sQueryObjectPoolStatic.get(requestQuery);
        }

        return qo;
    }

    /**
     * For match query which has selection args such as query("select * from recipes where star > ?",{"4"});
     * In static mode, every first match for the question mark "?" in the query is replaced
     * with each parameter in the selectionArgs, and the result is matched against the predefined queries.
     * @param requestQuery
     * @param selectionArgs
     * @return
     */
    synchronized private QueryObject getQueryObject(String requestQuery, String[] selectionArgs) {
        QueryObject qo = null;

        // In dynamic mode the pool is keyed by the query text with its selectionArgs, so the same
        // query with other args gets a temp table of its own.
        if (mQueryWrapperMode == DYNAMIC_MODE && sQueryObjectPoolDynamic != null) {
            String poolKey = requestQuery + Arrays.toString(selectionArgs);
            qo = sQueryObjectPoolDynamic.get(poolKey);

            if(qo == null){
                qo = new QueryObject(requestQuery, selectionArgs);
                sQueryObjectPoolDynamic.put(poolKey, qo);
            }
        }

        if (mQueryWrapperMode == STATIC_MODE && sQueryObjectPoolStatic != null) {
            // Static pool keys are the predefined queries with literal values, so the args are
            // substituted into the text before lookup, e.g. "select * from recipes where star > ?"
            // with {"4"} becomes "select * from recipes where star > 4".
            String changedSqlString = "";
            changedSqlString = requestQuery;

            for (int i = 0; i < selectionArgs.length; i++) {
                // replaceFirst takes a regex, so "[?]" matches a literal question mark, and
                // quoteReplacement keeps "$" or "\" in an argument from being read as a group
                // reference.
                changedSqlString = changedSqlString.replaceFirst("[?]",
                        Matcher.quoteReplacement(selectionArgs[i]));
            }


            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Replaces the match for ? within "
                        + "query with the given actual value");
            }

            qo = sQueryObjectPoolStatic.get(changedSqlString);
        }

        return qo;
    }


    /**
     * Create and get QueryWrapper Object in dynamic mode
     * @param mDb
     * @param storeSize maximum number of stored queries; values above STORED_QUERY_LIMIT_SIZE
     *     or not positive use STORED_QUERY_LIMIT_SIZE
     * @return null if mDb is null or another mode is already active
     */
    public static QueryWrapper getInstance(SQLiteDatabase mDb, int storeSize)
    {
        QueryWrapper qre = null;
        int maxQreSize;

        if (mDb == null)
        {
            Log.e(TAG, "SQLiteDatabase parameter is NULL");
        }
        else if (mQueryWrapperMode != 0) {
            Log.e(TAG, "Already QueryWrapper Object created in other mode");
        }
        else {
            final SQLiteDatabase db = mDb;

            // A pool left from an earlier dynamic session is kept as is, including its size, until
            // releaseQueryWrapper sets it to null.
            if(sQueryObjectPoolDynamic == null) {
                // e.g. storeSize 0 or 25 both give a pool of 10, while 4 gives 4.
                if((storeSize > QueryWrapper.STORED_QUERY_LIMIT_SIZE) || (storeSize <= 0)) {
                    maxQreSize = QueryWrapper.STORED_QUERY_LIMIT_SIZE;
                }
                else {
                    maxQreSize = storeSize;
                }

                // The listener captures the database passed to the first getInstance call; later
                // drops on eviction or release run on that database even if queries use another
                // one.
                sQueryObjectPoolDynamic = new LruCache<String, QueryObject>(maxQreSize) {
                    @Override
                    protected void entryRemoved(boolean evicted, String key, QueryObject oldValue, QueryObject newValue)
                    {
                        // An empty name means the query was pooled but never materialized, so
                        // there is no table to drop.
                        if(!oldValue.getMemTableName().equals("")) {
                            db.execSQL("Drop Table IF EXISTS "+oldValue.getMemTableName()+";");
                            if(Log.isLoggable(TAG, Log.INFO)) {
                                Log.i(TAG, "Memorytable is droped because exceed max managing size or release QueryWrapper");
                            }
                        }
                    }

                };
            }

            mQueryWrapperMode = DYNAMIC_MODE;
            qre = sQueryWrapper;
            if(Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "QueryWrapper Object created in Dynamic mode");
            }
        }

        return qre;

    }

    /**
     * Create and get QueryWrapper Object with static mode based on inputted query string array
     * The number of stored query wrapper size is as large as the number of inputted query.
     * It creates and fills the query pool based on inputted query string array.
     * Ex )
     * arrQuery[0] : "Select * From mr_recipe where uri = ?"
     * arrQuery[1] : "Select * From recipes where star > ?"
     * arrQuery[2] : "Select * From recipes where star > ? and subject = ?"
     * Based on above table, an object for accessing Query string and MemoryTable name is created for each query.
     * A trailing ";" is removed from each query.
     *
     * @param mDb
     * @param arrQuery
     * @return
     */
    public static QueryWrapper getInstance(SQLiteDatabase mDb, String[] arrQuery)
    {
        QueryWrapper qre = null;

        if(mDb == null || arrQuery == null)
        {
            Log.e(TAG, "There is a NULL in parameter");
        }
        else if(mQueryWrapperMode != 0) {
            Log.e(TAG, "Already QueryWrapper Object created in other mode");
        }
        else if (arrQuery.length <= 0) {
            Log.e(TAG, "Array size must be greater than 0");
        }
        else if (arrQuery.length > QueryWrapper.STORED_QUERY_LIMIT_SIZE) {
            Log.e(TAG, "Exceed avalable managing size. Size should be under " + STORED_QUERY_LIMIT_SIZE);
        }
        else {
            final SQLiteDatabase db = mDb;
            // The mode is set before the pool is built, so only an existing static pool from an
            // earlier session is reused with its queries unchanged.
            mQueryWrapperMode = STATIC_MODE;

            if(sQueryObjectPoolStatic == null)
            {
                // Capacity equals the number of given queries, so all of them fit and none is
                // evicted while filling; null entries leave unused room.
                sQueryObjectPoolStatic = new LruCache<String, QueryObject>(arrQuery.length) {
                    @Override
                    protected void entryRemoved(boolean evicted, String key, QueryObject oldValue, QueryObject newValue)
                    {
                        if(!oldValue.getMemTableName().equals("")) {
                            db.execSQL("Drop Table IF EXISTS "+oldValue.getMemTableName()+";");
                            if(Log.isLoggable(TAG, Log.WARN)){
                                Log.w(TAG, "Memorytable is droped because exceed max managing size or release QueryWrapper");
                            }
                        }
                    }

                };

                QueryObject qo = null;
                String sqlString = null;
                for(int i = 0; i < arrQuery.length; i++)
                {
                    if(arrQuery[i] == null)
                    {
                        continue;
                    }
                    sqlString = arrQuery[i];

                    // Only one trailing ";" is removed, so lookups in getQueryObject, which use
                    // the query without it, can match.
                    if(sqlString.endsWith(";"))
                        sqlString = sqlString.substring(0, sqlString.length()-1);

                    qo = new QueryObject(sqlString);
                    // Duplicate queries map to one key; the later put replaces the earlier object,
                    // which holds no table yet, so nothing is dropped.
                    sQueryObjectPoolStatic.put(sqlString, qo);
                }
            }

            qre = sQueryWrapper;
            if(Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "QueryWrapper Object created in Static mode");
            }
        }

        return qre;
    }



    /**
     * Builds the SELECT text with SQLiteQueryBuilder and sends it through the memory-table path,
     * so built queries are matched against the pool the same way as raw ones.
     */
    private Cursor queryWithFactory(SQLiteDatabase mDb, boolean distinct, String table,
            String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        if (!mDb.isOpen()) {
            throw new IllegalStateException("database " + mDb.getPath() + "already closed");
        }

        String sql = SQLiteQueryBuilder.buildQueryString(
                distinct, table, columns, selection, groupBy, having, orderBy, limit);

        return queryMemTable(mDb, sql, selectionArgs, cancellationSignal);
    }

    /**
     * Query the given table, returning a {@link Cursor} over the result set.
     *
     * @param table The table name to compile the query against.
     * @param columns A list of which columns to return. Passing null will
     *            return all columns, which is discouraged to prevent reading
     *            data from storage that isn't going to be used.
     * @param selection A filter declaring which rows to return, formatted as an
     *            SQL WHERE clause (excluding the WHERE itself). Passing null
     *            will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be
     *         replaced by the values from selectionArgs, in order that they
     *         appear in the selection. The values will be bound as Strings.
     * @param groupBy A filter declaring how to group rows, formatted as an SQL
     *            GROUP BY clause (excluding the GROUP BY itself). Passing null
     *            will cause the rows to not be grouped.
     * @param having A filter declare which row groups to include in the cursor,
     *            if row grouping is being used, formatted as an SQL HAVING
     *            clause (excluding the HAVING itself). Passing null will cause
     *            all row groups to be included, and is required when row
     *            grouping is not being used.
     * @param orderBy How to order the rows, formatted as an SQL ORDER BY clause
     *            (excluding the ORDER BY itself). Passing null will use the
     *            default sort order, which may be unordered.
     * @param distinct true if you want each row to be unique, false otherwise.
     * @param limit Limits the number of rows returned by the query,
     *            formatted as LIMIT clause. Passing null denotes no LIMIT clause.
     * @return A {@link Cursor} object, which is positioned before the first entry. Note that
     * {@link Cursor}s are not synchronized, see the documentation for more details.
     * @see Cursor
     */
    public Cursor query(SQLiteDatabase mDb, boolean distinct, String table, String[] columns,
            String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
        return queryWithFactory(mDb, distinct, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit, null);
    }

    public Cursor query(SQLiteDatabase mDb, boolean distinct, String table, String[] columns,
            String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit, CancellationSignal cancellationSignal) {
        return queryWithFactory(mDb, distinct, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit, cancellationSignal);
    }

    public Cursor query(SQLiteDatabase mDb, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy) {
        return query(mDb, false, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, null /* limit */);
    }

    public Cursor query(SQLiteDatabase mDb, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy,
            String limit) {
        return query(mDb, false, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
    }


    /**
     * Runs the provided SQL and returns a cursor over the result set.
     *
     * @param sql The SQL query. The SQL string must not be ; terminated
     * @param selectionArgs You may include ?s in where clause in the query,
     *     which will be replaced by the values from selectionArgs. The
     *     values will be bound as Strings.
     * @return A {@link Cursor} object, which is positioned before the first entry. Note that
     * {@link Cursor}s are not synchronized, see the documentation for more details.
     */
    public Cursor rawQuery(SQLiteDatabase mDb, String sql, String[] selectionArgs) {

        if (!mDb.isOpen()) {
            throw new IllegalStateException("database " + mDb.getPath() + "already closed");
        }

        return queryMemTable(mDb, sql, selectionArgs, null);
    }

    /**
     * This overload does not check that the database is open before querying.
     */
    public Cursor rawQuery(SQLiteDatabase mDb, String sql, String[] selectionArgs,
            CancellationSignal cancellationSignal) {
        return queryMemTable(mDb, sql, selectionArgs, cancellationSignal);
    }

    public Cursor query(SQLiteDatabase mDb, final String sql){
        return queryMemTable(mDb, sql, null, null);
    }

    /**
     * Query with the given SQLiteQueryBuilder, returning a {@link Cursor} over the result set.
     * @param qb builder holding the tables to work on
     * @param projectionIn List of which columns to return. Passing null will return all columns.
     * @param selection table filter to match rows
     * @param selectionArgs may be specified within the where string, which will be replaced by values
     *     present in the selectionArgs
     * @param groupBy separate rows specified as filters in having custom
     * @param having grouped rows
     * @param sortOrder order columns are presented on (e.g. ''DESC'' or ''ASC'', same usage as SQL)
     * @return A {@link Cursor} object, which is positioned before the first entry. Note that
     * {@link Cursor}s are not synchronized, see the documentation for more details.
     */
    public Cursor query(SQLiteDatabase mDb, SQLiteQueryBuilder qb, String[] projectionIn, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String sortOrder){
        return query(mDb, qb, projectionIn, selection, selectionArgs, groupBy, having, sortOrder, null, null);
    }
    public Cursor query(SQLiteDatabase mDb, SQLiteQueryBuilder qb, String[] projectionIn, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder, String limit){
        return query(mDb, qb, projectionIn, selection, selectionArgs, groupBy, having, sortOrder,
                limit, null);
    }
    public Cursor query(SQLiteDatabase mDb, SQLiteQueryBuilder qb, String[] projectionIn, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String sortOrder, String limit, CancellationSignal cancellationSignal){
        Cursor cursor = null;
        String sqlString = null;

        // A builder with no tables cannot produce a query, so null is returned instead of a
        // cursor.
        if(qb == null || qb.getTables() == null){
            Log.e(TAG, "SQLiteQueryBuilder is NULL");
        }
        else {
            sqlString = qb.buildQuery(projectionIn, selection, groupBy, having, sortOrder, limit);

            if (Log.isLoggable(TAG, Log.DEBUG))
                Log.d(TAG, "Performing query: " + sqlString);

            cursor = queryMemTable(mDb, sqlString, selectionArgs, cancellationSignal);
        }

        return cursor;
    }

    synchronized private int nextMemTableNumber() {
        return mNumMemTable++;
    }

    private Cursor queryMemTable(SQLiteDatabase mDb, String query, String[] selectionArgs, CancellationSignal cancellationSignal){

        Cursor cursor = null;
        QueryObject mQueryObject = null;

        if(selectionArgs == null) {
            mQueryObject = getQueryObject(query);
        }
        else {
            mQueryObject = getQueryObject(query, selectionArgs);
        }

        // A matching QueryObject means the result is served from a temp table; its name stays ""
        // until the first call fills it, so an empty name marks a not-yet-materialized query.
        if (mQueryObject != null) {
            if(mQueryObject.getMemTableName().equals("")) {
                // The counter only grows while the wrapper lives, so each materialized query gets
                // a distinct name such as mem_table0, mem_table1; it is reset to 0 only by
                // releaseQueryWrapper, after every pooled table has been dropped.
                String memTableName = MEM_DB_TABLE_NAME_PREFIX + nextMemTableNumber();
                if(selectionArgs == null) {
                    // The trailing ";" is added here, so the query passed in must not end with ";"
                    // or the statement would contain ";;".
                    mDb.execSQL("CREATE TEMP TABLE IF NOT EXISTS "+memTableName+" as "+query+";");
                }
                else {
                    mDb.execSQL("CREATE TEMP TABLE IF NOT EXISTS "+memTableName+" as "+query+";", selectionArgs);
                }
                mQueryObject.setMemTableName(memTableName);
                // The change count is read after CREATE TEMP TABLE ... AS, so it is taken after
                // the table was filled and becomes the baseline for the staleness check above.
                mQueryObject.setChangeCount(DatabaseUtils.longForQuery(mDb, "SELECT total_changes();", null));
            }
            else {
                // Rebuild the memory table when the database changed since it was filled
                long currentChangeCount = DatabaseUtils.longForQuery(mDb, "SELECT total_changes();", null);
                // total_changes() counts rows changed on this connection since it opened, so any
                // insert, update or delete through mDb after the table was filled makes the count
                // larger and forces a rebuild; changes made through another connection do not
                // raise it.
                if(currentChangeCount > mQueryObject.getChangeCount())
                {
                    // The rebuild drops and recreates under the same name, so the QueryObject
                    // keeps its table name and only its change count is refreshed.
                    mDb.execSQL("Drop Table IF EXISTS "+mQueryObject.getMemTableName()+";");
                    if(selectionArgs == null) {
                        mDb.execSQL("CREATE TEMP TABLE "+mQueryObject.getMemTableName()+" as "+query+";");
                    }
                    else {
                        mDb.execSQL("CREATE TEMP TABLE "+mQueryObject.getMemTableName()+" as "+query+";", selectionArgs);
                    }
                    mQueryObject.setChangeCount(DatabaseUtils.longForQuery(mDb, "SELECT total_changes();", null));
                }
            }

            // The cursor always reads the whole temp table; selectionArgs were already bound when
            // the table was created and are not passed again.
            cursor = mDb.rawQuery("SELECT * from "+mQueryObject.getMemTableName()+";", null, cancellationSignal);

        }
        else {

            if(Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Not use memory table. It works on Native routine");
            }


            if(selectionArgs == null) {
                cursor = mDb.rawQuery(query, null, cancellationSignal);
            }
            else {
                cursor = mDb.rawQuery(query, selectionArgs, cancellationSignal);
            }
        }

        return cursor;
    }

    /**
     * Release the all QueryObject used by QueryWrapper
     * If memory table created by SQLite exists, it also release.
     * Function executing time changes by the number of MemoryTable is allocated.
     * So it will take time when we have more memory table and were deleting all together sequently.
     */
    public void releaseQueryWrapper(){
        // evictAll calls entryRemoved for each entry, which drops every temp table before the pool
        // is discarded.
        if(sQueryObjectPoolDynamic != null) {
            sQueryObjectPoolDynamic.evictAll();
            sQueryObjectPoolDynamic = null;
        }

        if(sQueryObjectPoolStatic != null) {
            sQueryObjectPoolStatic.evictAll();
            sQueryObjectPoolStatic = null;
        }

        // Resetting the mode lets getInstance be called again in either mode.
        mQueryWrapperMode = 0;
        mNumMemTable = 0;
        if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "released memory using by QueryWrapper ");
        }
    }

}
