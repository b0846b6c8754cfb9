/*
 * Attaches one throwable as suppressed to another through reflection. Throwable's addSuppressed is
 * looked up once in a lazily loaded holder class, and the call is skipped where no such method is
 * found. Any failure is rethrown unchecked and unwrapped. getSuppressionStrategy returns a fresh
 * default strategy on each call.
 */
package app.errors;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import strategy.DefaultSuppressionStrategy;
import strategy.SuppressionStrategy;

public class ThrowableHelper {
	public SuppressionStrategy getSuppressionStrategy() {
		return new DefaultSuppressionStrategy();
	}

	public void addSuppressed(Throwable cause, Throwable exception) {
		try {
			Intrinsics.checkNotNullParameter(cause, "cause");
			Intrinsics.checkNotNullParameter(exception, "exception");

			// The first access here runs the holder's static initializer.
			Method addSuppressedMethod = ThrowableHelper.SuppressedMethodCache.addSuppressedMethod;

			// When the lookup found nothing, the suppression silently does nothing.
			if (addSuppressedMethod != null) {
				addSuppressedMethod.invoke(cause, exception);
			}
		} catch (Throwable thrown) {
			// This also covers the null-parameter checks and InvocationTargetException from
			// invoke, and rethrows them as they are.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased and unchecked, so it never throws ClassCastException. The return type
		// lets callers write throw.
		throw (T) thrown;
	}


	private static final class SuppressedMethodCache {
		public static final SuppressedMethodCache instance = new SuppressedMethodCache();
		public static final Method addSuppressedMethod;
		public static final Method getSuppressedMethod;

		static {
			// getMethods lists public methods, inherited ones included.
			Method[] methods = Throwable.class.getMethods();
			Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
			int length = methods.length;

			// first addSuppressed overload taking a single Throwable
			Method candidate = null;
			for (int index = 0; index < length; ++index) {
				Method method = methods[index];
				if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
					Class[] parameterTypes = method.getParameterTypes();
					Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
					// singleOrNull yields null unless there is exactly one parameter, so overloads
					// of any other arity are skipped.
					if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
						candidate = method;
						break;
					}
				}
			}

			addSuppressedMethod = candidate;

			Method getSuppressed = null;
			// Takes the first method named getSuppressed, whatever its parameters.
			for (int i = 0; i < length; ++i) {
				Method method = methods[i];
				if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
					getSuppressed = method;
					break;
				}
			}

			getSuppressedMethod = getSuppressed;
		}
	}
}
