package rural.housing.ObjectClass;

import android.content.Context;

/**
 * Carries the FTO tracking request (JSON text) and the FTO number picked from its result.
 */
public class FTOObject {
    private String json;
    private String id;
    private Context mContext;

    public FTOObject(Context ctx) {
        this.mContext = ctx;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
