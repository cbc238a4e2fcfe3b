/*
 * Keeps a local SQLite copy of the app's reference tables, all reached through one database handle
 * that the outer class opens when it is first loaded. The nested classes share that handle: Create
 * builds each table, Insert adds rows from JSONObject records, Drop and Update act on a table
 * named inside a record, and Search reads rows back. Every insert lists its values without column
 * names, so the order in each Create statement and its matching insert must stay the same. The
 * update_info table holds one last_update number per table name, written by Insert and Update and
 * read back by Search.
 */
package com.fenvonix.HKSPAB;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SQLiteDao {
	private static final String TAG = SQLiteDao.class.getName();
	
	/**
	 * The file path is the two string resources joined by "/", so MyApplication.getAppContext()
	 * must already return a usable context when this class first loads.
	 */
	private static String path = MyApplication.getAppContext().getString(R.string.database_path)+"/"+MyApplication.getAppContext().getString(R.string.database_name);
	/**
	 * Opened during static initialisation, which runs the first time any nested class touches db;
	 * CREATE_IF_NECESSARY makes an empty database file when none exists, and if opening fails the
	 * class fails to initialise.
	 */
	private static SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.CREATE_IF_NECESSARY);
	
    /*
     * Check whether the table exist
     */
    protected static boolean checkTableExists(String tablename) {
    	// Stays false unless the query below runs without an SQLException, which is what a missing
    	// table raises.
    	boolean exist = false;
    	// Selecting every row of the table is only a probe; try-with-resources closes the cursor
    	// on both the success and the exception path.
    	try (Cursor cursor = db.query(tablename, null, null, null, null, null, null)) {
			// Asking for the count makes the cursor actually run the query, so a bad table name
			// surfaces here at the latest.
			cursor.getCount();
			exist = true;
		} catch (SQLException e) {
			Log.d(TAG, tablename + " doesn't exist :(((");
		}
    	return exist;
    }
    
    /**
     * Removes a whole table, named by the record's table_name key, the same key that Update and
     * insertUpdateInfoTable read.
     */
    protected static class Drop {
    	protected static void dropSPABTable(JSONObject jsondata) {
    		String sql;
			try {
				// IF EXISTS makes dropping an absent table a no-op; a missing table_name key is
				// only printed, while SQL errors are not caught and reach the caller.
				sql = "DROP TABLE IF EXISTS " + jsondata.getString("table_name");
	    		db.execSQL(sql);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    }
    /**
     * Each method turns one JSONObject record into one INSERT on a fixed table, with values in the
     * table's column order because no column list is given. JSONObject.getString throws
     * JSONException when a key is missing, so an incomplete record inserts nothing. On tables with
     * a primary key, a repeated id makes execSQL throw.
     */
    protected static class Insert {
    	protected static void insertBeachIndoorFacTable(JSONObject jsondata) throws JSONException {
    		// Ids are wrapped in quotes but flag values are pasted bare, so ACTIVITY_RM must
    		// already be valid SQL; for example BH_FAC_IN_ID "BF0001" and ACTIVITY_RM "1" give
    		// INSERT INTO bh_facilities_indoor values ('BF0001',1);.
    		String sql= "INSERT INTO bh_facilities_indoor values ('"+jsondata.getString("BH_FAC_IN_ID")+"',"+jsondata.getString("ACTIVITY_RM")+");";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertBHOutdoorFacTable(JSONObject jsondata) throws JSONException {
    		// Sixteen values, the quoted id and then fifteen bare flags, in the same order as the
    		// columns declared in createBHOutdoorFacTable.
    		String sql = "INSERT INTO bh_facilities_outdoor values ('"
    							+ jsondata.getString("BH_FAC_OUT_ID") + "'," 
    							+ jsondata.getString("FAST_FOOD_KIOSK")+","
    							+ jsondata.getString("LIGHT_REFRESHMENT_KIOSK")+","
    							+ jsondata.getString("RESTAURANT")+","
    							+ jsondata.getString("BBQ_PIT")+","
    							+ jsondata.getString("CHG_RM")+","
    							+ jsondata.getString("SHOWER_FAC")+","
    							+ jsondata.getString("TOILET")+","
    							+ jsondata.getString("BATHING_SHED")+","
    							+ jsondata.getString("RAFT")+","
    							+ jsondata.getString("BH_VB_COURT")+","
    							+ jsondata.getString("PLAYGROUND")+","
    							+ jsondata.getString("GOLF_COURSE")+","
    							+ jsondata.getString("FITNESS_EQUIP_FOR_ELDERLY")+","
    							+ jsondata.getString("FEE_CHARGING_CAR_PARK")+","
    							+ jsondata.getString("FAC_INC_DISAB_PARKING")
    						+ ");";
    		db.execSQL(sql);
    	}
    	
    	protected  static void insertBHOtherInfoTable(JSONObject jsondata) throws JSONException {
    		// Every value here is quoted, IS_PUBLIC included, so it is stored as text in a column
    		// declared bit(1); bh_other_info has no primary key, so a repeated BH_ID just adds
    		// another row.
    		String sql = "INSERT INTO bh_other_info values ('"
    				     + jsondata.getString("BH_ID") + "','" 
    				     + jsondata.getString("BH_FAC_INDOOR_ID") + "','"
    				     + jsondata.getString("BH_FAC_OUTDOOR_ID") + "','"
    				     + jsondata.getString("BH_LG_SERV_TIME_SM_ID") + "','"
    				     + jsondata.getString("BH_LG_SERV_TIME_WT_ID") + "','"
    				     + jsondata.getString("IS_PUBLIC") + "');";
    		db.execSQL(sql);

    		// Logs the full statement after it ran; this is the only insert that does so.
    		Log.d(TAG, "sql: " + sql);
    	}
    	
    	protected static void insertBHLGServSMTimeTable(JSONObject jsondata) throws JSONException {
    		String sql = "INSERT INTO bh_lifeguard_service_time_summer values (?,?,?,?);";
    		// The four values are bound to the ? placeholders instead of being pasted into the SQL
    		// text, in the column order of bh_lifeguard_service_time_summer.
    		db.execSQL(sql, new Object[] { jsondata.getString("BH_LG_ST_SM_ID"),
    						jsondata.getString("BH_LG_ST_SM_DESC_CH"),
    						jsondata.getString("BH_LG_ST_SM_DESC_EN"),
    						jsondata.getString("BH_LG_ST_SM_REMARK") });
    	}
    	
    	protected static void insertBHLGServWTTimeTable(JSONObject jsondata) throws JSONException {
    		String sql = "INSERT INTO bh_lifeguard_service_time_winter values (?,?,?,?);";
    		// Same binding pattern as the summer table, using the _WT_ keys.
    		db.execSQL(sql, new Object[] { jsondata.getString("BH_LG_ST_WT_ID"),
    						jsondata.getString("BH_LG_ST_WT_DESC_CH"),
    						jsondata.getString("BH_LG_ST_WT_DESC_EN"),
    						jsondata.getString("BH_LG_ST_WT_REMARK") });
    	}
    	
    	protected static void insertHKDistrictTable(JSONObject jsondata) throws JSONException {
    		// REGION is stored as given; nothing here checks it against hk_region, so the order in
    		// which the region and district tables are loaded does not matter to this code.
    		String sql = "INSERT INTO hk_district values ('"
    						+ jsondata.getString("DISTRICT_ID") + "','"
    						+ jsondata.getString("REGION") + "','"
    						+ jsondata.getString("DISTRICT_DESC_CH") + "','"
    						+ jsondata.getString("DISTRICT_DESC_EN") + "');";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertHKRegionTable(JSONObject jsondata) throws JSONException {
    		String sql = "INSERT INTO hk_region values ('"
    						+ jsondata.getString("REGION_ID") + "','"
    						+ jsondata.getString("REGION_DESC_CH") + "','"
    						+ jsondata.getString("REGION_DESC_EN") + "');";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertSiteTable(JSONObject jsondata) throws JSONException {
    		String sql = "INSERT INTO site values (?,?,?,?,?,?,?,?,?);";
    		// Nine bound values in the column order of createSiteTable; SITE_LOC_ID and
    		// SITE_PHOTO_ID are copied as plain text with no check that the site_location or
    		// site_photos row exists.
    		db.execSQL(sql, new Object[] { jsondata.getString("SITE_ID"),
    						jsondata.getString("SITE_TYPE"),
    						jsondata.getString("SITE_LOC_ID"),
    						jsondata.getString("SITE_PHOTO_ID"),
    						jsondata.getString("SITE_NAME_CH"),
    						jsondata.getString("SITE_NAME_EN"),
    						jsondata.getString("SITE_TEL"),
    						jsondata.getString("SITE_OFFICE_TEL"),
    						jsondata.getString("SITE_REMARK") });
    	}
    	
    	protected static void insertSiteLocationTable(JSONObject jsondata) throws JSONException {
    		String sql = "INSERT INTO site_location values (?,?,?,?,?,?);";
    		// Latitude and longitude arrive as strings from getString; SQLite's REAL affinity on
    		// the double columns converts numeric text when it is stored.
    		db.execSQL(sql, new Object[] { jsondata.getString("LOC_ID"),
    						jsondata.getString("LOC_DISTRICT"),
    						jsondata.getString("LOC_LATITUDE"),
    						jsondata.getString("LOC_LONGITUDE"),
    						jsondata.getString("LOC_ADDRESS_CH"),
    						jsondata.getString("LOC_ADDRESS_EN") });
    	}
    	
    	protected static void insertSitePhotoTable(JSONObject jsondata) throws JSONException {
    		// All five photo paths are quoted, so each key must be present in the record even when
    		// the column would otherwise be left NULL.
    		String sql = "INSERT INTO site_photos values ('"
    						+ jsondata.getString("SITE_PHOTO_ID") + "','"
    						+ jsondata.getString("PHOTO_PATH1") + "','"
    						+ jsondata.getString("PHOTO_PATH2") + "','"
    						+ jsondata.getString("PHOTO_PATH3") + "','"
    						+ jsondata.getString("PHOTO_PATH4") + "','"
    						+ jsondata.getString("PHOTO_PATH5") + "');";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertSPIndoorFacTable(JSONObject jsondata) throws JSONException {
    		// Thirteen values, the quoted id and then twelve bare numbers; the key is spelled
    		// TRANING_POOL, matching the column name in createSPIndoorFacTable.
    		String sql= "INSERT INTO sp_facilities_indoor values ('"
    							+ jsondata.getString("SP_FAC_IN_ID") + "',"
    							+ jsondata.getString("MAIN_POOL") + ","
    							+ jsondata.getString("SECONDARY_POOL") + ","
    							+ jsondata.getString("TRANING_POOL") + ","
    							+ jsondata.getString("TEACHING_POOL") + ","
    							+ jsondata.getString("DIVING_POOL") + ","
    							+ jsondata.getString("CHILDREN_POOL") + ","
    							+ jsondata.getString("TODDLER_POOL") + ","
    							+ jsondata.getString("LEISURE_POOL") + ","
    							+ jsondata.getString("SPECTATOR_STAND") + ","
    							+ jsondata.getString("ELEC_SCOREBOARD") + ","
    							+ jsondata.getString("FAMILY_CHG_RM") + ","
    							+ jsondata.getString("JACUZZI") + ");";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertSPOutdoorFacTable(JSONObject jsondata) throws JSONException {
    		// Same layout as the indoor insert plus PARTICIPATORY_FOUNTAIN and SUN_BATHING_AREA at
    		// the end, giving fifteen values for the fifteen columns of sp_facilities_outdoor.
    		String sql= "INSERT INTO sp_facilities_outdoor values ('"
						+ jsondata.getString("SP_FAC_OUT_ID") + "',"
						+ jsondata.getString("MAIN_POOL") + ","
						+ jsondata.getString("SECONDARY_POOL") + ","
						+ jsondata.getString("TRANING_POOL") + ","
						+ jsondata.getString("TEACHING_POOL") + ","
						+ jsondata.getString("DIVING_POOL") + ","
						+ jsondata.getString("CHILDREN_POOL") + ","
						+ jsondata.getString("TODDLER_POOL") + ","
						+ jsondata.getString("LEISURE_POOL") + ","
						+ jsondata.getString("SPECTATOR_STAND") + ","
						+ jsondata.getString("ELEC_SCOREBOARD") + ","
						+ jsondata.getString("FAMILY_CHG_RM") + ","
						+ jsondata.getString("JACUZZI") + ","
						+ jsondata.getString("PARTICIPATORY_FOUNTAIN") + ","
						+ jsondata.getString("SUN_BATHING_AREA") + ");";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertSPOtherFacTable(JSONObject jsondata) throws JSONException {
    		// The id is quoted and the five counts are pasted bare, in the column order of
    		// sp_facilities_other.
    		String sql= "INSERT INTO sp_facilities_other values ('"
						+ jsondata.getString("SP_FAC_OTHER_ID") + "',"
						+ jsondata.getString("DISAB_BFA") + ","
						+ jsondata.getString("DISAB_CHG_RM") + ","
						+ jsondata.getString("DISAB_TOILET") + ","
						+ jsondata.getString("FAC_PARKING") + ","
						+ jsondata.getString("FAC_INC_DISAB_PARKING") + ");";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertSPSMrOpenScheduleTable(JSONObject jsondata) throws JSONException {
    		String sql = "INSERT INTO sp_open_schedule_summer values (?,?,?,?);";
    		// Bound values in the column order of sp_open_schedule_summer.
    		db.execSQL(sql, new Object[] { jsondata.getString("SP_OS_SM_ID"),
    						jsondata.getString("SP_OS_SM_DESC_CH"),
    						jsondata.getString("SP_OS_SM_DESC_EN"),
    						jsondata.getString("SP_OS_SM_REMARK") });
    	}
    	
    	protected static void insertSPWTOpenScheduleTable(JSONObject jsondata) throws JSONException {
    		String sql = "INSERT INTO sp_open_schedule_winter values (?,?,?,?);";
    		// Bound values in the column order of sp_open_schedule_winter.
    		db.execSQL(sql, new Object[] { jsondata.getString("SP_OS_WT_ID"),
    						jsondata.getString("SP_OS_WT_DESC_CH"),
    						jsondata.getString("SP_OS_WT_DESC_EN"),
    						jsondata.getString("SP_OS_WT_REMARK") });
    	}
    	
    	protected static void insertSPOtherInfoTable(JSONObject jsondata) throws JSONException {
    		// Eleven quoted values; sp_other_info has no primary key, so loading the same record
    		// twice leaves two rows.
    		String sql = "INSERT INTO sp_other_info values ('"
    						+ jsondata.getString("SP_ID") + "','"
    						+ jsondata.getString("SP_FAC_INDOOR_ID") + "','"
    						+ jsondata.getString("SP_FAC_OUTDOOR_ID") + "','"
    						+ jsondata.getString("SP_FAC_OTHER_ID") + "','"
    						+ jsondata.getString("SP_OPEN_SCHEDULE_SUMMER_ID") + "','"
    						+ jsondata.getString("SP_OPEN_SCHEDULE_WINTER_ID") + "','"
    						+ jsondata.getString("SP_WEEKLY_CLEANS_OPEAR") + "','"
    						+ jsondata.getString("SP_HOLIDAY_CLEANS_OPEAR") + "','"
    						+ jsondata.getString("SP_MAINTENANCE_DESC_CH") + "','"
    						+ jsondata.getString("SP_MAINTENANCE_DESC_EN") + "','"
    						+ jsondata.getString("SP_MAINTENANCE_REMARK") + "');";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertWeekTable(JSONObject jsondata) throws JSONException {
    		// Three quoted values for the week table, whose WEEK_ID primary key rejects a repeated
    		// id.
    		String sql = "INSERT INTO week values ('"
    						+ jsondata.getString("WEEK_ID") + "','"
    						+ jsondata.getString("WEEK_DESC_CH") + "','"
    						+ jsondata.getString("WEEK_DESC_EN") + "');";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertInfoComment(JSONObject jsondata) throws JSONException {
    		// Four quoted values; the remark key must be present even though the column allows
    		// NULL.
    		String sql = "INSERT INTO info_comment values('"
    						+ jsondata.getString("INFO_COMMENT_ID")+ "','"
    						+ jsondata.getString("INFO_COMMENT_DESC_CH")+ "','"
    						+ jsondata.getString("INFO_COMMENT_DESC_EN")+ "','"
    						+ jsondata.getString("INFO_COMMENT_REMARK") + "');";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertUpdateInfoTable(JSONObject jsondata) throws JSONException {
    		// The stamp is what searchSPABUpdateTime returns later; for example table_name "site",
    		// comment "x", last_update 201501 give INSERT INTO update_info values
    		// ('site','x',201501);.
    		String sql = "INSERT INTO update_info values ('"
    						+ jsondata.getString("table_name")+ "','"
    						+ jsondata.getString("comment")+ "',"
    						+ jsondata.getString("last_update") + ");";
    		db.execSQL(sql);
    	}
    	
    	protected static void insertInfoRelationship(JSONObject jsondata) throws JSONException {
    		// info_relationship has no key, so repeated pairs are all kept.
    		String sql = "INSERT INTO info_relationship values ('"
    						+ jsondata.getString("TABLE_COLUMN_ID")+ "','"
    						+ jsondata.getString("TABLE_COLUMN_COMMENT_ID") + "');";
    		db.execSQL(sql);
    	}
    }
    
    /**
     * Each method issues one CREATE TABLE IF NOT EXISTS, so calling it again does nothing. A table
     * that already exists keeps its old columns until it is dropped, even if the statement here
     * changes. SQLite does not enforce the varchar(n), int(n) and bit(n) sizes; it uses them only
     * to pick a type affinity.
     */
    protected static class Create {
	    protected static void createBeachIndoorFacTable() {
			String sql = "CREATE TABLE IF NOT EXISTS `bh_facilities_indoor` (`BH_FAC_IN_ID` varchar(6) PRIMARY KEY NOT NULL," +	// PK
					 "`ACTIVITY_RM` bit(1) NOT NULL);";
			db.execSQL(sql);
		}
    	
    	protected static void createBHOutdoorFacTable() {
			// The column order here sets the value order in insertBHOutdoorFacTable, since that
			// insert names no columns.
			String sql = "CREATE TABLE IF NOT EXISTS `bh_facilities_outdoor` (`BH_FAC_OUT_ID` varchar(6) PRIMARY KEY NOT NULL," +			// PK
														  "`FAST_FOOD_KIOSK` bit(1) NOT NULL," + 
														  "`LIGHT_REFRESHMENT_KIOSK` bit(1) NOT NULL," + 
														  "`RESTAURANT` bit(1) NOT NULL," + 
														  "`BBQ_PIT` bit(11) NOT NULL," +  
														  "`CHG_RM` bit(1) NOT NULL," + 
														  "`SHOWER_FAC` bit(1) NOT NULL," + 
														  "`TOILET` bit(1) NOT NULL," + 
														  "`BATHING_SHED` bit(1) NOT NULL," + 
														  "`RAFT` bit(1) NOT NULL," + 
														  "`BH_VB_COURT` bit(1) NOT NULL," + 
														  "`PLAYGROUND` bit(1) NOT NULL," + 
														  "`GOLF_COURSE` bit(1) NOT NULL," + 
														  "`FITNESS_EQUIP_FOR_ELDERLY` bit(1) NOT NULL," +
														  "`FEE_CHARGING_CAR_PARK` bit(1) NOT NULL," + 
														  "`FAC_INC_DISAB_PARKING` bit(1) NOT NULL" +
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createBHOtherInfoTable() {
			// No column is a primary key; BH_ID falls back to 'BH' only when an insert leaves it
			// out, and insertBHOtherInfoTable always supplies it.
			String sql = "CREATE TABLE IF NOT EXISTS `bh_other_info` (`BH_ID` varchar(4) NOT NULL DEFAULT 'BH'," +
														  "`BH_FAC_INDOOR_ID` varchar(6) DEFAULT NULL," +							// FK
														  "`BH_FAC_OUTDOOR_ID` varchar(6) DEFAULT NULL," + 							// FK
														  "`BH_LG_SERV_TIME_SM_ID` varchar(6) DEFAULT NULL," + 								// FK
														  "`BH_LG_SERV_TIME_WT_ID` varchar(6) DEFAULT NULL," + 								// FK
														  "`IS_PUBLIC` bit(1) NOT NULL" +
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createBHLGServSMTimeTable() {
			// A primary key on the id makes a second insert of the same BH_LG_ST_SM_ID fail.
			String sql = "CREATE TABLE IF NOT EXISTS `bh_lifeguard_service_time_summer` (`BH_LG_ST_SM_ID` varchar(6) PRIMARY KEY NOT NULL," +	// PK
																		 "`BH_LG_ST_SM_DESC_CH` varchar(100) NOT NULL," + 
																		 "`BH_LG_ST_SM_DESC_EN` varchar(250) NOT NULL," + 
																		 "`BH_LG_ST_SM_REMARK` varchar(250) DEFAULT NULL"+
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createBHLGServWTTimeTable() {
			String sql = "CREATE TABLE IF NOT EXISTS `bh_lifeguard_service_time_winter` (`BH_LG_ST_WT_ID` varchar(6) PRIMARY KEY NOT NULL," +	// PK
																		 "`BH_LG_ST_WT_DESC_CH` varchar(100) NOT NULL," + 
																		 "`BH_LG_ST_WT_DESC_EN` varchar(250) NOT NULL," + 
																		 "`BH_LG_ST_WT_REMARK` varchar(250) DEFAULT NULL"+
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createHKDistrictTable() {
			// The id is the primary key, so each district can be inserted only once.
			String sql = "CREATE TABLE IF NOT EXISTS `hk_district` (`DISTRICT_ID` varchar(3) PRIMARY KEY NOT NULL," +	// PK
																	 "`REGION` varchar(2) NOT NULL," +					// FK
																	 "`DISTRICT_DESC_CH` varchar(3) NOT NULL," + 
																	 "`DISTRICT_DESC_EN` varchar(25) NOT NULL" +
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createHKRegionTable() {
			String sql = "CREATE TABLE IF NOT EXISTS `hk_region` (`REGION_ID` varchar(2) PRIMARY KEY NOT NULL," +	// PK
																 "`REGION_DESC_CH` varchar(2) NOT NULL," + 
																 "`REGION_DESC_EN` varchar(25) NOT NULL" +
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createSiteTable() {
			// Nine columns whose order insertSiteTable's bound array follows; SITE_TEL and
			// SITE_OFFICE_TEL may be NULL, but that insert always binds a string.
			String sql = "CREATE TABLE IF NOT EXISTS 'site' (`SITE_ID` varchar(4) PRIMARY KEY NOT NULL," +			// PK
														  "`SITE_TYPE` varchar(2) NOT NULL," +
														  "`SITE_LOC_ID` varchar(3) NOT NULL," + 				// FK
														  " `SITE_PHOTO_ID` varchar(3) NOT NULL," + 			// FK
														  "`SITE_NAME_CH` varchar(15) NOT NULL," +
														  "`SITE_NAME_EN` varchar(80) NOT NULL," +
														  "`SITE_TEL` varchar(8) DEFAULT NULL," +
														  "`SITE_OFFICE_TEL` varchar(8) DEFAULT NULL," +
														  "`SITE_REMARK` varchar(250) DEFAULT NULL" + 
				");";
			db.execSQL(sql);
		}
    	
    	protected static void createSiteLocationTable() {
			// The latitude and longitude columns take REAL affinity from the declared type double.
			String sql = "CREATE TABLE IF NOT EXISTS `site_location` (`LOC_ID` varchar(3) PRIMARY KEY NOT NULL," +			// PK
																		  "`LOC_DISTRICT` varchar(3) NOT NULL," +			// FK
																		  "`LOC_LATITUDE` double NOT NULL," + 
																		  "`LOC_LONGITUDE` double NOT NULL," +
																		  "`LOC_ADDRESS_CH` varchar(30) NOT NULL," + 
																		  "`LOC_ADDRESS_EN` varchar(160) NOT NULL" +
				");";
			db.execSQL(sql);
    	}
    	
    	protected static void createSitePhotoTable() {
			String sql = "CREATE TABLE IF NOT EXISTS `site_photos` (`SITE_PHOTO_ID` varchar(3) PRIMARY KEY NOT NULL," +		// PK
																	 "`PHOTO_PATH1` varchar(100) DEFAULT NULL," + 
																	 "`PHOTO_PATH2` varchar(100) DEFAULT NULL," +
																	 "`PHOTO_PATH3` varchar(100) DEFAULT NULL," + 
																	 "`PHOTO_PATH4` varchar(100) DEFAULT NULL," +
																	 "`PHOTO_PATH5` varchar(100) DEFAULT NULL" +
				");";
			db.execSQL(sql);
    	}
    	
    	protected static void createSPIndoorFacTable() {
			// SPECTATOR_STAND is declared int(6) while the other counts are int(1); SQLite stores
			// any integer in them whatever the width.
			String sql = "CREATE TABLE IF NOT EXISTS `sp_facilities_indoor` (`SP_FAC_IN_ID` varchar(6) PRIMARY KEY NOT NULL," +	// PK
														  "`MAIN_POOL` int(1) NOT NULL," + 
														  "`SECONDARY_POOL` int(1) NOT NULL," + 
														  "`TRANING_POOL` int(1) NOT NULL," + 
														  "`TEACHING_POOL` int(1) NOT NULL," +  
														  "`DIVING_POOL` int(1) NOT NULL," + 
														  "`CHILDREN_POOL` int(1) NOT NULL," + 
														  "`TODDLER_POOL` int(1) NOT NULL," + 
														  "`LEISURE_POOL` int(1) NOT NULL," + 
														  "`SPECTATOR_STAND` int(6) NOT NULL," + 
														  "`ELEC_SCOREBOARD` int(1) NOT NULL," + 
														  "`FAMILY_CHG_RM` int(1) NOT NULL," + 
														  "`JACUZZI` int(1) NOT NULL" +
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createSPOutdoorFacTable() {
			// Shares its first thirteen columns with sp_facilities_indoor and adds two more at the
			// end.
			String sql = "CREATE TABLE IF NOT EXISTS `sp_facilities_outdoor` (`SP_FAC_OUT_ID` varchar(6) PRIMARY KEY NOT NULL," +		// PK
														  "`MAIN_POOL` int(1) NOT NULL," + 
														  "`SECONDARY_POOL` int(1) NOT NULL," + 
														  "`TRANING_POOL` int(1) NOT NULL," + 
														  "`TEACHING_POOL` int(1) NOT NULL," +  
														  "`DIVING_POOL` int(1) NOT NULL," + 
														  "`CHILDREN_POOL` int(1) NOT NULL," + 
														  "`TODDLER_POOL` int(1) NOT NULL," + 
														  "`LEISURE_POOL` int(1) NOT NULL," + 
														  "`SPECTATOR_STAND` int(6) NOT NULL," + 
														  "`ELEC_SCOREBOARD` int(1) NOT NULL," + 
														  "`FAMILY_CHG_RM` int(1) NOT NULL," + 
														  "`JACUZZI` int(1) NOT NULL," + 
														  "`PARTICIPATORY_FOUNTAIN` int(1) NOT NULL," +
														  "`SUN_BATHING_AREA` int(1) NOT NULL" +
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createSPOtherFacTable() {
			// DISAB_BFA is declared bit while the other columns use int; both get numeric
			// affinity.
			String sql = "CREATE TABLE IF NOT EXISTS `sp_facilities_other` (`SP_FAC_OTHER_ID` varchar(6) PRIMARY KEY NOT NULL," +		// PK
																 "`DISAB_BFA` bit(1) NOT NULL," + 
																 "`DISAB_CHG_RM` int(1) NOT NULL," + 
																 "`DISAB_TOILET` int(1) NOT NULL," + 
																 "`FAC_PARKING` int(3) NOT NULL," + 
																 "`FAC_INC_DISAB_PARKING` int(3) NOT NULL" +
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createSPSMrOpenScheduleTable() {
			String sql = "CREATE TABLE IF NOT EXISTS `sp_open_schedule_summer` (`SP_OS_SM_ID` varchar(6) PRIMARY KEY NOT NULL," +	// PK
																	"`SP_OS_SM_DESC_CH` varchar(100) NOT NULL," + 
																	"`SP_OS_SM_DESC_EN` varchar(250) NOT NULL," + 
																	"`SP_OS_SM_REMARK` varchar(250) DEFAULT NULL" +
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createSPWTOpenScheduleTable() {
			String sql = "CREATE TABLE IF NOT EXISTS `sp_open_schedule_winter` (`SP_OS_WT_ID` varchar(6) PRIMARY KEY NOT NULL," +	// PK
																	"`SP_OS_WT_DESC_CH` varchar(100) NOT NULL," + 
																	"`SP_OS_WT_DESC_EN` varchar(250) NOT NULL," + 
																	"`SP_OS_WT_REMARK` varchar(250) DEFAULT NULL" +
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createSPOtherInfoTable() {
			// No primary key; SP_ID defaults to 'SP' only when an insert omits it, which
			// insertSPOtherInfoTable never does.
			String sql = "CREATE TABLE IF NOT EXISTS `sp_other_info` (`SP_ID` varchar(4) NOT NULL DEFAULT 'SP'," +
														  							 "`SP_FAC_INDOOR_ID` varchar(6) DEFAULT NULL," + 			// FK
														  							 "`SP_FAC_OUTDOOR_ID` varchar(6) DEFAULT NULL," + 			// FK
														  							 "`SP_FAC_OTHER_ID` varchar(6) DEFAULT NULL," + 			// FK
														  							 "`SP_OPEN_SCHEDULE_SUMMER_ID` varchar(6) DEFAULT NULL," + 	// FK
														  							 "`SP_OPEN_SCHEDULE_WINTER_ID` varchar(6) DEFAULT NULL," + 	// FK
														  							 "`SP_WEEKLY_CLEANS_OPEAR` varchar(3) NOT NULL," + 			// FK
														  							 "`SP_HOLIDAY_CLEANS_OPEAR` varchar(3) NOT NULL," +			// FK
														  							 "`SP_MAINTENANCE_DESC_CH` varchar(100) NOT NULL," + 
																					 "`SP_MAINTENANCE_DESC_EN` varchar(250) NOT NULL," + 
																					 "`SP_MAINTENANCE_REMARK` varchar(250) DEFAULT NULL" +
					");";
			db.execSQL(sql);
    	}
    	
    	protected static void createWeekTable() {
    		String sql = "CREATE TABLE IF NOT EXISTS `week` (`WEEK_ID` varchar(3) PRIMARY KEY NOT NULL," +	// PK
														  					 "`WEEK_DESC_CH` varchar(3)  NOT NULL," + 
														  					 "`WEEK_DESC_EN` varchar(12) NOT NULL" +
    				");";
    		db.execSQL(sql);
    	}
    	
    	protected static void createUpdateInfoTable() {
    		// table_name is the primary key, so each table has at most one update stamp and
    		// inserting a second stamp for the same name throws.
    		String sql = "CREATE TABLE IF NOT EXISTS `update_info` (`table_name` varchar(50) PRIMARY KEY NOT NULL," +	// PK
														  					 "`comment` varchar(200) NOT NULL," + 
														  					 "`last_update` int(9) NOT NULL" +
    				");";
    		db.execSQL(sql);
    	}
    	
    	protected static void createInfoComment() {
    		String sql = "CREATE TABLE IF NOT EXISTS `info_comment` (`INFO_COMMENT_ID` varchar(5) PRIMARY KEY NOT NULL," +	// PK
														                                          "`INFO_COMMENT_DESC_CH` varchar(50) DEFAULT NULL," + 
														                                          "`INFO_COMMENT_DESC_EN` varchar(150) DEFAULT NULL," +
														                                          "`INFO_COMMENT_REMARK` varchar(250) DEFAULT NULL" +
				");";
    		db.execSQL(sql);
    	}
    	
    	protected static void createInfoRelationship() {
    		// Neither column is a key, so the table can hold repeated pairs.
    		String sql = "CREATE TABLE IF NOT EXISTS `info_relationship` (`TABLE_COLUMN_ID` varchar(6) NOT NULL," +	    // FK
														                                          "`TABLE_COLUMN_COMMENT_ID` varchar(4) NOT NULL" +		// FK
				");";
    		db.execSQL(sql);
    	}
    }
    
    /**
     * Read-only queries; the methods either close their cursor themselves or hand it to the
     * caller.
     */
    protected static class Search {
    	/*
    	 * If no data, return -1
    	 */
    	protected static int searchSPABUpdateTime(String tablename) {
    		// Stays 0 only if the loop below reads nothing, which cannot happen once the row count
    		// has been checked.
    		int lastupdate = 0;
    		// The table name is bound rather than pasted, so any name can be looked up.
    		String sql = "Select * FROM update_info WHERE table_name=?;";
    		Cursor cursor = db.rawQuery(sql, new String[] { tablename });
    		// No matching row and a null cursor both return -1, so -1 means "no stamp stored" and
    		// any other value is the stored last_update.
    		if (cursor == null || cursor.getCount() == 0) {
    			Log.e(TAG, "cursor == null!");
    			if (cursor != null) cursor.close();
    			return -1;
    		} else {
    			// Because table_name is the primary key there is at most one row, so the loop runs
    			// once; with more rows the last one would win.
    			while (cursor.moveToNext()) {
    				// getInt returns 0 if the stored value is NULL, which the NOT NULL column
    				// prevents.
    				lastupdate = cursor.getInt(cursor.getColumnIndex("last_update"));
    			}
    			cursor.close();
    		}

    		return lastupdate;
    	}
    	
    	protected static Cursor getALLSPABRegion() {
    		String sql = "SELECT * FROM hk_region ;";
    		// Rows come back in no set order because the query has no ORDER BY.
    		Cursor cursor = db.rawQuery(sql, null);
    		// The cursor is returned open, and the caller must close it.
    		return cursor;
    	}
    }
    
    /**
     * Writes a new stamp into update_info for a table that already has one.
     */
    protected static class Update {
    	protected static void updateSPABTable(JSONObject jsondata) {
    		String sql;
			try {
				// An UPDATE that matches no row changes nothing and raises no error, so a table
				// must first get a row through insertUpdateInfoTable.
				sql = "UPDATE update_info SET last_update=? WHERE table_name=?;";
				// last_update is read with getInt here, unlike the insert, so a non-numeric value
				// throws JSONException before any SQL runs.
				db.execSQL(sql, new Object[] { jsondata.getInt("last_update"), jsondata.getString("table_name") });
			} catch (SQLException e) {
				Log.e(TAG, "updateSPABTable:" + e.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    }
}
