package ralveren.fpsreducer.gui;

/**
 * One HUD anchor: id is the reference position 1..8, clockwise from the top-left corner.
 * alignment is 0 left, 1 right, 2 centre. The offsets are in screen units from the anchor.
 */
public class HudPos
{
    public int id;
    public int alignment;
    public int offsetX;
    public int offsetY;

    public HudPos( int id, int alignment, int offsetX, int offsetY )
    {
        this.id = id;
        this.alignment = alignment;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
