/*
 * Checks how KernelSystem and PaymentSystem look up strings and map to each other, including which
 * inputs fall back to NONE.
 */
package app.sdk.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemLookupTest {

    @Test
    public void kernelSystemLooksUpDisplayValuesCaseSensitively() {
        assertEquals(KernelSystem.MCHIP2, KernelSystem.getKernelSystem("MChip2"));
        // Lookup is by exact display value; a lowercase match, an unknown value and null all give
        // NONE rather than throwing.
        assertEquals(KernelSystem.NONE, KernelSystem.getKernelSystem("mchip2"));
        assertEquals(KernelSystem.NONE, KernelSystem.getKernelSystem("Unknown"));
        assertEquals(KernelSystem.NONE, KernelSystem.getKernelSystem(null));
    }

    @Test
    public void kernelSystemMapsToPaymentSystem() {
        // Both MIR kernels map to the same payment system.
        assertEquals(PaymentSystem.MIR, KernelSystem.MIR1.toPaymentSystem());
        assertEquals(PaymentSystem.MIR, KernelSystem.MIR2.toPaymentSystem());
        assertEquals(PaymentSystem.VISA, KernelSystem.VSDC2.toPaymentSystem());
        assertEquals(PaymentSystem.MASTERCARD, KernelSystem.MCHIP2.toPaymentSystem());
        assertEquals(PaymentSystem.NONE, KernelSystem.NONE.toPaymentSystem());
    }

    @Test
    public void paymentSystemLooksUpShortNames() {
        assertEquals(PaymentSystem.MASTERCARD, PaymentSystem.getPaymentSystem("MC"));
        // Lookup keys on short names such as "MC"; the full enum name is not accepted.
        assertEquals(PaymentSystem.NONE, PaymentSystem.getPaymentSystem("MASTERCARD"));
        assertEquals(PaymentSystem.NONE, PaymentSystem.getPaymentSystem(null));
    }
}
