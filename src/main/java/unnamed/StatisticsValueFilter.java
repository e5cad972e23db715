/*
 * A fastjson property filter that lets a property be serialized only when its value is non-null
 * and its name is a field declared in the given class or one of its superclasses.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * 统计数据序列化的过滤：只上报统计类及其父类声明的字段，跳过未设置（null）的值
 */
public class StatisticsValueFilter implements PropertyFilter {

    private final Set<String> fieldNames = new HashSet<>();

    public StatisticsValueFilter(Class<?> type) {
        // The walk stops before Object, and private and static fields count too.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                fieldNames.add(field.getName());
            }
        }
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        return value != null && fieldNames.contains(name);
    }
}
