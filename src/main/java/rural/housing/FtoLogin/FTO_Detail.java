/*
 * Holds one entry of the tracking response as plain strings, with no validation. Each field is
 * null until its setter runs, and FTOTrackingActivity sets all fourteen from the JSON keys of the
 * same names. The fields form an identifier pair and six stages, each a status flag plus a date.
 * displayFTO compares each flag with "Y" and "N" and shows the stage's date only when the flag is
 * "Y".
 */
package rural.housing.FtoLogin;

public class FTO_Detail {
    /**
     * fto_no becomes the id stored for the details screen, and together with UniqueMessageId it
     * fills the two header text views.
     */
    private String fto_no;
    private String UniqueMessageId;
    /**
     * Each stage flag is paired with the date field declared right after it: SendToPfms with
     * SendToPfmsDate, AckStatus with AckDate, and so on.
     */
    private String SendToPfms;
    private String SendToPfmsDate;
    private String RecAtPfms;
    private String RecAtPfmsDate;
    private String SendToBank;
    private String SendToBankDate;
    private String AckStatus;
    private String AckDate;
    private String DebitStatus;
    private String DebitDate;
    private String BenStatus;
    private String BenDate;

    public String getFto_no() {
        return fto_no;
    }

    public void setFto_no(String fto_no) {
        this.fto_no = fto_no;
    }

    public String getUniqueMessageId() {
        return UniqueMessageId;
    }

    public void setUniqueMessageId(String uniqueMessageId) {
        UniqueMessageId = uniqueMessageId;
    }

    public String getSendToPfms() {
        return SendToPfms;
    }

    public void setSendToPfms(String sendToPfms) {
        SendToPfms = sendToPfms;
    }

    public String getSendToPfmsDate() {
        return SendToPfmsDate;
    }

    public void setSendToPfmsDate(String sendToPfmsDate) {
        SendToPfmsDate = sendToPfmsDate;
    }

    public String getRecAtPfms() {
        return RecAtPfms;
    }

    public void setRecAtPfms(String recAtPfms) {
        RecAtPfms = recAtPfms;
    }

    public String getRecAtPfmsDate() {
        return RecAtPfmsDate;
    }

    public void setRecAtPfmsDate(String recAtPfmsDate) {
        RecAtPfmsDate = recAtPfmsDate;
    }

    public String getSendToBank() {
        return SendToBank;
    }

    public void setSendToBank(String sendToBank) {
        SendToBank = sendToBank;
    }

    public String getSendToBankDate() {
        return SendToBankDate;
    }

    public void setSendToBankDate(String sendToBankDate) {
        SendToBankDate = sendToBankDate;
    }

    public String getAckStatus() {
        return AckStatus;
    }

    public void setAckStatus(String ackStatus) {
        AckStatus = ackStatus;
    }

    public String getAckDate() {
        return AckDate;
    }

    public void setAckDate(String ackDate) {
        AckDate = ackDate;
    }

    public String getDebitStatus() {
        return DebitStatus;
    }

    public void setDebitStatus(String debitStatus) {
        DebitStatus = debitStatus;
    }

    public String getDebitDate() {
        return DebitDate;
    }

    public void setDebitDate(String debitDate) {
        DebitDate = debitDate;
    }

    public String getBenStatus() {
        return BenStatus;
    }

    public void setBenStatus(String benStatus) {
        BenStatus = benStatus;
    }

    public String getBenDate() {
        return BenDate;
    }

    public void setBenDate(String benDate) {
        BenDate = benDate;
    }
}
