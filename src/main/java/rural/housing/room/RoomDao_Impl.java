/*
 * Stores and reads three kinds of records in an SQLite database through Room: eye-blink images,
 * beneficiary rows, and beneficiary images. The constructor prepares, once, three insertion
 * adapters and five shared UPDATE/DELETE statements. Each write binds its values, runs inside a
 * transaction that commits only when setTransactionSuccessful is reached, and hands any shared
 * statement back in a finally block. Each read acquires a pooled RoomSQLiteQuery, binds its
 * arguments, maps cursor columns by name onto entity objects, then closes the cursor and releases
 * the query. insertOrUpdate and insertOrUpdateAll wrap the interface's default bodies in one outer
 * transaction, so the DAO writes those bodies make commit or roll back together.
 */
package rural.housing.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDao_Impl implements RoomDao {
  // The one database that every adapter, shared statement and transaction in this class runs
  // against; the constructor passes it to each of them.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a new eye-blink row that conflicts on a unique or primary key
  // replaces the stored row instead of failing.
  private final EntityInsertionAdapter<EyeBlinkImage> __insertionAdapterOfEyeBlinkImage;

  // Uses INSERT OR IGNORE, so a conflicting beneficiary row is left as it was. tryInsert then gets
  // -1 instead of a row id, which lets a caller tell the two cases apart.
  private final EntityInsertionAdapter<BeneficiaryEntity> __insertionAdapterOfBeneficiaryEntity;

  private final EntityInsertionAdapter<BenfImageEntity> __insertionAdapterOfBenfImageEntity;

  // SharedSQLiteStatement reuses one prepared statement across calls. Every acquire must be paired
  // with a release, which each method does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEyeBlinkImage;

  // Backs updateBeneficiary. Its SQL guards isImageCaptured so that a captured flag is never
  // cleared by this statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBeneficiary;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImageByRegNo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBenfImageCaptureStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBenfImageUploadStatus;

  // Only builds the adapters and statements and stores the database. No SQL runs until one of the
  // methods below is called.
  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEyeBlinkImage = new EntityInsertionAdapter<EyeBlinkImage>(__db) {
      @Override
      protected String createQuery() {
        // The column list order defines the placeholder positions 1 to 3 that bind must follow.
        return "INSERT OR REPLACE INTO `table_eye_blink` (`registrationId`,`houseStatusCode`,`imageEyeBlink`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EyeBlinkImage value) {
        // Null fields are bound as SQL NULL because bindString rejects null. The same pattern
        // repeats for every column in this class.
        if (value.registrationId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.registrationId);
        }
        if (value.houseStatusCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.houseStatusCode);
        }
        if (value.imageEyeBlink == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imageEyeBlink);
        }
      }
    };
    this.__insertionAdapterOfBeneficiaryEntity = new EntityInsertionAdapter<BeneficiaryEntity>(__db) {
      @Override
      protected String createQuery() {
        // Thirteen placeholders. Their positions must stay in step with the bind calls 1 to 13
        // below.
        return "INSERT OR IGNORE INTO `beneficiary_table` (`regNo`,`panchayatCode`,`panchayatName`,`villageName`,`villagecode`,`beneficiaryName`,`fatherHusbandname`,`houseStatus`,`houseStatusname`,`sanctionFinYear`,`lastSyncedOn`,`isImageuploaded`,`isImageCaptured`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BeneficiaryEntity value) {
        if (value.regNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.regNo);
        }
        if (value.panchayatCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.panchayatCode);
        }
        if (value.panchayatName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.panchayatName);
        }
        if (value.villageName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.villageName);
        }
        if (value.villagecode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.villagecode);
        }
        if (value.beneficiaryName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.beneficiaryName);
        }
        if (value.fatherHusbandname == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.fatherHusbandname);
        }
        if (value.houseStatus == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.houseStatus);
        }
        if (value.houseStatusname == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.houseStatusname);
        }
        if (value.sanctionFinYear == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.sanctionFinYear);
        }
        if (value.lastSyncedOn == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.lastSyncedOn);
        }
        // The image flags are stored as text, not booleans. The update statement compares
        // isImageCaptured against the string '1'.
        if (value.isImageuploaded == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.isImageuploaded);
        }
        if (value.isImageCaptured == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.isImageCaptured);
        }
      }
    };
    this.__insertionAdapterOfBenfImageEntity = new EntityInsertionAdapter<BenfImageEntity>(__db) {
      @Override
      protected String createQuery() {
        // REPLACE here means saving an image for a key that already has a conflicting row
        // overwrites that row.
        return "INSERT OR REPLACE INTO `beneficiary_image_table` (`regNo`,`dateTime`,`image`,`latitude`,`longitude`,`panchayatCode`,`accuracy`,`remark`,`beneficiaryName`,`villageCode`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BenfImageEntity value) {
        if (value.regNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.regNo);
        }
        if (value.dateTime == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dateTime);
        }
        if (value.image == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.image);
        }
        if (value.latitude == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.longitude);
        }
        if (value.panchayatCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.panchayatCode);
        }
        if (value.accuracy == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.accuracy);
        }
        if (value.remark == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.remark);
        }
        if (value.beneficiaryName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.beneficiaryName);
        }
        if (value.villageCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.villageCode);
        }
      }
    };
    this.__preparedStmtOfDeleteEyeBlinkImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must match. Because `= NULL` is never true in SQL, passing a null regId
        // or houseStatusCode deletes nothing.
        final String _query = "DELETE FROM table_eye_blink WHERE registrationId= ? AND houseStatusCode=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBeneficiary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites every column except regNo, including writing NULL for null arguments, except
        // that isImageCaptured keeps '1' once it is set. For example, stored '1' with argument '0'
        // stays '1'; stored '0' with argument '1' becomes '1'; stored NULL with argument '0'
        // becomes '0'. Placeholder 12 is the fallback value and placeholder 13 is regNo.
        final String _query = "UPDATE beneficiary_table SET panchayatCode = ?, panchayatName = ?, villageName = ?, villagecode = ?, beneficiaryName = ?, fatherHusbandname = ?, houseStatus = ?, houseStatusname = ?, sanctionFinYear = ?, lastSyncedOn = ?, isImageuploaded = ?, isImageCaptured = CASE WHEN isImageCaptured = '1' THEN '1' ELSE ? END WHERE regNo = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteImageByRegNo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM beneficiary_image_table WHERE regNo = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBenfImageCaptureStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the update for the whole row, this writes the given capture value without any
        // guard, so it can set the flag back from '1'.
        final String _query = "UPDATE beneficiary_table SET isImageCaptured = ? WHERE regNo =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBenfImageUploadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites only the upload flag for the matching regNo. Other columns stay untouched.
        final String _query = "UPDATE beneficiary_table SET isImageuploaded = ? WHERE regNo =?";
        return _query;
      }
    };
  }

  // Room's check that this blocking call is not made from inside a suspending transaction. It runs
  // before the transaction opens.
  @Override
  public void insertEyeBlinkImage(EyeBlinkImage eyeBlinkImage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfEyeBlinkImage.insert(eyeBlinkImage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long tryInsert(BeneficiaryEntity beneficiary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the new row id, or -1 when the row was ignored because of a conflict. The value is
      // returned only after the transaction is marked successful.
      long _result = __insertionAdapterOfBeneficiaryEntity.insertAndReturnId(beneficiary);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBeneficiaryImage(BenfImageEntity imageEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBenfImageEntity.insert(imageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default body inside one transaction. DAO writes it makes join this outer
  // transaction, so if it throws, endTransaction undoes all of them.
  @Override
  public void insertOrUpdate(final BeneficiaryEntity beneficiary) {
    __db.beginTransaction();
    try {
      RoomDao.super.insertOrUpdate(beneficiary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in a single transaction. A failure on any element rolls back every
  // element written before it, and an empty list commits without changes.
  @Override
  public void insertOrUpdateAll(final List<BeneficiaryEntity> beneficiaries) {
    __db.beginTransaction();
    try {
      RoomDao.super.insertOrUpdateAll(beneficiaries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEyeBlinkImage(String regId, String houseStatusCode) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding. The outer finally hands it back even when execution or the
    // transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEyeBlinkImage.acquire();
    int _argIndex = 1;
    if (regId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, regId);
    }
    // Argument indices follow the order of the ? placeholders in the SQL text, not the method's
    // parameter names.
    _argIndex = 2;
    if (houseStatusCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, houseStatusCode);
    }
    try {
      __db.beginTransaction();
      try {
        // The count of rows affected is discarded, so a caller cannot tell whether any row
        // matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEyeBlinkImage.release(_stmt);
    }
  }

  // Parameters arrive with regNo first, but regNo fills the last placeholder because the WHERE
  // clause comes after the SET list. Every other argument is bound one position lower than its
  // parameter slot.
  @Override
  public void updateBeneficiary(String regNo, String panchayatCode, String panchayatName,
      String villageName, String villagecode, String beneficiaryName, String fatherHusbandname,
      String houseStatus, String houseStatusname, String sanctionFinYear, String lastSyncedOn,
      String isImageuploaded, String isImageCaptured) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBeneficiary.acquire();
    int _argIndex = 1;
    if (panchayatCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, panchayatCode);
    }
    _argIndex = 2;
    if (panchayatName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, panchayatName);
    }
    _argIndex = 3;
    if (villageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, villageName);
    }
    _argIndex = 4;
    if (villagecode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, villagecode);
    }
    _argIndex = 5;
    if (beneficiaryName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, beneficiaryName);
    }
    _argIndex = 6;
    if (fatherHusbandname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fatherHusbandname);
    }
    _argIndex = 7;
    if (houseStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, houseStatus);
    }
    _argIndex = 8;
    if (houseStatusname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, houseStatusname);
    }
    _argIndex = 9;
    if (sanctionFinYear == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sanctionFinYear);
    }
    _argIndex = 10;
    if (lastSyncedOn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastSyncedOn);
    }
    _argIndex = 11;
    if (isImageuploaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isImageuploaded);
    }
    // Bound to the ELSE branch of the CASE. It takes effect only when the stored isImageCaptured
    // is not '1'.
    _argIndex = 12;
    if (isImageCaptured == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isImageCaptured);
    }
    // regNo goes to placeholder 13, the WHERE clause. If no row has this regNo, the update changes
    // nothing and raises no error.
    _argIndex = 13;
    if (regNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, regNo);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBeneficiary.release(_stmt);
    }
  }

  // Removes every image row with this regNo. A null regNo matches nothing.
  @Override
  public void deleteImageByRegNo(String regNo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteImageByRegNo.acquire();
    int _argIndex = 1;
    if (regNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, regNo);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteImageByRegNo.release(_stmt);
    }
  }

  // The new flag is bound first because the SET placeholder comes before the WHERE placeholder.
  @Override
  public void updateBenfImageCaptureStatus(String regNo, String isImageCaptured) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBenfImageCaptureStatus.acquire();
    int _argIndex = 1;
    if (isImageCaptured == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isImageCaptured);
    }
    _argIndex = 2;
    if (regNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, regNo);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBenfImageCaptureStatus.release(_stmt);
    }
  }

  // Same shape as updateBenfImageCaptureStatus, writing the upload flag instead of the capture
  // flag.
  @Override
  public void updateBenfImageUploadStatus(String regNo, String isImageuploaded) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBenfImageUploadStatus.acquire();
    int _argIndex = 1;
    if (isImageuploaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isImageuploaded);
    }
    _argIndex = 2;
    if (regNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, regNo);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBenfImageUploadStatus.release(_stmt);
    }
  }

  // Returns the first row matching both keys, or null when none does. Any further matches are
  // ignored.
  @Override
  public EyeBlinkImage getEyeBlinkImage(String regId, String houseStatusCode) {
    final String _sql = "SELECT * FROM table_eye_blink WHERE registrationId= ? AND houseStatusCode=?";
    // Takes a pooled query sized for two arguments. It must be released once the cursor is done,
    // as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (regId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regId);
    }
    _argIndex = 2;
    if (houseStatusCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, houseStatusCode);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction opened here. The cursor is read fully before the
    // finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter. A missing
      // column throws instead of reading the wrong field.
      final int _cursorIndexOfRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationId");
      final int _cursorIndexOfHouseStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "houseStatusCode");
      final int _cursorIndexOfImageEyeBlink = CursorUtil.getColumnIndexOrThrow(_cursor, "imageEyeBlink");
      final EyeBlinkImage _result;
      // moveToFirst is false for an empty result, which makes the method return null instead of an
      // object.
      if(_cursor.moveToFirst()) {
        final String _tmpRegistrationId;
        if (_cursor.isNull(_cursorIndexOfRegistrationId)) {
          _tmpRegistrationId = null;
        } else {
          _tmpRegistrationId = _cursor.getString(_cursorIndexOfRegistrationId);
        }
        final String _tmpHouseStatusCode;
        if (_cursor.isNull(_cursorIndexOfHouseStatusCode)) {
          _tmpHouseStatusCode = null;
        } else {
          _tmpHouseStatusCode = _cursor.getString(_cursorIndexOfHouseStatusCode);
        }
        final String _tmpImageEyeBlink;
        if (_cursor.isNull(_cursorIndexOfImageEyeBlink)) {
          _tmpImageEyeBlink = null;
        } else {
          _tmpImageEyeBlink = _cursor.getString(_cursorIndexOfImageEyeBlink);
        }
        // Constructor arguments follow the order registrationId, houseStatusCode, imageEyeBlink.
        _result = new EyeBlinkImage(_tmpRegistrationId,_tmpHouseStatusCode,_tmpImageEyeBlink);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and this happens on both the
      // normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row matching both the year and the panchayat code. No match gives an empty list,
  // not null, and a null argument also gives an empty list.
  @Override
  public List<BeneficiaryEntity> getAllBeneficiaries(String sanctionFinYear, String panchayatCode) {
    final String _sql = "SELECT * FROM beneficiary_table WHERE sanctionFinYear = ? AND panchayatCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sanctionFinYear == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sanctionFinYear);
    }
    _argIndex = 2;
    if (panchayatCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, panchayatCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "regNo");
      final int _cursorIndexOfPanchayatCode = CursorUtil.getColumnIndexOrThrow(_cursor, "panchayatCode");
      final int _cursorIndexOfPanchayatName = CursorUtil.getColumnIndexOrThrow(_cursor, "panchayatName");
      final int _cursorIndexOfVillageName = CursorUtil.getColumnIndexOrThrow(_cursor, "villageName");
      final int _cursorIndexOfVillagecode = CursorUtil.getColumnIndexOrThrow(_cursor, "villagecode");
      final int _cursorIndexOfBeneficiaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "beneficiaryName");
      final int _cursorIndexOfFatherHusbandname = CursorUtil.getColumnIndexOrThrow(_cursor, "fatherHusbandname");
      final int _cursorIndexOfHouseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "houseStatus");
      final int _cursorIndexOfHouseStatusname = CursorUtil.getColumnIndexOrThrow(_cursor, "houseStatusname");
      final int _cursorIndexOfSanctionFinYear = CursorUtil.getColumnIndexOrThrow(_cursor, "sanctionFinYear");
      final int _cursorIndexOfLastSyncedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedOn");
      final int _cursorIndexOfIsImageuploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageuploaded");
      final int _cursorIndexOfIsImageCaptured = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageCaptured");
      // Sized from the row count to avoid regrowing while rows are added.
      final List<BeneficiaryEntity> _result = new ArrayList<BeneficiaryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BeneficiaryEntity _item;
        // Built with the no-argument constructor and then filled field by field, unlike the other
        // two entities, which are built through constructors.
        _item = new BeneficiaryEntity();
        if (_cursor.isNull(_cursorIndexOfRegNo)) {
          _item.regNo = null;
        } else {
          _item.regNo = _cursor.getString(_cursorIndexOfRegNo);
        }
        if (_cursor.isNull(_cursorIndexOfPanchayatCode)) {
          _item.panchayatCode = null;
        } else {
          _item.panchayatCode = _cursor.getString(_cursorIndexOfPanchayatCode);
        }
        if (_cursor.isNull(_cursorIndexOfPanchayatName)) {
          _item.panchayatName = null;
        } else {
          _item.panchayatName = _cursor.getString(_cursorIndexOfPanchayatName);
        }
        if (_cursor.isNull(_cursorIndexOfVillageName)) {
          _item.villageName = null;
        } else {
          _item.villageName = _cursor.getString(_cursorIndexOfVillageName);
        }
        if (_cursor.isNull(_cursorIndexOfVillagecode)) {
          _item.villagecode = null;
        } else {
          _item.villagecode = _cursor.getString(_cursorIndexOfVillagecode);
        }
        if (_cursor.isNull(_cursorIndexOfBeneficiaryName)) {
          _item.beneficiaryName = null;
        } else {
          _item.beneficiaryName = _cursor.getString(_cursorIndexOfBeneficiaryName);
        }
        if (_cursor.isNull(_cursorIndexOfFatherHusbandname)) {
          _item.fatherHusbandname = null;
        } else {
          _item.fatherHusbandname = _cursor.getString(_cursorIndexOfFatherHusbandname);
        }
        if (_cursor.isNull(_cursorIndexOfHouseStatus)) {
          _item.houseStatus = null;
        } else {
          _item.houseStatus = _cursor.getString(_cursorIndexOfHouseStatus);
        }
        if (_cursor.isNull(_cursorIndexOfHouseStatusname)) {
          _item.houseStatusname = null;
        } else {
          _item.houseStatusname = _cursor.getString(_cursorIndexOfHouseStatusname);
        }
        if (_cursor.isNull(_cursorIndexOfSanctionFinYear)) {
          _item.sanctionFinYear = null;
        } else {
          _item.sanctionFinYear = _cursor.getString(_cursorIndexOfSanctionFinYear);
        }
        if (_cursor.isNull(_cursorIndexOfLastSyncedOn)) {
          _item.lastSyncedOn = null;
        } else {
          _item.lastSyncedOn = _cursor.getString(_cursorIndexOfLastSyncedOn);
        }
        if (_cursor.isNull(_cursorIndexOfIsImageuploaded)) {
          _item.isImageuploaded = null;
        } else {
          _item.isImageuploaded = _cursor.getString(_cursorIndexOfIsImageuploaded);
        }
        if (_cursor.isNull(_cursorIndexOfIsImageCaptured)) {
          _item.isImageCaptured = null;
        } else {
          _item.isImageCaptured = _cursor.getString(_cursorIndexOfIsImageCaptured);
        }
        // One entity is added per cursor row, in the order the database returns them. No ORDER BY
        // is applied.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads at most one image row for the regNo. It returns null when none exists, and only the
  // first row if several match.
  @Override
  public BenfImageEntity getBeneficiaryImageByRegNo(String regNo) {
    final String _sql = "SELECT * FROM beneficiary_image_table WHERE regNo = ?";
    // One bound argument, so the pooled query is acquired with size 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (regNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "regNo");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPanchayatCode = CursorUtil.getColumnIndexOrThrow(_cursor, "panchayatCode");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfBeneficiaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "beneficiaryName");
      final int _cursorIndexOfVillageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "villageCode");
      final BenfImageEntity _result;
      // Only the first row is mapped. Each null column becomes a null field rather than an empty
      // string.
      if(_cursor.moveToFirst()) {
        final String _tmpRegNo;
        if (_cursor.isNull(_cursorIndexOfRegNo)) {
          _tmpRegNo = null;
        } else {
          _tmpRegNo = _cursor.getString(_cursorIndexOfRegNo);
        }
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final String _tmpPanchayatCode;
        if (_cursor.isNull(_cursorIndexOfPanchayatCode)) {
          _tmpPanchayatCode = null;
        } else {
          _tmpPanchayatCode = _cursor.getString(_cursorIndexOfPanchayatCode);
        }
        final String _tmpAccuracy;
        if (_cursor.isNull(_cursorIndexOfAccuracy)) {
          _tmpAccuracy = null;
        } else {
          _tmpAccuracy = _cursor.getString(_cursorIndexOfAccuracy);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpBeneficiaryName;
        if (_cursor.isNull(_cursorIndexOfBeneficiaryName)) {
          _tmpBeneficiaryName = null;
        } else {
          _tmpBeneficiaryName = _cursor.getString(_cursorIndexOfBeneficiaryName);
        }
        final String _tmpVillageCode;
        if (_cursor.isNull(_cursorIndexOfVillageCode)) {
          _tmpVillageCode = null;
        } else {
          _tmpVillageCode = _cursor.getString(_cursorIndexOfVillageCode);
        }
        // Arguments must stay in the constructor's order, because all ten are strings and the
        // compiler will not catch a swap.
        _result = new BenfImageEntity(_tmpRegNo,_tmpDateTime,_tmpImage,_tmpLatitude,_tmpLongitude,_tmpPanchayatCode,_tmpAccuracy,_tmpRemark,_tmpBeneficiaryName,_tmpVillageCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column here is read and written as a plain string, so no
  // type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
