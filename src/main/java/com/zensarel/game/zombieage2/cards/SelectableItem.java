/*
 * Contract for a selector card: take data, report its size and hit-test a point.
 */
package com.zensarel.game.zombieage2.cards;

public interface SelectableItem
{
    
    public void setData(Object data);
    
    public boolean contains(float pX, float pY);
    
    public float getHeight();
    
    public float getWidth();
}
