/*
 * Checks ApiUtils helpers under Robolectric: checked-exception wrapping, pairing of Observables,
 * and the club image address.
 */
package com.elsanor.mobifitnessdemo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ApiUtilsTest {

    @Test
    public void checkedExceptionComesOutAsRuntimeExceptionWithItAsCause() {
        // The result form returns the lambda's value; the void form must rethrow the IOException
        // unchecked, with that very object as its cause.
        assertEquals("result", ApiUtils.executeWithRuntimeExceptionForResult(() -> "result"));
        IOException cause = new IOException("offline");
        try {
            ApiUtils.executeWithRuntimeException(() -> {
                throw cause;
            });
            fail();
        } catch (RuntimeException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void zipsPairByIndexEveryWithEveryAndThroughTheFunction() {
        // zipInPair pairs by index and stops at the shorter source, so 3 is dropped;
        // zipInPairChain pairs each left item with every right one, left order outermost.
        assertEquals(Arrays.asList(Pair.create(1, "a"), Pair.create(2, "b")),
                ApiUtils.zipInPair(Observable.just(1, 2, 3), Observable.just("a", "b")).toList().toBlocking().single());
        assertEquals(Arrays.asList(Pair.create(1, "a"), Pair.create(1, "b"), Pair.create(2, "a"), Pair.create(2, "b")),
                ApiUtils.zipInPairChain(Observable.just(1, 2), Observable.just("a", "b")).toList().toBlocking().single());
        // The three-source form combines by index: 1+10+100 = 111 and 2+20+200 = 222.
        Observable<Integer> sums = ApiUtils.zipInPair(Observable.just(1, 2), Observable.just(10, 20), Observable.just(100, 200),
                (Integer a, Integer b, Integer c) -> a + b + c);
        assertEquals(Arrays.asList(111, 222), sums.toList().toBlocking().single());
    }

    @Test
    public void clubImageAddressKeepsTheUrl() {
        // For club 7 the given URL comes back unchanged.
        assertEquals("http://127.0.0.1/club.png", ApiUtils.getClubAuthGlide(7L, "http://127.0.0.1/club.png").toStringUrl());
    }
}
