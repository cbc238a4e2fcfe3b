/*
 * Loads a JSON file into the app's database table by table, then prints what the DAO reports. Each
 * top-level key other than update and drop must be a name registered in the static block. That
 * table is dropped, recreated and filled row by row through the CREATE and INSERT maps, which
 * share their keys. Once all tables are loaded, run reports which tables exist, lists the regions,
 * prints update times and applies the update entries. The drop entries run last, so they cannot
 * hide tables from the earlier reports.
 */
package com.fenvonix.HKSPAB;

import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.database.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The README's example, not a test: runs SQLiteDao's jobs on the JSON file given as -Dinput, hosted by
 * Robolectric as the tests are. Left out of mvn test; run it with
 * mvn -q test -Dtest=SQLiteDaoExample -Dinput=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDaoExample {
	/**
	 * Declares JSONException so the insert methods fit as method references; the create methods go
	 * in plain Runnables, which allow no checked exception.
	 */
	interface Insert {
		void row(JSONObject row) throws JSONException;
	}

	/**
	 * Insertion order is kept, so the later scan of CREATE.keySet() meets the tables in the order
	 * of the static block.
	 */
	private static final Map<String, Runnable> CREATE = new LinkedHashMap<>();
	private static final Map<String, Insert> INSERT = new LinkedHashMap<>();

	/**
	 * Putting both jobs in one call keeps the two maps' keys equal; registering a name twice
	 * replaces the earlier pair.
	 */
	private static void table(String name, Runnable create, Insert insert) {
		CREATE.put(name, create);
		INSERT.put(name, insert);
	}

	static {
		table("bh_facilities_indoor", SQLiteDao.Create::createBeachIndoorFacTable, SQLiteDao.Insert::insertBeachIndoorFacTable);
		table("bh_facilities_outdoor", SQLiteDao.Create::createBHOutdoorFacTable, SQLiteDao.Insert::insertBHOutdoorFacTable);
		table("bh_other_info", SQLiteDao.Create::createBHOtherInfoTable, SQLiteDao.Insert::insertBHOtherInfoTable);
		table("bh_lifeguard_service_time_summer", SQLiteDao.Create::createBHLGServSMTimeTable, SQLiteDao.Insert::insertBHLGServSMTimeTable);
		table("bh_lifeguard_service_time_winter", SQLiteDao.Create::createBHLGServWTTimeTable, SQLiteDao.Insert::insertBHLGServWTTimeTable);
		table("hk_district", SQLiteDao.Create::createHKDistrictTable, SQLiteDao.Insert::insertHKDistrictTable);
		table("hk_region", SQLiteDao.Create::createHKRegionTable, SQLiteDao.Insert::insertHKRegionTable);
		table("site", SQLiteDao.Create::createSiteTable, SQLiteDao.Insert::insertSiteTable);
		table("site_location", SQLiteDao.Create::createSiteLocationTable, SQLiteDao.Insert::insertSiteLocationTable);
		table("site_photos", SQLiteDao.Create::createSitePhotoTable, SQLiteDao.Insert::insertSitePhotoTable);
		table("sp_facilities_indoor", SQLiteDao.Create::createSPIndoorFacTable, SQLiteDao.Insert::insertSPIndoorFacTable);
		table("sp_facilities_outdoor", SQLiteDao.Create::createSPOutdoorFacTable, SQLiteDao.Insert::insertSPOutdoorFacTable);
		table("sp_facilities_other", SQLiteDao.Create::createSPOtherFacTable, SQLiteDao.Insert::insertSPOtherFacTable);
		table("sp_open_schedule_summer", SQLiteDao.Create::createSPSMrOpenScheduleTable, SQLiteDao.Insert::insertSPSMrOpenScheduleTable);
		table("sp_open_schedule_winter", SQLiteDao.Create::createSPWTOpenScheduleTable, SQLiteDao.Insert::insertSPWTOpenScheduleTable);
		table("sp_other_info", SQLiteDao.Create::createSPOtherInfoTable, SQLiteDao.Insert::insertSPOtherInfoTable);
		table("week", SQLiteDao.Create::createWeekTable, SQLiteDao.Insert::insertWeekTable);
		table("update_info", SQLiteDao.Create::createUpdateInfoTable, SQLiteDao.Insert::insertUpdateInfoTable);
		table("info_comment", SQLiteDao.Create::createInfoComment, SQLiteDao.Insert::insertInfoComment);
		table("info_relationship", SQLiteDao.Create::createInfoRelationship, SQLiteDao.Insert::insertInfoRelationship);
	}

	@Test
	public void run() throws Exception {
		String input = System.getProperty("input");
		assertNotNull("name the JSON file: -Dinput=FILE", input);
		JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(input)), StandardCharsets.UTF_8));

		List<String> tables = new ArrayList<>();
		for (Iterator<String> keys = file.keys(); keys.hasNext();) {
			String key = keys.next();
			// These two keys hold instructions, not rows; they are used only after all tables are
			// loaded.
			if (key.equals("update") || key.equals("drop")) {
				continue;
			}
			if (!CREATE.containsKey(key)) {
				System.out.println(key + ": unknown table, passed over");
				continue;
			}
			SQLiteDao.Drop.dropSPABTable(new JSONObject().put("table_name", key));
			CREATE.get(key).run();
			// getJSONArray throws if the value is not an array, and this sits outside the try, so
			// such a key ends the run.
			JSONArray rows = file.getJSONArray(key);
			for (int i = 0; i < rows.length(); i++) {
				// A rejected row is printed with its index and skipped; later rows of the same
				// table are still inserted.
				try {
					INSERT.get(key).row(rows.getJSONObject(i));
				} catch (JSONException | SQLException e) {
					System.out.println(key + ": row " + i + " rejected: " + e.getMessage());
				}
			}
			tables.add(key);
		}

		for (String table : tables) {
			System.out.println(table + " exists: " + SQLiteDao.checkTableExists(table));
		}
		// Prints only the first registered table the file did not load, as a contrast to the
		// loaded ones; nothing is printed when the file covered every table.
		for (String table : CREATE.keySet()) {
			if (!tables.contains(table)) {
				System.out.println(table + " (not in the file) exists: " + SQLiteDao.checkTableExists(table));
				break;
			}
		}
		if (SQLiteDao.checkTableExists("hk_region")) {
			// Columns are printed by position 0 to 2, so they follow the query's column order.
			try (Cursor c = SQLiteDao.Search.getALLSPABRegion()) {
				while (c.moveToNext()) {
					System.out.println("region: " + c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
				}
			}
		}
		// Both the printed times and the updates go through update_info. An entry
		// {"table_name":"site","last_update":5} prints site's time after the change.
		if (SQLiteDao.checkTableExists("update_info")) {
			for (String table : tables) {
				printTime(table);
			}
			// optJSONArray gives null when the key is absent, which the loop condition turns into
			// zero passes.
			JSONArray updates = file.optJSONArray("update");
			for (int i = 0; updates != null && i < updates.length(); i++) {
				SQLiteDao.Update.updateSPABTable(updates.getJSONObject(i));
				printTime(updates.getJSONObject(i).optString("table_name"));
			}
		}
		JSONArray drops = file.optJSONArray("drop");
		for (int i = 0; drops != null && i < drops.length(); i++) {
			String table = drops.getJSONObject(i).optString("table_name");
			SQLiteDao.Drop.dropSPABTable(drops.getJSONObject(i));
			System.out.println(table + " dropped, exists: " + SQLiteDao.checkTableExists(table));
		}
	}

	private static void printTime(String table) {
		// A table with no row in update_info prints -1.
		System.out.println(table + " last update: " + SQLiteDao.Search.searchSPABUpdateTime(table));
	}
}
