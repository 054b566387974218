/*
 * Checks every static int field in each nested class of the app's R and the maps library's R,
 * skipping styleable. Each id must resolve in the loaded resources to an entry whose name, with
 * dots turned into underscores, equals the field name. Failure messages name the group and field,
 * for example layout.activity_main.
 */
package rural.housing;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Every id of the committed R classes names the same resource in the built resource table. */
@RunWith(RobolectricTestRunner.class)
public class CommittedRTest {
    @Test
    public void committedIdsMatchTheResourceTable() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : new Class<?>[]{R.class, com.google.android.gms.maps.R.class}) {
            for (Class<?> group : type.getDeclaredClasses()) {
                for (Field field : group.getDeclaredFields()) {
                    // Styleable fields are skipped because they are array indexes, not resource
                    // ids; fields that are not static ints are skipped too.
                    if (group.getSimpleName().equals("styleable") || field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // getResourceEntryName throws for an id that is absent from the table, which
                    // also fails the test.
                    String name = resources.getResourceEntryName(field.getInt(null));
                    // Resource names can contain dots, as style names do, and R writes these as
                    // underscores.
                    assertEquals(group.getSimpleName() + "." + field.getName(), field.getName(), name.replace('.', '_'));
                }
            }
        }
    }
}
