package app.qualedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.pos.example.Harness;
import app.pos.example.Reply;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.softpos.SoftPosAppActivity;

@RunWith(RobolectricTestRunner.class)
public class QualedexPluginTest {
    private static final String CHANNEL = "kz.prosklad.qualedex";
    /**
     * The amount arrives as a decimal and is answered in minor units: 12.50 becomes 1250.
     */
    private static final Map<String, String> PAYMENT = Map.of("amount", "12.50");

    @Test
    public void paysThroughTheSdkAndAnswersTheMap() throws Exception {
        Harness harness = Harness.start();
        String answer = harness.call(CHANNEL, "startTransaction", PAYMENT).toString();
        // Matches a 36-character id, a 12-digit reference number, and a masked PAN of 6 digits, 6
        // asterisks and 4 digits.
        assertTrue(answer, answer.matches("success: \\{id=[-0-9a-f]{36}, referenceNumber=\\d{12}, "
                + "state=TRANSACTION_APPROVED, timestamp=\\d{4}-.+, amount=1250, maskedPan=440043\\*{6}\\d{4}, "
                + "currency=398, message=Одобрено, responseCode=00, isSuccessful=true}"));
        assertEquals("error: InvalidArguments: Argument 'amount' of type double is required (details: null)",
                harness.call(CHANNEL, "startTransaction", Map.of()).toString());
    }

    @Test
    public void declinedPaymentIsATransactionError() throws Exception {
        Harness harness = Harness.start();
        SoftPosAppActivity.declineTransactions();
        assertEquals("error: TransactionError: Отказ (details: null)",
                harness.call(CHANNEL, "startTransaction", PAYMENT).toString());
    }

    @Test
    public void notReadyRefusalVerifiesAgainAndRetriesThePayment() throws Exception {
        Harness harness = Harness.start();
        assertTrue(harness.call(CHANNEL, "startTransaction", PAYMENT).toString().startsWith("success:"));
        // The Soft POS app restarts and forgets the handshake: it refuses the next payment as not ready.
        SoftPosAppActivity.reset();
        // Still approved, so after the not-ready refusal the plugin verifies again and retries the
        // same payment.
        String answer = harness.call(CHANNEL, "startTransaction", PAYMENT).toString();
        assertTrue(answer, answer.contains("state=TRANSACTION_APPROVED"));
    }

    @Test
    public void aSecondCallWhilePayingIsRefused() throws Exception {
        Harness harness = Harness.start();
        Reply first = harness.send(CHANNEL, "startTransaction", PAYMENT);
        // The second call is refused at once while the first is still open.
        assertEquals("error: InvalidState: Transaction already in progress (details: null)",
                harness.send(CHANNEL, "startTransaction", PAYMENT).toString());
        // The refusal leaves the first payment to complete normally.
        assertTrue(harness.await(first).toString().startsWith("success:"));
    }

    @Test
    public void paymentOutlivesAConfigurationChange() throws Exception {
        Harness harness = Harness.start();
        Reply reply = harness.send(CHANNEL, "startTransaction", PAYMENT);
        // The activity is recreated between send and await, and the payment still answers.
        harness.changeConfiguration();
        assertTrue(harness.await(reply).toString().startsWith("success:"));
    }
}
