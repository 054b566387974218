/*
 * Holds one beneficiary row with panchayat and sanction details read from JSON, or a wrapper whose
 * data list holds many such rows. Jackson maps each snake_case key named in @JsonProperty onto the
 * field of the same name and skips unknown keys. Every value, dates included, stays a String for
 * the caller to parse.
 */
package rural.housing.InspectorLogin.Beneficiary;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BeneficiaryNew {
    /**
     * The key reg_no must match exactly. If it is absent, the field stays null rather than failing
     * the whole read, and the same holds for each field below.
     */
    @JsonProperty("reg_no")
    private String reg_no;
    @JsonProperty("beneficiary_name")
    private String beneficiary_name;
    @JsonProperty("panchayat_code")
    private String panchayat_code;
    @JsonProperty("panchayat_name")
    private String panchayat_name;
    @JsonProperty("caste")
    private String caste;
    @JsonProperty("sanction_no")
    private String sanction_no;
    @JsonProperty("sanction_date")
    private String sanction_date;
    @JsonProperty("completion_date")
    private String completion_date;

    public String getReg_no() {
        return reg_no;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public void setBeneficiary_name(String beneficiary_name) {
        this.beneficiary_name = beneficiary_name;
    }

    public String getPanchayat_code() {
        return panchayat_code;
    }

    public void setPanchayat_code(String panchayat_code) {
        this.panchayat_code = panchayat_code;
    }

    public String getPanchayat_name() {
        return panchayat_name;
    }

    public void setPanchayat_name(String panchayat_name) {
        this.panchayat_name = panchayat_name;
    }

    public String getCaste() {
        return caste;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }

    public String getSanction_no() {
        return sanction_no;
    }

    public void setSanction_no(String sanction_no) {
        this.sanction_no = sanction_no;
    }

    public String getSanction_date() {
        return sanction_date;
    }

    public void setSanction_date(String sanction_date) {
        this.sanction_date = sanction_date;
    }

    public String getCompletion_date() {
        return completion_date;
    }

    public void setCompletion_date(String completion_date) {
        this.completion_date = completion_date;
    }


    /**
     * Filled through getData and setData under the JSON key data, where each array element becomes
     * a nested BeneficiaryNew. It starts empty, so getData gives an empty list, not null, unless
     * setData(null) is called.
     */
    private List<BeneficiaryNew> data = new ArrayList<>();

    public List<BeneficiaryNew> getData() {
        return data;
    }

    public void setData(List<BeneficiaryNew> data) {
        this.data = data;
    }
}
