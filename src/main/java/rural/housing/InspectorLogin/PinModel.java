package rural.housing.InspectorLogin;

/**
 * The saved inspector PIN with the user name it belongs to, stored as JSON by
 * PmaygPreferenceManager.setPIN.
 */
public class PinModel {
    private String userName;
    private String pin;

    public PinModel(String userName, String pin) {
        this.userName = userName;
        this.pin = pin;
    }

    public String getUserName() {
        return userName;
    }

    public String getPin() {
        return pin;
    }
}
