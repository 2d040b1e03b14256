/*
 * Names EMV kernels by their string labels, finds them by label through a map built once from all
 * the constants, and maps each kernel to a payment system.
 */
package app.sdk.model;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * EMV kernel systems, mapped to their payment systems.
 */
public enum KernelSystem {
    NONE("NONE"),
    MCHIP2("MChip2"),
    VSDC2("VSDC2"),
    MIR1("Mir1"),
    MIR2("Mir2");

    /**
     * Keys are the labels and values are the constants themselves; if two constants shared a
     * label, toMap would throw during class initialization.
     */
    private static final Map<String, KernelSystem> MAP = Stream.of(KernelSystem.values())
            .collect(Collectors.toMap(KernelSystem::getValue, KernelSystemIdentity.INSTANCE));

    private String value;

    public static KernelSystem getKernelSystem(String kernelName) {
        // Matching is case-sensitive and unknown names give NONE: "MChip2" gives MCHIP2, but
        // "mchip2" gives NONE.
        return MAP.getOrDefault(kernelName, NONE);
    }

    KernelSystem(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public PaymentSystem toPaymentSystem() {
        // Both Mir kernels map to MIR, and NONE falls through to the default branch.
        switch(this) {
            case VSDC2:
                return PaymentSystem.VISA;
            case MCHIP2:
                return PaymentSystem.MASTERCARD;
            case MIR1:
            case MIR2:
                return PaymentSystem.MIR;
            default: return PaymentSystem.NONE;
        }
    }
}
