/*
 * Keeps the current beneficiary's id and name in static fields, so the static getters and every
 * instance's setters share one value pair. getInstance builds a new object on each call, but that
 * object writes to those same static fields.
 */
package rural.housing.InspectorLogin.BeneficiaryDetail;

public class BeneficiaryDetail {

    private static BeneficiaryDetail beneficiaryDetail;
    private static String beneficiaryId;
    private static String beneficiaryName;

    public static final BeneficiaryDetail getInstance() {
        beneficiaryDetail = new BeneficiaryDetail();
        return beneficiaryDetail;
    }

    public static String getBeneficiaryId () {
        return beneficiaryId;
    }

    public void setBeneficiaryId(String beneficiaryId) { BeneficiaryDetail.beneficiaryId = beneficiaryId; }

    public static String getBeneficiaryName() { return beneficiaryName; }

    public void setBeneficiaryName(String beneficiaryName) { BeneficiaryDetail.beneficiaryName = beneficiaryName; }
}
