package allocation.reflect;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Creates objects without running their constructors, using the first
 * strategy the runtime supports.
 */
public abstract class InstanceAllocator
{
	/**
	 * Set exactly once in the static block below; every strategy attempt ends by choosing one of
	 * four allocators.
	 */
	public static final InstanceAllocator allocator;

	/**
	 * Pick the allocation strategy
	 */
	static
	{
		InstanceAllocator a;
		try
		{
			// Strategies are tried in order, and any exception moves on to the next one, so the
			// first one that resolves wins.
			Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");

			// Get the private static Unsafe instance from within the class
			Field f = unsafeClass.getDeclaredField("theUnsafe");
			// theUnsafe is a private field, so reflection must make it accessible before it can be
			// read.
			f.setAccessible(true);
			Object unsafeInstance = f.get(null);

			// Get the public allocateInstance method
			Method allocateInstanceMethod = unsafeClass.getMethod("allocateInstance", Class.class);

			a = new UnsafeAllocator(unsafeInstance, allocateInstanceMethod);
		} catch (Exception unsafeException)
		{
			try
			{
				// Fall back to ObjectStreamClass's hidden getConstructorId and newInstance
				Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
				getConstructorId.setAccessible(true);
				// The constructor id is looked up once for Object.class and reused for every
				// allocation.
				int constructorId = (int) getConstructorId.invoke(null, Object.class);
				Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
				newInstance.setAccessible(true);

				a = new ObjectStreamAllocator(constructorId, newInstance);
			} catch (Exception objectStreamException)
			{
				try
				{
					// Fall back to ObjectInputStream's hidden newInstance
					Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
					newInstance.setAccessible(true);

					a = new ObjectInputStreamAllocator(newInstance);
				} catch (Exception inputStreamException)
				{
					// Reached only when all three reflective lookups have thrown.
					a = new FallbackAllocator();
				}
			}
		}

		allocator = a;
	}

	/**
	 * Allocate an uninitialized object without running any of its constructors
	 *
	 * @param type Type of object to instantiate
	 * @param <T>  Generic type for return object's type
	 * @return New uninitialized object
	 * @throws Exception If the underlying allocation fails
	 */
	public abstract <T> T allocateInstance(Class<T> type) throws Exception;
}
