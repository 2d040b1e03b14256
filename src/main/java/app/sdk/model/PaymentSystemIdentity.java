/*
 * An identity function that returns its argument cast to PaymentSystem; PaymentSystem uses it as
 * the value mapper when it builds its label lookup map.
 */
package app.sdk.model;

import java.util.function.Function;

public final class PaymentSystemIdentity implements Function<Object, PaymentSystem> {
    public static final PaymentSystemIdentity INSTANCE = new PaymentSystemIdentity();

    private PaymentSystemIdentity() {}

    @Override
    public final PaymentSystem apply(Object paymentSystem) {
        return (PaymentSystem) paymentSystem;
    }
}
