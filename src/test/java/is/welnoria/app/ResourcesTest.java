/* Checks that every id R.java declares names that resource in the app's aapt-built package. */
package is.welnoria.app;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public final class ResourcesTest {
  @Test
  public void everyIdGivesItsResource() throws Exception {
    final Resources res = RuntimeEnvironment.getApplication().getResources();
    int count = 0;
    // Each nested class of R is one resource type, such as string, and each of its public int
    // fields is one id.
    for (final Class<?> type : R.class.getClasses()) {
      for (final Field field : type.getFields()) {
        final int id = field.getInt(null);
        // Underscores become dots on both sides because aapt turns dots in resource names into
        // underscores in field names, so an entry a.b still matches field a_b.
        assertEquals(type.getSimpleName() + "/" + field.getName().replace('_', '.'),
            res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('_', '.'));
        count++;
      }
    }
    // The total is fixed at 16 ids, so adding or removing a resource means updating this number.
    assertEquals(16, count);
    assertEquals("Welnoria", res.getString(R.string.app_name));
  }
}
