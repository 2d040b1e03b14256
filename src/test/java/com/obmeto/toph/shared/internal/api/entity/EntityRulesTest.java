/*
 * Tests rules of the shared entity classes: how an ExceptionResponse becomes a typed
 * LibraryException, how messages come from codes and format arguments, how TransactionView picks
 * status text, BatchStatus lookup, and a Parcel round trip of the client Transaction. setUp gives
 * Base64Codec the Robolectric application context before each test, and gson comes from the same
 * GsonFactory as the app code.
 */
package com.obmeto.toph.shared.internal.api.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import app.core.util.Base64Codec;
import app.inject.GsonFactory;
import app.sdk.model.TransactionView;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.obmeto.softpos.shared.client.exception.LibraryBadAttestationException;
import com.obmeto.softpos.shared.client.exception.LibraryCardTransactionException;
import com.obmeto.softpos.shared.client.exception.LibraryNotReadyException;
import com.obmeto.softpos.shared.client.exception.LibraryOtherException;
import com.obmeto.softpos.shared.client.exception.LibrarySecurityException;
import com.obmeto.softpos.shared.client.exception.base.LibraryException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {
    private final Gson gson = GsonFactory.provideGson();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Base64Codec.setContextProvider(() -> context);
    }

    private LibraryException exception(String json) {
        // Parses the JSON into an ExceptionResponse, then converts it.
        return gson.fromJson(json, IntentEntities.Response.ExceptionResponse.class).toLibraryException();
    }

    @Test
    public void exceptionResponsesBecomeTheirLibraryExceptions() {
        LibraryException attestation = exception(
                "{\"exceptionType\":\"BAD_ATTESTATION\",\"code\":\"EXC_ATTESTATION_NOT_ATTESTED\",\"message\":\"m\"}");
        assertTrue(attestation instanceof LibraryBadAttestationException);
        assertEquals(TophExceptionCode.EXC_ATTESTATION_NOT_ATTESTED, attestation.code);
        // With no code, the JSON message is passed through.
        LibraryException notReady = exception("{\"exceptionType\":\"NOT_READY\",\"message\":\"m\"}");
        assertTrue(notReady instanceof LibraryNotReadyException);
        assertEquals("m", notReady.getMessage());
        // OTHER drops the code even when one is given, so code is null below.
        LibraryException other = exception("{\"exceptionType\":\"OTHER\",\"code\":\"EXC_NOT_READY_BAD_REQUEST\",\"message\":\"m\"}");
        assertTrue(other instanceof LibraryOtherException);
        assertNull(other.code);
        LibraryException card = exception("{\"exceptionType\":\"CARD_TRANSACTION\",\"message\":\"m\"}");
        assertTrue(card instanceof LibraryCardTransactionException);
        assertEquals("m", card.getMessage());
        // With no exceptionType the result is the base class itself, again with a null code.
        LibraryException untyped = exception("{\"message\":\"m\"}");
        assertEquals(LibraryException.class, untyped.getClass());
        assertNull(untyped.code);
    }

    @Test
    public void libraryExceptionMessagesComeFromTheirCodes() {
        assertEquals("Библиотека не готова",
                new LibrarySecurityException(TophExceptionCode.EXC_SECURITY_LIBRARY_NOT_READY).getMessage());
        // JSON numbers arrive as Double and are formatted as integers.
        LibraryException attempts = exception("{\"exceptionType\":\"SECURITY\","
                + "\"code\":\"EXC_SECURITY_EXCEED_NUMBER_OF_ATTEMPTS_APP_CODE\",\"formatArg\":5.0}");
        // The enum constant's format argument is shared state; clearing it before reading shows
        // this exception's message no longer depends on it and keeps later tests from seeing 5.
        TophExceptionCode.EXC_SECURITY_EXCEED_NUMBER_OF_ATTEMPTS_APP_CODE.setFormatArg(null);
        assertTrue(attempts.getMessage(), attempts.getMessage().endsWith("через 5 мин."));
    }

    @Test
    public void statusTextPrefersTheResponseCodeTable() {
        DataEntities.Transaction transaction = new DataEntities.Transaction();
        transaction.message = "Нет связи";
        // With only a message, the message is shown; a known response code such as "51" overrides
        // it, and an unknown code such as "X9" gives an empty string, not the message.
        assertEquals("Нет связи", new TransactionView(transaction).getStatusText());
        transaction.responseCode = "51";
        assertEquals("Недостаточно средств", new TransactionView(transaction).getStatusText());
        transaction.responseCode = "X9";
        assertEquals("", new TransactionView(transaction).getStatusText());
    }

    @Test
    public void batchStatusLooksUpExactValues() {
        assertEquals(DataEntities.BatchStatus.CLOSED, DataEntities.BatchStatus.byValue("Closed"));
        // Lookup is case-sensitive and throws for a mismatch rather than returning a default.
        assertThrows(IllegalArgumentException.class, () -> DataEntities.BatchStatus.byValue("closed"));
        assertEquals("Смена открыта",
                context.getString(DataEntities.BatchStatus.OPEN.getDescriptionStringRes()));
    }

    @Test
    public void deprecatedTransactionSurvivesAParcel() {
        // Gson makes the instance (its constructor is package-private), leaving the Bitmap out.
        Gson reader = gson.newBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                // Skips only fields declared as Bitmap.
                return field.getDeclaredClass() == Bitmap.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> type) {
                // No whole class is skipped.
                return false;
            }
        }).create();
        // The text values "Payment" and "Approved" must come back as PAYMENT and APPROVED after
        // the round trip.
        com.obmeto.toph.client.internal.api.entity.DataEntities.Transaction transaction = reader.fromJson(
                "{\"reference\":\"r1\",\"timestamp\":\"2026-01-02T03:04:05.000Z\",\"type\":\"Payment\","
                        + "\"amount\":1250,\"status\":\"Approved\",\"authCode\":\"123456\",\"currentBatch\":true}",
                com.obmeto.toph.client.internal.api.entity.DataEntities.Transaction.class);
        Parcel parcel = Parcel.obtain();
        transaction.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start instead of the end.
        parcel.setDataPosition(0);
        com.obmeto.toph.client.internal.api.entity.DataEntities.Transaction copy =
                com.obmeto.toph.client.internal.api.entity.DataEntities.Transaction.CREATOR.createFromParcel(parcel);
        assertEquals("r1", copy.reference);
        // Compared with the parsed object rather than a literal, so the check does not depend on
        // how the timestamp was parsed.
        assertEquals(transaction.timestamp, copy.timestamp);
        assertEquals(DataEntities.TransactionType.PAYMENT, copy.type);
        assertEquals(1250, copy.amount);
        assertEquals(DataEntities.TransactionStatus.APPROVED, copy.status);
        assertEquals("123456", copy.authCode);
        assertTrue(copy.currentBatch);
    }
}
