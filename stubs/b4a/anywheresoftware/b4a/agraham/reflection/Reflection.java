// B4A stand-in (README): runs a method of Target.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public Object RunMethod(String method) throws Exception {
		return run(Target.getClass().getMethod(method));
	}

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return run(Target.getClass().getMethod(method, Class.forName(type)), arg);
	}

	private Object run(Method m, Object... args) throws Exception {
		m.setAccessible(true);
		return m.invoke(Target, args);
	}
}
