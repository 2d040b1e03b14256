/*
 * An identity function that returns its argument cast to KernelSystem; KernelSystem uses it as the
 * value mapper when it builds its label lookup map.
 */
package app.sdk.model;

import java.util.function.Function;

public final class KernelSystemIdentity implements Function<Object, KernelSystem> {
    public static final KernelSystemIdentity INSTANCE = new KernelSystemIdentity();

    private KernelSystemIdentity() {}

    @Override
    public final KernelSystem apply(Object kernelSystem) {
        return (KernelSystem) kernelSystem;
    }
}
