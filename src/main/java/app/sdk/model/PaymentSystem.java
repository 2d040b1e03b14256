/*
 * Payment systems are keyed by short labels, and the lookup map is built from all the constants
 * when the enum initializes.
 */
package app.sdk.model;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Payment systems, looked up by their short names.
 */
public enum PaymentSystem {
    NONE("NONE"),
    MASTERCARD("MC"),
    VISA("VISA"),
    MIR("MIR");

    private static final Map<String, PaymentSystem> MAP = Stream.of(PaymentSystem.values())
            .collect(Collectors.toMap(PaymentSystem::getValue, PaymentSystemIdentity.INSTANCE));

    private String value;

    public static PaymentSystem getPaymentSystem(String paymentSystemName) {
        PaymentSystem paymentSystem = MAP.get(paymentSystemName);
        // Any label not in the map gives NONE. Lookup uses the short label, so "MC" gives
        // MASTERCARD, while "MASTERCARD" or "Visa" gives NONE.
        return paymentSystem != null ? paymentSystem : NONE;
    }

    PaymentSystem(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
