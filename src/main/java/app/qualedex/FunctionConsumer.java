/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, calling it and ignoring its return
 * value.
 */
package app.qualedex;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class FunctionConsumer implements Consumer {
    private final Function1 function;

    FunctionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        function.invoke(t);
    }
}
