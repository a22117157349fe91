/*
 * Creates a presenter by reflection. It walks up from the running class to the class whose
 * superclass lies in this package, reads that class's generic superclass and instantiates its
 * second type argument with the no-argument constructor. Every failure ends in null instead of an
 * exception.
 */
package com.zalviria.paimai.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.BasePresenter;

/**
 * Creates a screen's presenter from the second type argument of its generic MVP base (the screens
 * have no createPresenter()). A raw base, a type variable or a failed construction gives null.
 */
final class PresenterFactory {
    private PresenterFactory() {
    }

    /** screen: the running class; the type arguments are read where it meets an MVP base. */
    @SuppressWarnings("unchecked")
    static <P extends BasePresenter<?>> P create(Class<?> screen) {
        try {
            Class<?> c = screen;
            // For Foo extends MVPBaseActivity<FooView, FooPresenter> the walk stops at Foo; if no
            // superclass is in this package, getSuperclass finally gives null, and the exception
            // that follows is caught and null is returned.
            while (c.getSuperclass().getPackage() != PresenterFactory.class.getPackage()) {
                c = c.getSuperclass();
            }
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[1];
            // A parameterized presenter such as P<X> is reduced to its raw class P.
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (!(arg instanceof Class)) {
                return null;
            }
            // Needs an accessible no-argument constructor; without one, newInstance throws and the
            // catch returns null.
            return (P) ((Class<?>) arg).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
