/*
 * Recycles zombie piece sprites (blood, ash, bone and ice fragments) for one parent entity,
 * allowing at most MAX_ACTIVE_COUNT to be active at once. PieceFactory creates and attaches pieces
 * on demand. The obtain methods reset a piece and track it in activePieces, and releasePiece hides
 * it off-screen and frees it back. activeCount rises and falls with activePieces, and create()
 * must run before getInstance() returns anything.
 */
package com.zensarel.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.animation.ZombiePiece;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The Class ZombiePiecePool.
 */
public class ZombiePiecePool {

    /**
     * The instance.
     */
    private static ZombiePiecePool instance;

    /**
     * The pool.
     */
    private Pool<ZombiePiece> pool;

    /**
     * The active pieces.
     */
    private Array<ZombiePiece> activePieces;

    /**
     * The parent.
     */
    IEntity parent;

    /**
     * Indices 0–2 are blood, 3–7 ash, 8–11 bone and 12–16 ice, as used by obtainPieceWithTexture.
     */
    private Array<ITextureRegion> textures;

    /**
     * Cap shared by both obtain methods and by prewarm().
     */
    final int MAX_ACTIVE_COUNT = 20;
    private int activeCount;

    /**
     * Incremented by PieceFactory each time a brand-new piece is built.
     */
    int createdCount;

    /**
     * Instantiates a new zombie piece pool.
     *
     * @param parent the parent
     */
    private ZombiePiecePool(IEntity parent) {
        this.parent = parent;
        // Unordered, so removals may reorder entries; the order of release does not matter.
        this.activePieces = new Array<ZombiePiece>(false, 40);

        textures = new Array<ITextureRegion>();

        textures.add(TextureCache.getRegion("p_blood_0.png"));
        textures.add(TextureCache.getRegion("p_blood_1.png"));
        textures.add(TextureCache.getRegion("p_blood_2.png"));

        textures.add(TextureCache.getRegion("little_ash1.png"));
        textures.add(TextureCache.getRegion("little_ash2.png"));
        textures.add(TextureCache.getRegion("little_ash3.png"));
        textures.add(TextureCache.getRegion("little_ash4.png"));
        textures.add(TextureCache.getRegion("little_ash5.png"));

        textures.add(TextureCache.getRegion("p_bone_1.png"));
        textures.add(TextureCache.getRegion("p_bone_2.png"));
        textures.add(TextureCache.getRegion("p_bone_3.png"));
        textures.add(TextureCache.getRegion("p_bone_4.png"));

        textures.add(TextureCache.getRegion("p_ice_1.png"));
        textures.add(TextureCache.getRegion("p_ice_2.png"));
        textures.add(TextureCache.getRegion("p_ice_3.png"));
        textures.add(TextureCache.getRegion("p_ice_4.png"));
        textures.add(TextureCache.getRegion("p_ice_5.png"));

        createdCount = 0;
        this.pool = new PieceFactory(this);
        activeCount = 0;
    }

    public static ZombiePiecePool getInstance() {
        return instance;
    }

    public static ZombiePiecePool create(IEntity parent) {
        instance = new ZombiePiecePool(parent);

        return instance;
    }

    public ZombiePiece obtainPiece(int bloodId) {

        ZombiePiece piece = null;
        // At the cap this returns null, so callers must check; the piece keeps whatever texture it
        // last had.
        if (activeCount < MAX_ACTIVE_COUNT) {
            piece = pool.obtain();
            piece.setIgnoreUpdate(false);
            piece.setVisible(true);
            piece.setPieceType(bloodId);
            piece.clearEntityModifiers();
            piece.reset();
            activePieces.add(piece);
            activeCount++;
        }

        return piece;
    }

    public ZombiePiece obtainPieceWithTexture(int textureIndex, int bloodId) {
        ZombiePiece piece = null;
        if (activeCount < MAX_ACTIVE_COUNT) {
            piece = pool.obtain();
            piece.setVisible(true);
            piece.setPieceType(bloodId);
            piece.setScale(1f);
            piece.setIgnoreUpdate(false);
            piece.clearEntityModifiers();
            // textureIndex must lie in 0–16; Array.get throws outside that range.
            piece.setTextureRegion(textures.get(textureIndex));
            piece.reset();
            activePieces.add(piece);
            activeCount++;
        }
        return piece;
    }

    public void releasePiece(ZombiePiece piece) {
        piece.setScale(1f);
        piece.setPosition(-500, -500);
        piece.setVisible(false);
        piece.setIgnoreUpdate(true);

        // Only pieces handed out by this pool are freed and uncounted, so a double release does
        // not make activeCount negative.
        if (activePieces.removeValue(piece, false)) {
            pool.free(piece);
            activeCount--;
        }
    }

    /**
     * Obtains up to 20 pieces, building any the pool lacks, then frees every active piece; called
     * while pieces are in use, it also releases those.
     */
    public void prewarm() {
        for (int i = 0; i < MAX_ACTIVE_COUNT; i++) {
            obtainPiece(0);
        }
        freeAll3();
    }

    public int getCreatedCount() {
        return createdCount;
    }

    public void freeAll3() {
        int size = activePieces.size;
        // Backwards so each removal leaves earlier indices untouched.
        for (int i = size - 1; i >= 0; --i) {
            releasePiece(activePieces.get(i));
        }
        Logger.info("ZombiePiecePool::freeAll() size = ", size);
    }
}
