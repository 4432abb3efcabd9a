/* Stand-in for room-ktx 2.2.5's CoroutinesRoom (androidx.room:room-ktx), which the build cannot take at a version matching room-runtime here. */
package androidx.room;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Runs a DAO's query for a suspend function on the database's executor and resumes with its result. */
public final class CoroutinesRoom {
    private CoroutinesRoom() {}

    @SuppressWarnings("unchecked")
    public static <R> Object execute(RoomDatabase db, boolean inTransaction, final Callable<R> callable,
            final Continuation<? super R> continuation) {
        if (db.isOpen() && db.inTransaction()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }
        Executor executor = inTransaction ? db.getTransactionExecutor() : db.getQueryExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = callable.call();
                } catch (Throwable t) {
                    result = ResultKt.createFailure(t);
                }
                ((Continuation<Object>) continuation).resumeWith(result);
            }
        });
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
