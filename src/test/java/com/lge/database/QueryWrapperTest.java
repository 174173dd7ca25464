/*
 * Tests the query cache on an in-memory table with stars 1 to 5, counting temp tables in
 * sqlite_temp_master to see what the cache holds. Dynamic mode keeps one table per argument set,
 * caps them at the store size, reflects writes and drops its tables on release. Static mode serves
 * predefined queries and blocks a dynamic instance.
 */
package com.lge.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryWrapperTest {
    private static final String SQL = "select * from recipes where star > ?";
    private SQLiteDatabase db;
    private QueryWrapper wrapper;

    @Before
    public void setUp() {
        // create(null) opens an in-memory database.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table recipes (star integer)");
        for (int star = 1; star <= 5; star++) {
            db.execSQL("insert into recipes values (?)", new Object[] {star});
        }
    }

    @After
    public void tearDown() {
        if (wrapper != null) {
            wrapper.releaseQueryWrapper();
        }
        db.close();
    }

    private int count(String[] args) {
        try (Cursor cursor = wrapper.rawQuery(db, SQL, args)) {
            return cursor.getCount();
        }
    }

    private long tempTables() {
        return DatabaseUtils.longForQuery(db, "select count(*) from sqlite_temp_master where type = 'table'", null);
    }

    @Test
    public void dynamicCacheServesRowsFromAMemoryTableRebuiltAfterWrites() {
        wrapper = QueryWrapper.getInstance(db, 4);

        // star > 3 matches 4 and 5; after 6 is inserted the same query must see three rows, so
        // cached rows are not served unchanged after a write.
        assertEquals(2, count(new String[] {"3"}));
        assertEquals(1, tempTables());
        db.execSQL("insert into recipes values (6)");
        assertEquals(3, count(new String[] {"3"}));

        wrapper.releaseQueryWrapper();
        wrapper = null;
        assertEquals(0, tempTables());
    }

    @Test
    public void sameQueryWithOtherArgumentsGetsItsOwnRows() {
        wrapper = QueryWrapper.getInstance(db, 4);

        assertEquals(2, count(new String[] {"3"}));
        assertEquals(4, count(new String[] {"1"}));
        assertEquals(2, count(new String[] {"3"}));
    }

    @Test
    public void leastRecentlyUsedTableIsDroppedPastTheStoreSize() {
        wrapper = QueryWrapper.getInstance(db, 2);

        count(new String[] {"1"});
        count(new String[] {"2"});
        // Three argument sets with a store size of 2 must leave only two tables.
        count(new String[] {"3"});
        assertEquals(2, tempTables());
    }

    @Test
    public void staticModeServesOnlyThePredefinedQueriesAndOneModeAtATime() {
        wrapper = QueryWrapper.getInstance(db, new String[] {"select * from recipes where star > 4;"});

        // Asking for a dynamic instance on a database already in static mode gives null.
        assertNull(QueryWrapper.getInstance(db, 4));
        assertEquals(1, count(new String[] {"4"}));
        assertEquals(1, tempTables());
        // star > 2 matches three rows, and the table count stays at one, so other arguments to the
        // predefined query get no second table.
        assertEquals(3, count(new String[] {"2"}));
        assertEquals(1, tempTables());
    }
}
