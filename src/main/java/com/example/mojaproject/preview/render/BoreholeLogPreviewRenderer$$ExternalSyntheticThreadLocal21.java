/*
 * A ThreadLocal whose starting value for each thread comes from the supplier given at
 * construction.
 */
package com.example.mojaproject.preview.render;

import java.util.function.Supplier;

public final class BoreholeLogPreviewRenderer$$ExternalSyntheticThreadLocal21 extends
        ThreadLocal {
    public final Supplier initialValueSupplier;

    public BoreholeLogPreviewRenderer$$ExternalSyntheticThreadLocal21(
            Supplier supplier) {
        this.initialValueSupplier = supplier;
    }

    @Override
    protected Object initialValue() {
        // Runs on a thread's first get() without a prior set, so the supplier is called once per
        // such thread.
        return this.initialValueSupplier.get();
    }
}
