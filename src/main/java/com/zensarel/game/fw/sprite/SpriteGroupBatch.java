/*
 * Sprite batch that refills itself from its child sprites during the update pass rather than the
 * draw pass.
 */
package com.zensarel.game.fw.sprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.list.SmartList;

/*
 * On every update, draws all child sprites into the batch with
 * drawWithoutChecks() and then calls submit().
 */

public class SpriteGroupBatch extends SpriteGroup {
    public SpriteGroupBatch(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTexture, pCapacity, pVertexBufferObjectManager);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onManagedUpdate(final float pSecondsElapsed) {
        // Children update first, so their current transforms are what gets written into the batch.
        super.onManagedUpdate(pSecondsElapsed);
        final SmartList<IEntity> children = this.mChildren;
        if (children != null) {
            final int childCount = children.size();
            for (int i = 0; i < childCount; i++) {
                // Every child must be a Sprite; any other entity type throws a ClassCastException
                // here.
                this.drawWithoutChecks((Sprite) children.get(i));
            }
            submit();
        }
    }

    @Override
    protected boolean onUpdateSpriteBatch() {
        // Returning false keeps the draw pass from refilling the batch, since onManagedUpdate
        // already did.
        return false;
    }
}
