/*
 * A serializable holder for one village's name and code, read and written through plain getters
 * and setters.
 */
package rural.housing.additional;

import java.io.Serializable;

public class SchemeListBean implements Serializable {

	String VillageName,VillageCode;

	public String getVillageName() {
		return VillageName;
	}

	public void setVillageName(String villageName) {
		VillageName = villageName;
	}

	public String getVillageCode() {
		return VillageCode;
	}

	public void setVillageCode(String villageCode) {
		VillageCode = villageCode;
	}

}
