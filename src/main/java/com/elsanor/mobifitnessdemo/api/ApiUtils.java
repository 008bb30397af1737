/*
 * Static helpers for API code with no shared state. Two wrappers run a task that may throw a
 * checked exception and rethrow any failure as an unchecked RuntimeException. Three methods
 * combine RxJava Observables into a Pair or a mapped value, and one builds a Glide image URL.
 */
package com.elsanor.mobifitnessdemo.api;

import android.util.Pair;

import com.bumptech.glide.load.model.GlideUrl;

import rx.Observable;
import rx.functions.Func3;

public class ApiUtils {

    private static final String TAG = "ApiUtils";

    public interface ApiTask {
        void execute() throws Exception;
    }

    public interface ApiTaskWithResult<T> {
        T execute() throws Exception;
    }

    public static void executeWithRuntimeException(ApiTask task) {
        try {
            task.execute();
        } catch (Exception e) {
            // The original exception is kept as the cause, so callers need no throws clause and
            // still see the real failure.
            throw new RuntimeException(e);
        }
    }

    public static <T> T executeWithRuntimeExceptionForResult(ApiTaskWithResult<T> task) {
        try {
            return task.execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public static <S, T> Observable<Pair<S, T>> zipInPair(Observable<S> observableA, Observable<T> observableB) {
        // zip pairs items by position and ends with the shorter stream: A emitting 1,2,3 with B
        // emitting x,y gives (1,x),(2,y).
        return Observable.zip(observableA, observableB, Pair::create);
    }

    public static <S, T> Observable<Pair<S, T>> zipInPairChain(Observable<S> observableA, Observable<T> observableB) {
        // B is subscribed anew for each item of A, so A emitting 1,2 and B emitting x gives (1,x)
        // and (2,x), where zip would give only (1,x).
        return observableA
                .flatMap(a -> observableB.map(b -> Pair.create(a, b)));
    }

    public static <T1, T2, T3, T4> Observable zipInPair(Observable<T1> observableA, Observable<T2> observableB, Observable<T3> observableC, Func3<T1, T2, T3, T4> mapFunction) {
        return Observable.zip(observableA, observableB, observableC, mapFunction);
    }


    public static GlideUrl getClubAuthGlide(Long id, String url) {
        return new GlideUrl(url);
    }

}
