/*
 * Holds one dashboard entry's title and a flag marking it as new.
 */
package rural.housing.InspectorLogin;

public class DashboardItem {
    public String title;
    public boolean isNew;

    public DashboardItem(String title, boolean isNew) {
        this.title = title;
        this.isNew = isNew;
    }
}
