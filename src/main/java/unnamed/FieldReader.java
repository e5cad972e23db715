/*
 * Reads one field of an object by reflection. It looks the field up only among the fields declared
 * directly on the given class and opens it with setAccessible. It returns null both when no class
 * is given and when the lookup or the access fails.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;

public class FieldReader {

    public static Object getFieldValue(Object object, Class<?> fieldClazz, String fieldName) {
        long startTime = System.currentTimeMillis();
        // A null class returns null at once, so callers cannot tell this case from a field whose
        // value is null.
        if(fieldClazz == null){
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1689662218846L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        Field field = null;
        Object result = null;
        try {
            // getDeclaredField does not see inherited fields, so fieldClazz must be the class that
            // declares the field. For a static field the object argument may be null.
            field = fieldClazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            result = field.get(object);
        } catch (Throwable e) {
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1689662218846L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662218846L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;

    }
}
