/*
 * Holds process-wide singletons for the app. When Android creates this Application, onCreate
 * stores the instance and builds a preference manager plus eight helper objects, each given the
 * application context, and static getters hand them to the rest of the code. Every getter returns
 * null until onCreate has run, so callers must run after the Application is created. The Room
 * database is separate: it is built lazily on the first getAppDatabase call and then reused for
 * the life of the process.
 */
package rural.housing;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import rural.housing.ObjectClass.BeneficiaryDetailsTabsObject;
import rural.housing.ObjectClass.BeneficiaryIdListObject;
import rural.housing.ObjectClass.FTOObject;
import rural.housing.ObjectClass.HouseNearMeObject;
import rural.housing.ObjectClass.QuestionObject;
import rural.housing.ObjectClass.SaveUploadObject;
import rural.housing.ObjectClass.ViewDetailsObject;
import rural.housing.ObjectClass.VillagePanchayatObject;
import rural.housing.SharedPreference.PmaygPreferenceManager;
import rural.housing.room.AppDatabase;

public class AwaasApp extends Application {
    /**
     * Stays null until the first getAppDatabase call; after that every call returns this same
     * instance.
     */
    private static AppDatabase appDatabase = null;
    private static BeneficiaryDetailsTabsObject beneficiaryDetailsTabsObject = null;
    private static BeneficiaryIdListObject beneficiaryIdListObject = null;
    private static FTOObject ftoObject = null;
    private static HouseNearMeObject houseNearMeObject = null;
    private static AwaasApp instance = null;
    private static PmaygPreferenceManager preferenceManager = null;
    private static QuestionObject questionObject = null;
    private static SaveUploadObject saveUploadObject = null;
    private static ViewDetailsObject viewDetailsObject = null;
    private static VillagePanchayatObject villagePanchayatObject = null;
    public static final String TAG = "AwaasApp";

    public static synchronized AwaasApp getInstance() {
        return instance;
    }

    public static PmaygPreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public static VillagePanchayatObject getVillagePanchayatObject() {
        return villagePanchayatObject;
    }

    public static BeneficiaryIdListObject getBeneficiaryIdListObject() {
        return beneficiaryIdListObject;
    }

    public static BeneficiaryDetailsTabsObject getBeneficiaryDetailsTabsObject() {
        return beneficiaryDetailsTabsObject;
    }

    public static SaveUploadObject getSaveUploadObject() {
        return saveUploadObject;
    }

    public static FTOObject getFtoObject() {
        return ftoObject;
    }

    public static HouseNearMeObject getHouseNearMeObject() {
        return houseNearMeObject;
    }

    public static ViewDetailsObject getViewDetailsObject() {
        return viewDetailsObject;
    }

    public static QuestionObject getQuestionObject() {
        return questionObject;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Each object gets the application context rather than an activity's, so holding it in a
        // static field does not keep a finished screen alive.
        preferenceManager = new PmaygPreferenceManager(getApplicationContext());
        villagePanchayatObject = new VillagePanchayatObject(getApplicationContext());
        beneficiaryIdListObject = new BeneficiaryIdListObject(getApplicationContext());
        beneficiaryDetailsTabsObject = new BeneficiaryDetailsTabsObject(getApplicationContext());
        saveUploadObject = new SaveUploadObject(getApplicationContext());
        ftoObject = new FTOObject(getApplicationContext());
        houseNearMeObject = new HouseNearMeObject(getApplicationContext());
        viewDetailsObject = new ViewDetailsObject(getApplicationContext());
        questionObject = new QuestionObject(getApplicationContext());
    }

    /**
     * Synchronized so two threads making the first call cannot build two databases. Only the first
     * call's context matters, and its application context is used so a passed activity is not
     * retained. The file is named room-database, and MIGRATION_1_2 lets a file at schema version 1
     * be upgraded to version 2 rather than rejected.
     */
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (appDatabase == null) {
            appDatabase = (AppDatabase) Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "room-database").addMigrations(AppDatabase.MIGRATION_1_2).build();
        }
        return appDatabase;
    }
}
