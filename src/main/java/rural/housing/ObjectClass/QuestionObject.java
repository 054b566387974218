/*
 * Mutable holder for one JSONObject, kept by reference and null until setJsonObject is called.
 */
package rural.housing.ObjectClass;

import android.content.Context;

import org.json.JSONObject;

public class QuestionObject {
    private JSONObject jsonObject;
    private Context mContext;

    public QuestionObject(Context ctx) {
        this.mContext = ctx;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
