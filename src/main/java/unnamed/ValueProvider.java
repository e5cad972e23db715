package unnamed;

import java.lang.reflect.Type;

/**
 * 按键提供值
 *
 * @param <T> 键的类型
 */
public interface ValueProvider<T> {

    Object getValue(T key, Type valueType);

    boolean hasProperty(T key);
}
