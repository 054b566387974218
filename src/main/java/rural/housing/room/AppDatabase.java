package rural.housing.room;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The Room store "room-database". Its implementation, AppDatabase_Impl, is written by hand because
 * Room's annotation processor does not run in this build; keep the two in step.
 */
@Database(entities = {BeneficiaryEntity.class, BenfImageEntity.class, EyeBlinkImage.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Version 2 added the eye-blink image copy.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `table_eye_blink` (`registrationId` TEXT NOT NULL, `houseStatusCode` TEXT NOT NULL, `imageEyeBlink` TEXT, PRIMARY KEY(`registrationId`))");
        }
    };

    public abstract RoomDao roomDao();
}
