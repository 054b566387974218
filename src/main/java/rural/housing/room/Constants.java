package rural.housing.room;

public class Constants {
    // Names of the tables in the database
    public static final String TABLE_BENEFICIARY = "beneficiary_table";
    /**
     * Must match the tableName literal on BenfImageEntity and the DAO queries.
     */
    public static final String TABLE_BENEFICIARY_IMAGE = "beneficiary_image_table";
    public static final String TABLE_EYE_BLINK = "table_eye_blink";
}
