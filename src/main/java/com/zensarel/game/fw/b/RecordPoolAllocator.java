/*
 * Pool behind RecordPool; when no freed record is available, obtain creates a new empty
 * QuestRecord.
 */
package com.zensarel.game.fw.b;

import com.badlogic.gdx.utils.Pool;

class RecordPoolAllocator extends Pool<QuestRecord> {

	final RecordPool owner;

	RecordPoolAllocator(RecordPool owner) {
		this.owner = owner;
	}

	protected QuestRecord createRecord() {
		return new QuestRecord();
	}

	@Override
	protected QuestRecord newObject() {
		return createRecord();
	}
}
