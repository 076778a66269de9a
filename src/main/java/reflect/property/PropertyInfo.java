/*
 * Mutable holder of the reflection handles and modifiers for one property; the int constructor
 * leaves every field null or zero.
 */
package reflect.property;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PropertyInfo {
	public String name;// 名称
	public Class<?> type;// 类型
	public Method getter;// get方法
	public Method setter;// set方法
	public Field field;// 字段
	public int modifiers;// 属性访问修饰符
	
	public PropertyInfo(){
		throw null;
	}

	public PropertyInfo(int i){
		
	}
}
