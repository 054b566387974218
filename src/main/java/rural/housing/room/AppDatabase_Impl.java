/*
 * Implements the Room database declared in AppDatabase. It builds the SQLite open helper, creates,
 * drops and checks the three entity tables, tracks them for change notification, and hands out a
 * single DAO instance. On open, RoomOpenHelper compares the stored identity hash with the one
 * passed here, then calls the delegate to create, migrate or validate. The table SQL, the
 * validation column lists, the table names in the tracker and in clearAllTables, and the hash must
 * all describe the same schema. The version given to the delegate must equal the version in the
 * @Database annotation.
 */
package rural.housing.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape Room 2.6.1 generates, since the annotation processor does not run
 * in this build (the committed RoomDao_Impl is the DAO in use). Room.databaseBuilder finds this
 * class by name. The tables must match the entities and the SQL in RoomDao_Impl. The identity hash
 * is the MD5 of the three CREATE TABLE statements; change it whenever the schema changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Created lazily by roomDao. It is volatile so that the double-checked lock below publishes a
  // fully built DAO to other threads.
  private volatile RoomDao _roomDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(2) is the schema version this code creates and validates. Opening a version 1 file
    // first runs the migrations from the database configuration, such as
    // AppDatabase.MIGRATION_1_2.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a new file. Every statement uses IF NOT EXISTS, and the column types and
        // NOT NULL flags here are exactly what onValidateSchema expects later.
        db.execSQL("CREATE TABLE IF NOT EXISTS `beneficiary_table` (`regNo` TEXT NOT NULL, `panchayatCode` TEXT, `panchayatName` TEXT, `villageName` TEXT, `villagecode` TEXT, `beneficiaryName` TEXT, `fatherHusbandname` TEXT, `houseStatus` TEXT, `houseStatusname` TEXT, `sanctionFinYear` TEXT, `lastSyncedOn` TEXT, `isImageuploaded` TEXT, `isImageCaptured` TEXT, PRIMARY KEY(`regNo`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `beneficiary_image_table` (`regNo` TEXT NOT NULL, `dateTime` TEXT, `image` TEXT, `latitude` TEXT, `longitude` TEXT, `panchayatCode` TEXT, `accuracy` TEXT, `remark` TEXT, `beneficiaryName` TEXT, `villageCode` TEXT, PRIMARY KEY(`regNo`))");
        // Must stay identical to the statement in AppDatabase.MIGRATION_1_2. Otherwise a migrated
        // file and a fresh file would differ, and one of them would fail validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_eye_blink` (`registrationId` TEXT NOT NULL, `houseStatusCode` TEXT NOT NULL, `imageEyeBlink` TEXT, PRIMARY KEY(`registrationId`))");
        // Room's own bookkeeping table. Its single row, under id 42, stores the identity hash that
        // later opens compare against.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd23be5ac060abb106ba5aaf3a7bd7dba')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used for destructive migration. Only the three entity tables are dropped, and the
        // callbacks are told afterwards.
        db.execSQL("DROP TABLE IF EXISTS `beneficiary_table`");
        db.execSQL("DROP TABLE IF EXISTS `beneficiary_image_table`");
        db.execSQL("DROP TABLE IF EXISTS `table_eye_blink`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker started before user callbacks run, so a
        // callback can already query through Room.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // A standard Room step before migrating; this schema has no FTS tables, so there are no
        // sync triggers to remove.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsBeneficiaryTable = new HashMap<String, TableInfo.Column>(13);
        // The Column arguments are: name, SQL type, NOT NULL, position in the primary key (1 for
        // the key column, 0 otherwise), and default value. regNo is the only NOT NULL column and
        // the sole key.
        _columnsBeneficiaryTable.put("regNo", new TableInfo.Column("regNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("panchayatCode", new TableInfo.Column("panchayatCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("panchayatName", new TableInfo.Column("panchayatName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("villageName", new TableInfo.Column("villageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("villagecode", new TableInfo.Column("villagecode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("beneficiaryName", new TableInfo.Column("beneficiaryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("fatherHusbandname", new TableInfo.Column("fatherHusbandname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("houseStatus", new TableInfo.Column("houseStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("houseStatusname", new TableInfo.Column("houseStatusname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("sanctionFinYear", new TableInfo.Column("sanctionFinYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("lastSyncedOn", new TableInfo.Column("lastSyncedOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("isImageuploaded", new TableInfo.Column("isImageuploaded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryTable.put("isImageCaptured", new TableInfo.Column("isImageCaptured", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeneficiaryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeneficiaryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeneficiaryTable = new TableInfo("beneficiary_table", _columnsBeneficiaryTable, _foreignKeysBeneficiaryTable, _indicesBeneficiaryTable);
        // Reads the live table's layout and compares it column by column; any difference in name,
        // type, nullability or key position fails the check.
        final TableInfo _existingBeneficiaryTable = TableInfo.read(db, "beneficiary_table");
        if (!_infoBeneficiaryTable.equals(_existingBeneficiaryTable)) {
          // Returning false makes Room refuse to open the database, with this message listing the
          // expected and found layouts.
          return new RoomOpenHelper.ValidationResult(false, "beneficiary_table(rural.housing.room.BeneficiaryEntity).\n"
                  + " Expected:\n" + _infoBeneficiaryTable + "\n"
                  + " Found:\n" + _existingBeneficiaryTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBeneficiaryImageTable = new HashMap<String, TableInfo.Column>(10);
        _columnsBeneficiaryImageTable.put("regNo", new TableInfo.Column("regNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryImageTable.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryImageTable.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryImageTable.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryImageTable.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryImageTable.put("panchayatCode", new TableInfo.Column("panchayatCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryImageTable.put("accuracy", new TableInfo.Column("accuracy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryImageTable.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryImageTable.put("beneficiaryName", new TableInfo.Column("beneficiaryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeneficiaryImageTable.put("villageCode", new TableInfo.Column("villageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeneficiaryImageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeneficiaryImageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeneficiaryImageTable = new TableInfo("beneficiary_image_table", _columnsBeneficiaryImageTable, _foreignKeysBeneficiaryImageTable, _indicesBeneficiaryImageTable);
        final TableInfo _existingBeneficiaryImageTable = TableInfo.read(db, "beneficiary_image_table");
        if (!_infoBeneficiaryImageTable.equals(_existingBeneficiaryImageTable)) {
          return new RoomOpenHelper.ValidationResult(false, "beneficiary_image_table(rural.housing.room.BenfImageEntity).\n"
                  + " Expected:\n" + _infoBeneficiaryImageTable + "\n"
                  + " Found:\n" + _existingBeneficiaryImageTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTableEyeBlink = new HashMap<String, TableInfo.Column>(3);
        _columnsTableEyeBlink.put("registrationId", new TableInfo.Column("registrationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // houseStatusCode is NOT NULL but not part of the key, matching the CREATE statement.
        // registrationId alone is the primary key, so one eye-blink image is kept per
        // registration.
        _columnsTableEyeBlink.put("houseStatusCode", new TableInfo.Column("houseStatusCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableEyeBlink.put("imageEyeBlink", new TableInfo.Column("imageEyeBlink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableEyeBlink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableEyeBlink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableEyeBlink = new TableInfo("table_eye_blink", _columnsTableEyeBlink, _foreignKeysTableEyeBlink, _indicesTableEyeBlink);
        final TableInfo _existingTableEyeBlink = TableInfo.read(db, "table_eye_blink");
        if (!_infoTableEyeBlink.equals(_existingTableEyeBlink)) {
          return new RoomOpenHelper.ValidationResult(false, "table_eye_blink(rural.housing.room.EyeBlinkImage).\n"
                  + " Expected:\n" + _infoTableEyeBlink + "\n"
                  + " Found:\n" + _existingTableEyeBlink);
        }
        // All three tables matched, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d23be5ac060abb106ba5aaf3a7bd7dba", "d23be5ac060abb106ba5aaf3a7bd7dba");
    // The helper takes the file name and factory from the configuration. The two hash arguments
    // above are the identity hash and the legacy hash, and both are compared with
    // room_master_table when an existing file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these three tables are observed for changes; there are no FTS shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "beneficiary_table","beneficiary_image_table","table_eye_blink");
  }

  @Override
  public void clearAllTables() {
    // Unless main-thread queries are allowed in the configuration, calling this on the main thread
    // throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `beneficiary_table`");
      _db.execSQL("DELETE FROM `beneficiary_image_table`");
      _db.execSQL("DELETE FROM `table_eye_blink`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction, a full WAL checkpoint writes the changes back to the main file.
      // VACUUM then shrinks the file, but only when no outer transaction is open, because SQLite
      // cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The required converters are whatever the DAO reports.
    _typeConvertersMap.put(RoomDao.class, RoomDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migrations are declared, so this set and the list below are empty; the only
    // migration in this schema is the manual MIGRATION_1_2.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RoomDao roomDao() {
    // Fast path without locking once the DAO exists. The second null check inside the lock stops
    // two threads from each building a DAO.
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        if(_roomDao == null) {
          _roomDao = new RoomDao_Impl(this);
        }
        return _roomDao;
      }
    }
  }
}
