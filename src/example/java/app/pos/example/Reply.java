/*
 * Records the single answer to one method call as a line of text. Success, error and
 * notImplemented all go through answer, and answered lets a waiting loop know when to stop.
 */
package app.pos.example;

import io.flutter.plugin.common.MethodChannel;

/** Plays Dart's side of one method call: keeps the answer as one line. */
public final class Reply implements MethodChannel.Result {
    private String answer;

    @Override
    public void success(Object result) {
        answer("success: " + result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        answer("error: " + errorCode + ": " + errorMessage + " (details: " + errorDetails + ")");
    }

    @Override
    public void notImplemented() {
        answer("notImplemented");
    }

    private void answer(String line) {
        // A second answer of any kind throws IllegalStateException naming both lines, so a call
        // answered twice fails at once and the first answer is kept.
        if (answer != null) {
            throw new IllegalStateException("Answered twice: " + answer + ", then " + line);
        }
        answer = line;
    }

    public boolean answered() {
        return answer != null;
    }

    @Override
    public String toString() {
        return answered() ? answer : "no answer";
    }
}
