/*
 * Creates zombie pieces for ZombiePiecePool when none are free, attaching each to the pool's
 * parent right away and counting it in createdCount.
 */
package com.zensarel.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.animation.ZombiePiece;

class PieceFactory extends Pool<ZombiePiece> {

    final ZombiePiecePool owner;

    PieceFactory(ZombiePiecePool owner) {
        this.owner = owner;
    }

    protected ZombiePiece createPiece() {
        ZombiePiece piece = new ZombiePiece(TextureCache.getRegion("p_blood_1.png"), RGame.vbo);
        // Pieces stay attached for life; release only hides them and moves them off-screen.
        owner.parent.attachChild(piece);

        owner.createdCount++;
        return piece;
    }

    @Override
    protected ZombiePiece newObject() {
        return createPiece();
    }
}
