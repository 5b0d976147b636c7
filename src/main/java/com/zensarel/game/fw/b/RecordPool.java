package com.zensarel.game.fw.b;

import com.badlogic.gdx.utils.Pool;

/**
 * A singleton class which manages a pool of reusable quest records.
 */
public class RecordPool {

    private static RecordPool instance;
    private Pool<QuestRecord> pool;

    private RecordPool() {
        pool = new RecordPoolAllocator(this);
    }

    /**
     * Creates the singleton instance. Must be called before the other
     * methods of this class.
     */
    public static void init() {
        // Calling init again replaces the pool, and records freed into the old one are lost.
        instance = new RecordPool();
    }

    /**
     * Before init, acquire and release throw NullPointerException.
     */
    public static void release(QuestRecord record) {
        instance.pool.free(record);
    }

    public static QuestRecord acquire() {
        return instance.pool.obtain();
    }
}
