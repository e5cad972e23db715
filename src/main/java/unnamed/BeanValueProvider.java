/*
 * Supplies property values read from a bean's getter methods, keyed by property name. The
 * constructor builds the property map once from the target's class, and both lookups use it,
 * falling back to the key with its first character upper-cased by StrUtil.upperFirstAndAddPre with
 * an empty prefix. Getter failures are rethrown as UtilException or turned into null, depending on
 * the constructor flag.
 */
package unnamed;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.PropDesc;
import cn.hutool.core.exceptions.UtilException;
import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Bean值提供者
 *
 */
public class BeanValueProvider implements ValueProvider<String> {

	/**
	 * Bean对象
	 */
	private Object target;
	/**
	 * 读取失败是否抛出异常
	 */
	private boolean throwOnError;

	/**
	 * Built once in the constructor, with case-insensitive keys when ignoreCase is set.
	 */
	final Map<String, PropDesc> propertyMap;

	/**
	 * 构造
	 *
	 * @param target Bean对象
	 * @param isIgnoreError 是否忽略错误，忽略时返回null
	 * @param ignoreCase 是否忽略大小写
	 */
	public BeanValueProvider(Object target, boolean ignoreCase, boolean isIgnoreError) {
		this.target = target;
		this.throwOnError = !isIgnoreError;
		// Calls getClass on target, so a null target throws NullPointerException here.
		propertyMap = BeanUtil.getBeanDesc(target.getClass()).getPropMap(ignoreCase);
	}

	@Override
	public Object getValue(String key, Type valueType) {
		PropDesc pd = propertyMap.get(key);
		if (null == pd) {
			// Only boolean targets retry with the altered key, so "open" also matches a property
			// "Open".
			if (Boolean.class == valueType || Boolean.TYPE == valueType) {
				// 布尔类型按变换后的键名再查找一次
				pd = propertyMap.get(StrUtil.upperFirstAndAddPre(key, ""));
			}
		}
		if (null != pd) {
			final Method readMethod = pd.getGetter();
			if (null != readMethod) {
				try {
					return readMethod.invoke(target);
				} catch (Exception e) {
					// When errors are ignored, control falls through to return null, the same
					// result as a missing property or getter.
					if (this.throwOnError) {
						throw new UtilException(e, "Inject [{}] error!", key);
					}
				}
			}
		}
		return null;
	}

	@Override
	public boolean hasProperty(String key) {
		final boolean result = propertyMap.containsKey(key);
		if (result) {
			return true;
		}

		// This fallback applies for every type, so hasProperty can be true where getValue returns
		// null for a non-boolean type.
		return propertyMap.containsKey(StrUtil.upperFirstAndAddPre(key, ""));
	}
}
