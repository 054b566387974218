/*
 * Mutable holder for one location selection: codes and names at block, panchayat and village
 * level, plus finYear, state code, scheme code, inspection level and the two LGD codes, all kept
 * as strings. Every field has a plain getter and setter with no checks, so each value stays null
 * until set, and callers must fill whatever later screens read. The context given to the
 * constructor can be read back or replaced.
 */
package rural.housing.ObjectClass;

import android.content.Context;

public class VillagePanchayatObject {
    /**
     * Codes are held as strings, so leading zeros are kept as given and no numeric range is
     * enforced.
     */
    private String panchayatCode, panchayatName, blockCode, blockName, villageName, villageCode, inspectionLevel;
    /**
     * These are set separately from the names above, so a filled name does not imply a filled
     * code.
     */
    private String finYear, stateCode, schemeCode, blockLgdCode, panchayatLgdCode;
    private Context mContext;

    public VillagePanchayatObject(Context context) {
        this.mContext = context;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Replaces the context held since construction; nothing else in the class reads it.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getFinYear() {
        return finYear;
    }

    public void setFinYear(String finYear) {
        this.finYear = finYear;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getPanchayatCode() {
        return panchayatCode;
    }

    public void setPanchayatCode(String panchayatCode) {
        this.panchayatCode = panchayatCode;
    }

    public String getPanchayatName() {
        return panchayatName;
    }

    public void setPanchayatName(String panchayatName) {
        this.panchayatName = panchayatName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public String getInspectionLevel() {
        return inspectionLevel;
    }

    public void setInspectionLevel(String inspectionLevel) {
        this.inspectionLevel = inspectionLevel;
    }

    public String getBlockLgdCode() {
        return blockLgdCode;
    }

    public void setBlockLgdCode(String blockLgdCode) {
        this.blockLgdCode = blockLgdCode;
    }

    public String getPanchayatLgdCode() {
        return panchayatLgdCode;
    }

    public void setPanchayatLgdCode(String panchayatLgdCode) {
        this.panchayatLgdCode = panchayatLgdCode;
    }


}
