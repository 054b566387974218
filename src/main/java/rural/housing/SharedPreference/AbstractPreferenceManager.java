/*
 * Subclasses get string storage plus a SavedAnswerObject kept as Gson JSON under a string key.
 * Both object methods go through saveString and readString, so a null object removes its key and a
 * missing key reads back as a null object.
 */
package rural.housing.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import rural.housing.ObjectClass.SavedAnswerObject;

/**
 * Thin wrapper over one private SharedPreferences file. Saving a null string removes the key, so
 * the next read returns the default.
 */
public abstract class AbstractPreferenceManager {
    private final SharedPreferences sharedPreferences;

    public AbstractPreferenceManager(Context ctx, String name, int version) {
        sharedPreferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void saveString(String key, String value) {
        if (value == null) {
            // apply() writes to disk in the background, and reads in this process see the change
            // at once.
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    protected String readString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    protected void saveAnswerObject(String key, SavedAnswerObject savedAnswerObject) {
        saveString(key, savedAnswerObject == null ? null : new Gson().toJson(savedAnswerObject));
    }

    protected SavedAnswerObject getSavedAnswerObject(String key) {
        String json = readString(key, null);
        // Gson turns the stored JSON back into a new SavedAnswerObject on every read.
        return json == null ? null : new Gson().fromJson(json, SavedAnswerObject.class);
    }

    public boolean clearPreferences() {
        // Unlike the apply() calls above, commit() writes synchronously and returns whether the
        // write succeeded.
        return sharedPreferences.edit().clear().commit();
    }
}
