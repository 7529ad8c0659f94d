-- Offline lookup tables read by db/DatabaseHandler. The build turns this file into the asset
-- Tel_Carriers_db with sqlite3. Names follow db/DbConstants exactly.
PRAGMA user_version = 1;

-- Indian mobile series: the four digits after +91, with provider and circle codes.
CREATE TABLE tel_series (series INTEGER PRIMARY KEY, carrier TEXT, state TEXT);
INSERT INTO tel_series VALUES (9810, 'AT', 'DL'), (9820, 'VF', 'MU'), (9840, 'AT', 'CH'),
	(9845, 'AT', 'KA'), (9811, 'VF', 'DL'), (9830, 'VF', 'KO');

CREATE TABLE providers (code TEXT PRIMARY KEY, provider_name TEXT);
INSERT INTO providers VALUES ('AT', 'Airtel'), ('VF', 'Vodafone');

CREATE TABLE tel_circels (code TEXT PRIMARY KEY, circel_area TEXT);
INSERT INTO tel_circels VALUES ('DL', 'Delhi'), ('MU', 'Mumbai'), ('CH', 'Chennai'),
	('KA', 'Karnataka'), ('KO', 'Kolkata');

CREATE TABLE pakistan_fixedline_area_code (area_code TEXT PRIMARY KEY, location TEXT);
INSERT INTO pakistan_fixedline_area_code VALUES ('21', 'Karachi'), ('51', 'Islamabad'),
	('91', 'Peshawar'), ('61', 'Multan'), ('992', 'Abbottabad'), ('995', 'Haripur');

CREATE TABLE table_egypt_std_area_code (area_code TEXT PRIMARY KEY, locatio TEXT);
INSERT INTO table_egypt_std_area_code VALUES ('2', 'Cairo'), ('3', 'Alexandria'),
	('40', 'Tanta'), ('50', 'Mansoura'), ('88', 'Asyut'), ('97', 'Aswan');

CREATE TABLE table_bangladesh_std_area_code (area_code TEXT PRIMARY KEY, location TEXT);
INSERT INTO table_bangladesh_std_area_code VALUES ('2', 'Dhaka'), ('31', 'Chittagong'),
	('41', 'Khulna'), ('721', 'Rajshahi'), ('821', 'Sylhet'), ('431', 'Barisal');

CREATE TABLE us_canada_series (series INTEGER PRIMARY KEY, area TEXT);
INSERT INTO us_canada_series VALUES (212, 'New York'), (415, 'California'), (312, 'Illinois'),
	(416, 'Ontario'), (604, 'British Columbia');

CREATE TABLE Timezone_Countries (country_timezone TEXT PRIMARY KEY, country_name TEXT, capital TEXT);
INSERT INTO Timezone_Countries VALUES ('Asia/Kolkata', 'India', 'New Delhi'),
	('Asia/Calcutta', 'India', 'New Delhi'), ('Asia/Karachi', 'Pakistan', 'Islamabad'),
	('Africa/Cairo', 'Egypt', 'Cairo'), ('Asia/Dhaka', 'Bangladesh', 'Dhaka'),
	('Asia/Jakarta', 'Indonesia', 'Jakarta'), ('Europe/Moscow', 'Russia', 'Moscow'),
	('America/Sao_Paulo', 'Brazil', 'Brasilia'), ('Asia/Riyadh', 'Saudi Arabia', 'Riyadh'),
	('Asia/Baghdad', 'Iraq', 'Baghdad');

-- One row per spinner entry of AppConstant.CountriesNameCode, wrapped in double quotes.
CREATE TABLE CountryCodeName (country_code TEXT PRIMARY KEY, dial_code TEXT, countryname_dialcode TEXT);
INSERT INTO CountryCodeName VALUES ('bd', '+880', '"Bangladesh (+880)"'), ('br', '+55', '"Brazil (+55)"'),
	('eg', '+20', '"Egypt (+20)"'), ('in', '+91', '"India (+91)"'), ('id', '+62', '"Indonesia (+62)"'),
	('iq', '+964', '"Iraq (+964)"'), ('pk', '+92', '"Pakistan (+92)"'), ('ru', '+7', '"Russia (+7)"'),
	('sa', '+966', '"Saudi Arabia (+966)"'), ('us', '+1', '"United States (+1)"');

-- Russian mobile codes: the three digits after +7.
CREATE TABLE Russia_Providers (code TEXT PRIMARY KEY, provider TEXT);
INSERT INTO Russia_Providers VALUES ('903', 'Beeline'), ('905', 'Beeline'), ('910', 'MTS'),
	('916', 'MTS'), ('925', 'MegaFon'), ('926', 'MegaFon');
