/*
 * Checks SQLiteDao against the database file through a second, read-only connection, so each
 * assertion sees what the DAO actually wrote. Before every test all twenty tables are dropped and
 * every Create method is called by reflection, so each test starts from empty tables. The
 * connection is opened only after that and closed after the test. The helpers build the JSON
 * objects the DAO takes and read table names and row counts from the file.
 */
package com.fenvonix.HKSPAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLiteDaoTest {
	/**
	 * Kept in name order to match tablesInFile, and must name exactly the tables the Create
	 * methods make.
	 */
	private static final List<String> TABLES = Arrays.asList("bh_facilities_indoor", "bh_facilities_outdoor",
			"bh_lifeguard_service_time_summer", "bh_lifeguard_service_time_winter", "bh_other_info", "hk_district",
			"hk_region", "info_comment", "info_relationship", "site", "site_location", "site_photos",
			"sp_facilities_indoor", "sp_facilities_other", "sp_facilities_outdoor", "sp_open_schedule_summer",
			"sp_open_schedule_winter", "sp_other_info", "update_info", "week");

	/** A second connection to the database file, to see what the DAO wrote. */
	private SQLiteDatabase file;

	@Before
	public void recreateTables() throws Exception {
		for (String table : TABLES) {
			SQLiteDao.Drop.dropSPABTable(named(table));
		}
		// Every method declared in Create is invoked with no arguments, so each must be static and
		// parameterless or setup fails.
		for (Method create : SQLiteDao.Create.class.getDeclaredMethods()) {
			create.invoke(null);
		}
		Application app = RuntimeEnvironment.getApplication();
		// Same folder and name resources as MyApplication's startup, which made the folder.
		String path = app.getString(R.string.database_path) + "/" + app.getString(R.string.database_name);
		file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
	}

	@After
	public void close() {
		file.close();
	}

	private static JSONObject named(String table) throws JSONException {
		return new JSONObject().put("table_name", table);
	}

	/**
	 * Rows for update_info; the comment text is arbitrary.
	 */
	private static void insertUpdateInfo(String table, int lastUpdate) throws JSONException {
		SQLiteDao.Insert.insertUpdateInfoTable(named(table).put("comment", "c").put("last_update", lastUpdate));
	}

	private static JSONObject region(String id, String en) throws JSONException {
		// REGION_DESC_CH is the same for every region; only the id and English name vary.
		return new JSONObject().put("REGION_ID", id).put("REGION_DESC_CH", "區").put("REGION_DESC_EN", en);
	}

	private List<String> tablesInFile() {
		List<String> names = new ArrayList<>();
		// Android adds android_metadata to its databases; leaving it out and sorting lets the list
		// equal TABLES.
		try (Cursor c = file.rawQuery("SELECT name FROM sqlite_master WHERE type=? AND name<>? ORDER BY name",
				new String[] { "table", "android_metadata" })) {
			while (c.moveToNext()) {
				names.add(c.getString(0));
			}
		}
		return names;
	}

	private long rows(String table) {
		return DatabaseUtils.queryNumEntries(file, table);
	}

	@Test
	public void startCreatesMyApplicationAndTheDatabaseFile() {
		// This holds only if the runner started MyApplication and ran its onCreate.
		assertTrue(MyApplication.getAppContext() instanceof MyApplication);
		assertTrue(new File(file.getPath()).isFile());
	}

	@Test
	public void createMakesTheTwentyTables() {
		assertEquals(TABLES, tablesInFile());
	}

	@Test
	public void insertStoresARowInEachTable() throws Exception {
		// one object holding every column of every table: numbers where the column is numeric
		JSONObject row = new JSONObject();
		for (String table : TABLES) {
			try (Cursor c = file.rawQuery("SELECT name, type FROM pragma_table_info(?)", new String[] { table })) {
				while (c.moveToNext()) {
					// A column name shared by several tables keeps the last table's value, since
					// put overwrites.
					row.put(c.getString(0), c.getString(1).startsWith("varchar") ? table : "1");
				}
			}
		}
		// English names, addresses and descriptions may hold an apostrophe
		for (String key : new String[] { "SITE_NAME_EN", "LOC_ADDRESS_EN", "BH_LG_ST_SM_DESC_EN",
				"BH_LG_ST_WT_DESC_EN", "SP_OS_SM_DESC_EN", "SP_OS_WT_DESC_EN" }) {
			row.put(key, "St. Stephen's Beach");
		}
		// Each insert method gets the same object and takes its own keys from it.
		for (Method insert : SQLiteDao.Insert.class.getDeclaredMethods()) {
			insert.invoke(null, row);
		}
		for (String table : TABLES) {
			// A count of exactly 1 also shows no insert method wrote into another method's table.
			assertEquals(table, 1, rows(table));
		}
		try (Cursor c = file.rawQuery("SELECT LOC_LATITUDE, LOC_ADDRESS_EN FROM site_location", null)) {
			assertTrue(c.moveToFirst());
			// The string "1" came back as the number 1.0, and the apostrophe unchanged.
			assertEquals(1.0, c.getDouble(0), 0);
			assertEquals("St. Stephen's Beach", c.getString(1));
		}
	}

	@Test
	public void checkTableExistsSaysWhichTablesExist() throws Exception {
		assertTrue(SQLiteDao.checkTableExists("hk_region"));
		assertFalse(SQLiteDao.checkTableExists("no_such_table"));
		SQLiteDao.Drop.dropSPABTable(named("hk_region"));
		assertFalse(SQLiteDao.checkTableExists("hk_region"));
	}

	@Test
	public void searchSPABUpdateTimeReadsEachTablesTime() throws Exception {
		insertUpdateInfo("hk_region", 20240101);
		insertUpdateInfo("site", 20240202);
		assertEquals(20240101, SQLiteDao.Search.searchSPABUpdateTime("hk_region"));
		assertEquals(20240202, SQLiteDao.Search.searchSPABUpdateTime("site"));
		// week has no update_info row, so the DAO answers -1.
		assertEquals(-1, SQLiteDao.Search.searchSPABUpdateTime("week"));
	}

	@Test
	public void getALLSPABRegionListsEveryRegion() throws Exception {
		SQLiteDao.Insert.insertHKRegionTable(region("HK", "Hong Kong Island"));
		SQLiteDao.Insert.insertHKRegionTable(region("KL", "Kowloon"));
		try (Cursor c = SQLiteDao.Search.getALLSPABRegion()) {
			assertEquals(2, c.getCount());
			// Expects rows back in insertion order, so the second region is last.
			c.moveToLast();
			assertEquals("KL", c.getString(c.getColumnIndex("REGION_ID")));
			assertEquals("Kowloon", c.getString(c.getColumnIndex("REGION_DESC_EN")));
		}
	}

	@Test
	public void updateSPABTableSetsOnlyThatTablesTime() throws Exception {
		insertUpdateInfo("hk_region", 1);
		insertUpdateInfo("site", 2);
		// Only the hk_region row may change; site keeps 2.
		SQLiteDao.Update.updateSPABTable(named("hk_region").put("last_update", 3));
		assertEquals(3, SQLiteDao.Search.searchSPABUpdateTime("hk_region"));
		assertEquals(2, SQLiteDao.Search.searchSPABUpdateTime("site"));
	}

	@Test
	public void dropSPABTableDropsOnlyTheNamedTable() throws Exception {
		SQLiteDao.Drop.dropSPABTable(named("week"));
		List<String> left = new ArrayList<>(TABLES);
		left.remove("week");
		assertEquals(left, tablesInFile());
	}

	@Test
	public void badJsonStoresAndChangesNothing() throws Exception {
		JSONObject noEnglishName = region("HK", "x");
		noEnglishName.remove("REGION_DESC_EN");
		try {
			SQLiteDao.Insert.insertHKRegionTable(noEnglishName);
			fail("a row missing a key was stored");
		} catch (JSONException expected) {
			// The failing insert left no partial row.
			assertEquals(0, rows("hk_region"));
		}
		insertUpdateInfo("site", 7);
		// Without table_name, update and drop neither throw nor touch any table, as the two checks
		// below show.
		SQLiteDao.Update.updateSPABTable(new JSONObject().put("last_update", 8));
		SQLiteDao.Drop.dropSPABTable(new JSONObject());
		assertEquals(7, SQLiteDao.Search.searchSPABUpdateTime("site"));
		assertEquals(TABLES, tablesInFile());
	}
}
