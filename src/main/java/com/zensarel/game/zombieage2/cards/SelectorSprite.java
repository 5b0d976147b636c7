/*
 * Base sprite for cards whose child controls can be stepped through with a controller. Subclasses
 * register controls through addItem, each wrapped in a HintIndicator, and reset or advance move an
 * index over that list, skipping entries whose shouldShow is false. applySelection then highlights
 * only the entry at the index, and setSelectedValue clicks it through ControllerMapManager.
 */
package com.zensarel.game.zombieage2.cards;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.fw.activity.RGame;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class SelectorSprite extends UncoloredSprite implements SelectableItem
{
    /**
     * Navigable entries in the order addItem received them.
     */
    private Array<HintIndicator> items;
    /**
     * Index of the highlighted entry, or -1 for none; it is 0 with nothing highlighted until reset
     * or clearSelection runs.
     */
    private int selectedIndex;

    public SelectorSprite(ITextureRegion textureRegion)
    {
        super(0f, 0f, textureRegion, RGame.vbo);
        items = new Array<>();
    }

    // steps through the items until one that can be shown is found, otherwise clears the selection
    private void moveSelection(boolean forward)
    {
        HintIndicator item;
        final int size = items.size;
        // From -1 only a forward step can reach an item.
        final int endIndex = forward ? size - 1 : 0;
        int direction = forward ? 1 : -1;
        // Forward keeps stepping while the index is below size - 1, backward while it is above 0;
        // e.g. with 3 items and index -1, forward visits 0, 1 and 2 and stops at the first shown
        // one.
        while (selectedIndex * direction < endIndex)
        {
            selectedIndex += direction;
            // Stops if the index has left 0..size-1.
            if (!isIndexValid())
            {
                break;
            }
            item = items.get(selectedIndex);
            if (item != null && item.shouldShow())
            {
                applySelection();
                return;
            }
        }
        // With no shown entry in that direction, the selection is dropped rather than left on the
        // old entry.
        clearSelection();
    }

    private boolean isIndexValid()
    {
        final int size = items.size;
        return selectedIndex >= 0 && selectedIndex < size;
    }

    private void applySelection()
    {
        HintIndicator item;
        // With -1 every entry is cleared.
        for (int i = 0, size = items.size; i < size; i++)
        {
            item = items.get(i);
            if (i == selectedIndex)
            {
                item.setTargetHighlighted(true);
            }
            else
            {
                item.setTargetHighlighted(false);
            }
        }
    }

    public void reset()
    {
        // From -1 the forward step lands on the first shown entry, or clears when none is shown.
        selectedIndex = -1;
        moveSelection(true);
    }

    protected void addItem(Highlightable item)
    {
        if (item != null)
        {
            // Each control is wrapped through HintIndicator.attach; null is ignored.
            items.add(HintIndicator.attach(item));
        }
    }

    public void setSelectedValue(Boolean isLeft)
    {
        if (isIndexValid())
        {
            // No-op when nothing is selected.
            ControllerMapManager.clickItem(items.get(selectedIndex), isLeft);
        }
    }

    public void onSceneAttached(Scene pScene)
    {
        // hook for subclasses to register their touch areas
    }

    public boolean advance(boolean forward)
    {
        moveSelection(forward);
        // False means no shown entry was found in that direction and the selection is now cleared.
        return isIndexValid();
    }

    public void clearSelection()
    {
        selectedIndex = -1;
        applySelection();
    }
}
