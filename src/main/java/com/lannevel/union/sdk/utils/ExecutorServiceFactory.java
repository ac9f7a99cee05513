/*
 * One fixed thread pool per key (a slot id), created on first use and reused after.
 */
package com.lannevel.union.sdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorServiceFactory {
    private static final Map<Long, ExecutorService> POOLS = new HashMap<>();

    private ExecutorServiceFactory() {
    }

    public static synchronized ExecutorService getThreadPool(Long key, int threads) {
        ExecutorService pool = POOLS.get(key);
        if (pool == null) {
            pool = Executors.newFixedThreadPool(threads);
            POOLS.put(key, pool);
        }
        return pool;
    }
}
