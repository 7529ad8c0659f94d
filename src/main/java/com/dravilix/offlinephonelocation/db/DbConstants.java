/*
 * Names the asset database file, its tables and its columns, which DatabaseHandler puts into its
 * queries; each table has its own block of column constants. DB_PATH is the only mutable field: it
 * stays empty until the DatabaseHandler constructor fills it, so a path built before then is
 * DB_NAME alone.
 */
package com.dravilix.offlinephonelocation.db;

public class DbConstants {

	/**
	 * Database Path
	 */
	public static String DB_PATH = "";

	/**
	 * Names both the asset that copyDataBase opens and the file under DB_PATH, so the two must
	 * match.
	 */
	public static final String DB_NAME = "Tel_Carriers_db";

	/**
	 * Raising this runs onUpgrade on the copied file, and the asset is then copied over it. Raise
	 * the asset's user_version with it, or the copy is repeated on every start.
	 */
	public static final int DB_VERSION = 1;

	/**
	 * These strings go into SQL and query selections unchanged, so each must match the name in the
	 * asset database exactly.
	 */
	public static final String TEL_SERIES_TABLE_NAME = "tel_series";

	public static final String PROVIDER_TABLE_NAME = "providers";

	public static final String TEL_CIRCLE_TABLE_NAME = "tel_circels";

	/*
	 * Pakistan Table Name
	 */
	public static final String TABLE_PAKISTAN_NETWORK_PROVIDER = "pakistan_mobile_provider_code";
	public static final String TABLE_PAKISTAN_FIXED_LINE_AREA_CODE = "pakistan_fixedline_area_code";

	public static final String TABLE_EGYPT_NETWORK_PROVIDER = "table_egypt_cell_phone_provider_code";
	public static final String TABLE_EGYPT_FIXED_LINE_AREA_CODE = "table_egypt_std_area_code";

	public static final String TABLE_BANGLADESH_FIXED_LINE_AREA_CODE = "table_bangladesh_std_area_code";

	

	public static final String TEL_US_SERIES_TABLE_NAME = "us_canada_series";

	/*
	 * US/CANADIAN TABLE
	 */
	public static final String COL_US_STATE = "area";
	
	/*
	 * Pakistani table
	 */
	public static final String COL_PAKISTAN_NETWORK_PROVIDER = "newtwork_provider";
	public static final String COL_PAKISTAN_PROVIDER_CODE = "provider_code";
	public static final String COL_PK_FIXED_LOCATION = "location";
	public static final String COL_PK_FIXED_LINE_AREA_CODE = "area_code";

	/*
	 * Egypt Table
	 */
	public static final String COL_EGYPT_NETWORK_PROVIDER = "provider_name";
	public static final String COL_EGYPT_PROVIDER_CODE = "provider_code";
	/**
	 * getEgyptNumberDetail reads the location text from this column.
	 */
	public static final String COL_EGYPT_FIXED_LOCATION = "locatio";
	public static final String COL_EGYPT_FIXED_LINE_AREA_CODE = "area_code";
	
	/**
	 * Same column names as the Pakistan area-code table; only the table name differs between the
	 * two lookups.
	 */
	public static final String COL_BG_FIXED_LOCATION = "location";
	public static final String COL_BG_FIXED_LINE_AREA_CODE = "area_code";

	/**
	 * Series Table
	 */
	public static final String COL_SERIES = "series";
	public static final String COL_CARRIER = "carrier";
	public static final String COL_STATE = "state";

	/**
	 * Carriers Table
	 */
	public static final String COL_PROVIDER_CODE = "code";
	/**
	 * Holds the same string as COL_EGYPT_NETWORK_PROVIDER, but each is used against its own table.
	 */
	public static final String COL_CARRIER_NAME = "provider_name";

	/**
	 * Circle Table
	 */
	public static final String COL_CIRCLE_CODE = "code";
	/**
	 * getTelCircleByCode returns this column for a code taken from the series table's state
	 * column.
	 */
	public static final String COL_CIRCLE_AREA = "circel_area";

	/*
	 * Timezone Countries table
	 */

	public static final String TEL_TIMEZONE__TABLE_NAME = "Timezone_Countries";

	public static final String COL_TIMEZONE = "country_timezone";

	public static final String COL_COUNTRY_NAME = "country_name";
	/**
	 * getCountryByTimeZone matches on COL_TIMEZONE and returns COL_COUNTRY_NAME;
	 * COL_COUNTRY_TIMEZONE holds the same string as COL_COUNTRY_NAME.
	 */
	public static final String COL_COUNTRY_TIMEZONE = "country_name";
	public static final String COL_CAPITAL = "capital";

	/*
	 * CountryCodeName table
	 */

	public static final String TABLE_COUNTRY_CODE_NAME = "CountryCodeName";

	public static final String COL_COUNTRY_CODE = "country_code";

	public static final String COL_DIAL_CODE = "dial_code";
	/**
	 * getCountryNameWithDialCode returns this column whole, looked up by COL_COUNTRY_CODE.
	 */
	public static final String COL_COUNTRYNAME_DIALCODE = "countryname_dialcode";

	/*
	 * Russia Table
	 */

	public static final String TABLE_RUSSIA = "Russia_Providers";
	/**
	 * Holds the same "code" string as COL_PROVIDER_CODE and COL_CIRCLE_CODE, each applied to its
	 * own table.
	 */
	public static final String COL_CODE = "code";
	public static final String COL_PROVIDER = "provider";

}
