package paymentsheet;

import android.content.Context;

import coroutines.CoroutineContext;
import customer.CustomerDataSourceImpl;
import data.Repository;
import factory.Factory;
import functions.Function0;
import inject.Provider;
import logging.Logger;

import java.util.Set;

/**
 * Builds one of two objects from five injected providers, choosing by variant. Variant 0 builds a
 * b_2 from the values of all five providers, and any other value builds a CustomerDataSourceImpl.
 * Each get call reads the providers afresh and returns a new object.
 */
public final class DependencyFactory implements Factory {
    public final Provider contextProvider;
    public final Provider configProvider;
    public final Provider flagProvider;

    public final Provider firstDependencyProvider;
    public final Provider secondDependencyProvider;
    public final int variant;

    @Override
    public final Object get() {
        int kind = variant;
        Provider s1 = secondDependencyProvider;
        Provider s2 = firstDependencyProvider;
        Provider s3 = flagProvider;
        Provider s4 = contextProvider;

        // Only 0 selects the first branch; 1, -1 or any other value falls to default. The casts
        // throw ClassCastException if a provider yields a different type.
        switch (kind) {
            case 0:
                return new com.stripe.android.paymentsheet.b_2(
                        (Context) s4.get(),
                        (Repository) configProvider.get(),
                        (Boolean) s3.get(),
                        (Function0) s2.get(),
                        (Function0) s1.get()
                );
            default:
                // In this branch, contextProvider's value is read as a Repository. configProvider
                // itself is passed on, not its value.
                return new CustomerDataSourceImpl(
                        (Repository) s4.get(),
                        configProvider,
                        (Logger) s3.get(),
                        (CoroutineContext) s2.get(),
                        (Set) s1.get()
                );
        }
    }

    /**
     * Argument order fixes each provider's role: a0 to a4 fill the five fields in declaration
     * order.
     */
    public DependencyFactory(Provider a0, Provider a1, Provider a2, Provider a3, Provider a4, int variant) {
        this.variant = variant;
        contextProvider = a0;
        configProvider = a1;
        flagProvider = a2;
        firstDependencyProvider = a3;
        secondDependencyProvider = a4;
    }
}
