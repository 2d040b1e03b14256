package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.pos.example.Harness;
import app.sdk.model.TransactionStatus;
import app.sdk.outcome.TransactionOutcome;
import app.sdk.result.TransactionResult;

import com.obmeto.softpos.shared.client.entites.IntentEntities;
import com.obmeto.softpos.shared.client.exception.LibrarySecurityException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;
import com.obmeto.toph.shared.internal.api.entity.DataEntities;

import io.reactivex.observers.TestObserver;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.softpos.SoftPosAppActivity;

@RunWith(RobolectricTestRunner.class)
public class SoftPosSdkTest {
    @Test
    public void handshakeThenTransaction() {
        Activity activity = Harness.start().activity();
        SoftPosApi api = new SoftPosSdk.Builder().setActivity(activity).build().getPaymentApi();

        // No handshake has run yet, so this fails at once with EXC_SECURITY_LIBRARY_NOT_READY.
        TestObserver<TransactionOutcome> early = api.startTransaction(request()).test();
        early.assertError(e -> ((LibrarySecurityException) e).code
                == TophExceptionCode.EXC_SECURITY_LIBRARY_NOT_READY);

        // Subscribing starts the external activity; the single value arrives only after answer
        // returns its result.
        TestObserver<TransactionResult> handshake = api.getPaymentSystems().test();
        answer(activity, api);
        handshake.assertValueCount(1);

        TestObserver<TransactionOutcome> payment = api.startTransaction(request()).test();
        answer(activity, api);
        TransactionOutcome outcome = payment.values().get(0);
        assertEquals(TransactionStatus.TRANSACTION_APPROVED, outcome.getState());
        assertEquals("tx-1", outcome.getTransactionId());
        // 12.50 from the request comes back as 1250 minor units.
        assertEquals(Long.valueOf(1250), outcome.getTransactionView().getAmount());
        assertEquals("Одобрено", outcome.getTransactionView().getStatusText());
        assertTrue(outcome.getTransactionView().getMaskedPan().startsWith("440043"));
    }

    private static IntentEntities.Request.TransactionRequest request() {
        // The id "tx-1" is checked again on the outcome.
        return new IntentEntities.Request.TransactionRequest("tx-1",
                DataEntities.TransactionType.PAYMENT, new BigDecimal("12.50"),
                IntentEntities.PaymentType.NFC, 398);
    }

    /** Plays the host app: runs the Soft POS app for the SDK's intent and hands its answer back. */
    static void answer(Activity activity, SoftPosApi api) {
        // Takes the most recent pending start, so each answer call must follow exactly one started
        // intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivity app = shadowOf(Robolectric.buildActivity(SoftPosAppActivity.class,
                started.intent).setup().get());
        // Passes the original request code so the SDK can match the result to its pending call.
        api.getActivityResultListener().onActivityResult(activity, started.requestCode,
                app.getResultCode(), app.getResultIntent());
    }
}
