/*
 * Keeps one shared HUD overlay that shows FPS and CPU figures, with a movable frame and guide line
 * for an on-screen editor. Callers pass numbers in through setFPSCPUData, then updateHudText (or
 * update) rebuilds the text lines and their alignment offsets, which drawHud reads on every frame.
 * updatePosition turns the configured reference position and offset into pose-scaled coordinates.
 * updateBoxPosition turns those back into screen-space frame corners, and drawHudBox,
 * drawLineToHudBox and the hover test read them. updateHudText must run before drawHud, and
 * updateBoxPosition before the box methods, or they read whatever values were left from before.
 */
package ralveren.fpsreducer.gui;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.GuiOpenEventHandler;
import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.util.GlUtils;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.TextComponent;

public class Hud extends GuiComponent
{
    private String text;

    /**
     * Text anchor in pose-stack units, which is the screen position divided by hudScale.
     * updatePosition and setPos write it.
     */
    private float scaledPosX;
    private float scaledPosY;
    /**
     * Copies of the Config.GLOBAL colours, refreshed only by updateHudText, so a colour change
     * shows up after the next rebuild.
     */
    private int hudColor;
    private int hudIdleColor;
    private int hudGuiModeColor;
    private int hudNoActModeColor;
    private Minecraft mc = Minecraft.m_91087_();
    private Font fontRenderer = this.mc.f_91062_;

    // For Dragging
    private boolean hovered;
    /**
     * Extra screen-unit shift applied during a drag. It moves the frame corners and the getBoxPos
     * values but not the text drawn by drawHud.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Screen-space frame corners computed by updateBoxPosition. The hover test, the guide line and
     * getPosX/getPosY all use them.
     */
    private int x1;
    private int x2;
    private int y1;
    private int y2;
    /**
     * Toggled only in ECO display while blinking, and the ECO text is drawn only while it is
     * false.
     */
    private boolean blinkState;

    /**
     * Latest values from setFPSCPUData. Only updateHudText reads them, so the text shown stays
     * unchanged until the next rebuild.
     */
    private int curFPS;
    private double cpuLoad;

    private static Hud INSTANCE = new Hud();

    public static Hud getInstance()
    {
        return Hud.INSTANCE;
    }

    public void setFPSCPUData( int fps, double cpuload )
    {
        this.curFPS = fps;
        this.cpuLoad = cpuload;
    }

    /**
     * Draws the first line in the colour and variant for the current fpsMode. When hudInfo is 3 it
     * adds a CPU second line, and a TPS third line when debugLog is set.
     */
    public void drawHud( PoseStack poseStack, int scaledWidth, int scaledHeight, boolean blink )
    {
        float scale = (float) Config.CURRENT.hudScale;


        // While the HUD is hidden behind the chat box, nothing is drawn and the pose stack is left
        // untouched.
        if( !this.updatePosition( scaledWidth, scaledHeight, scale ) )
        {
            return;
        }

        // The push here and the pop at the end are guarded by the same test, so the two must stay
        // identical or the stack becomes unbalanced.
        if( scale != 1f )
        {
            poseStack.m_85836_(); //push
            // updatePosition divided the positions by scale, so after this scaling the text lands
            // back at its configured screen offset.
            poseStack.m_85841_( scale, scale, 0f );
        }

        switch( WakeupEventHandler.INSTANCE.fpsMode )
        {
        // MODE_NORMAL has no case of its own and falls to default, which uses hudColor.
        case WakeupEventHandler.MODE_IDLE:// Reduction Mode
            // ECO display blinks
            if( Config.CURRENT.hudInfo == 6 && blink )
            {
                // Example: with blink true on three calls in a row, blinkState goes true, false,
                // true, so the text appears only after the second call.
                this.blinkState = !this.blinkState;
            }
            if( Config.CURRENT.hudInfo != 6 || !this.blinkState )
            {
                this.fontRenderer.m_92763_( poseStack, new TextComponent( this.hudLine1Eco ), (int) this.scaledPosX + this.hudLine1EcoOffsetX, (int) this.scaledPosY, this.hudIdleColor );
            }
            break;
        case WakeupEventHandler.MODE_GUI:// GUI Mode
            this.fontRenderer.m_92763_( poseStack, new TextComponent( this.hudLine1Gui ), (int) this.scaledPosX + this.hudLine1GuiOffsetX, (int) this.scaledPosY, this.hudGuiModeColor );
            break;
        case WakeupEventHandler.MODE_NOACT: // No Act Mode
            this.fontRenderer.m_92763_( poseStack, new TextComponent( this.hudLine1 ), (int) this.scaledPosX + this.hudLine1OffsetX, (int) this.scaledPosY, this.hudNoActModeColor );
            break;
        default:
            this.fontRenderer.m_92763_( poseStack, new TextComponent( this.hudLine1 ), (int) this.scaledPosX + this.hudLine1OffsetX, (int) this.scaledPosY, this.hudColor );
        }

        // The second line sits one f_92712_ below the first and always uses hudColor, whatever the
        // mode.
        if( Config.CURRENT.hudInfo == 3 )
        {
            // CPU
            this.fontRenderer.m_92763_( poseStack, new TextComponent( this.hudLine2 ), (int) this.scaledPosX + this.hudLine2OffsetX, (int) this.scaledPosY + this.fontRenderer.f_92712_, this.hudColor );

            if( Config.GLOBAL.debugLog )
            {
                // Third row, two f_92712_ below the first line.
                this.fontRenderer.m_92763_( poseStack, new TextComponent( "TPS: " + WakeupEventHandler.INSTANCE.getTps() ), (int) this.scaledPosX + this.hudLine2OffsetX, (int) this.scaledPosY + this.fontRenderer.f_92712_ * 2, this.hudColor );
            }
        }

        if( scale != 1.0f )
        {
            poseStack.m_85849_(); //pop
        }
    }

    /**
     * The frame size comes from a template with 000 placeholders, so it does not change as the
     * digits vary. Its corners are (scaledPos + alignment shift) * scale + dragOffset, rounded.
     * Example: scaledPosX 50, width 30 right-aligned, scale 2, drag 4 gives x1 = round(20*2+4) =
     * 44 and x2 = 44 + 60 = 104.
     */
    public void updateBoxPosition( int screenWidth, int screenHeight )
    {
        float scale = (float) Config.CURRENT.hudScale;
        String hudStr = "";
        switch( Config.CURRENT.hudInfo )
        {
        case 1: // FPS, CPU
            hudStr = "FPS: 000" + ", " + "CPU: 000%";
            break;
        case 2: // Compact
            hudStr = "000" + ", " + "000%";
            break;
        // The default covers hudInfo 3 to 6 and any other value, sizing the frame for a single CPU
        // field.
        default:
            hudStr = "CPU: 000%";
            break;
        }
        // Two rows when hudInfo is 3, and 2 is taken off either height.
        int hudBoxHeight = Config.CURRENT.hudInfo == 3 ? this.fontRenderer.f_92712_ * 2 - 2 : this.fontRenderer.f_92712_ - 2;
        int hudBoxWidth = this.fontRenderer.m_92895_( hudStr ) - 1;
        int hudBoxOffsetX;

        switch( Config.CURRENT.curHudPos.alignment )
        {
        case 1: // Right
        {
            hudBoxOffsetX = -hudBoxWidth;
            break;
        }
        case 2: // Center
        {
            hudBoxOffsetX = -hudBoxWidth / 2;
            break;
        }
        case 0: // Left
        default:
        {
            hudBoxOffsetX = 0;
            break;
        }
        }

        // The return value is ignored, so the frame is still computed while the text is hidden
        // behind chat.
        this.updatePosition( screenWidth, screenHeight, scale );

        this.x1 = Math.round( ( this.scaledPosX + hudBoxOffsetX ) * scale + this.dragOffsetX );
        this.x2 = Math.round( ( this.scaledPosX + hudBoxOffsetX ) * scale + this.dragOffsetX + hudBoxWidth * scale );
        this.y1 = Math.round( this.scaledPosY * scale + this.dragOffsetY );
        this.y2 = Math.round( this.scaledPosY * scale + this.dragOffsetY + hudBoxHeight * scale );
    }

    /**
     * The hover test includes the edges. The frame is white when idle and turns magenta when
     * hovered or while dragging. The stored hovered flag is what isMouseOver reports.
     */
    public void drawHudBox( PoseStack poseStack, int screenWidth, int screenHeight, int mouseX, int mouseY, boolean dragging )
    {
        if( !Config.CURRENT.hudEnabled )
        {
            return;
        }

        this.hovered = ( mouseX >= this.x1 && mouseX <= this.x2 && mouseY >= this.y1 && mouseY <= this.y2 );
        int color;

        if( !this.hovered && !dragging )
        {
            color = 0xFFFFFFFF;
        }
        else
        {
            color = 0xFFFF00FF;
        }
        this.drawRectFrame( poseStack, this.x1, this.y1, this.x2, this.y2, color );
    }

    /**
     * Joins the reference anchor on the screen edge to the matching point on the frame. Top
     * anchors meet y1, bottom anchors meet y2 and side anchors meet the vertical middle, at the x
     * chosen by alignment.
     */
    public void drawLineToHudBox( PoseStack poseStack, int screenWidth, int screenHeight )
    {
        if( !Config.CURRENT.hudEnabled )
        {
            return;
        }

        float zLevel = -10.0f;
        float lineWidth = 0.5f;
        int alignedX;

        switch( Config.CURRENT.curHudPos.alignment )
        {
        case 1: // Right
        {
            alignedX = this.x2;
            break;
        }
        case 2: // Center
        {
            // Example: x1 10 and x2 15 give 12.5, which rounds to 13.
            alignedX = Math.round( ( this.x1 + this.x2 ) / 2.0f );
            break;
        }
        case 0: // Left
        default:
        {
            alignedX = this.x1;
            break;
        }
        }

        // State is pushed and popped around the switch even when a reference value outside 1 to 8
        // draws nothing.
        GlUtils.pushState( poseStack );
        GlUtils.setColor4f( 1, 1, 1, 1 );

        switch( Config.CURRENT.getHudReferencePos() )
        {
        case 1: // top-left
            GlUtils.drawLine2( poseStack, 0, 0, alignedX, this.y1, zLevel, lineWidth );
            break;
        case 2: // top-center
            GlUtils.drawLine2( poseStack, Math.round( screenWidth / 2.0f ), 0, alignedX, this.y1, zLevel, lineWidth );
            break;
        case 3: // top-right
            GlUtils.drawLine2( poseStack, screenWidth, 0, alignedX, this.y1, zLevel, lineWidth );
            break;
        case 4: // center-right
            GlUtils.drawLine2( poseStack, screenWidth, Math.round( screenHeight / 2.0f ), alignedX, Math.round( ( this.y1 + this.y2 ) / 2.0f ), zLevel, lineWidth );
            break;
        case 5: // bottom-right
            GlUtils.drawLine2( poseStack, screenWidth, screenHeight, alignedX, this.y2, zLevel, lineWidth );
            break;
        case 6: // bottom-center
            GlUtils.drawLine2( poseStack, Math.round( screenWidth / 2.0f ), screenHeight, alignedX, this.y2, zLevel, lineWidth );
            break;
        case 7: // bottom-left
            GlUtils.drawLine2( poseStack, 0, screenHeight, alignedX, this.y2, zLevel, lineWidth );
            break;
        case 8: // center-left
            GlUtils.drawLine2( poseStack, 0, Math.round( screenHeight / 2.0f ), alignedX, Math.round( ( this.y1 + this.y2 ) / 2.0f ), zLevel, lineWidth );
            break;
        }
        GlUtils.popState( poseStack );
    }

    // Rebuilds the HUD text lines from the config and current FPS/CPU data
    public void updateHudText()
    {
        this.hudColor = Config.GLOBAL.hudColor;
        this.hudIdleColor = Config.GLOBAL.hudReductionColor;
        this.hudGuiModeColor = Config.GLOBAL.hudGuiModeColor;
        this.hudNoActModeColor = Config.GLOBAL.hudNoActModeColor;

        // A hudInfo value outside 1 to 6 matches no case and keeps the previous lines. hudLine2 is
        // rebuilt only for 3.
        switch( Config.CURRENT.hudInfo )
        {
        case 1: // FPS, CPU
            this.hudLine1 = Config.GLOBAL.hudPreText + this.curFPS + ", " + "CPU: " + this.cpuLoadValStr( this.cpuLoad );
            this.hudLine1Eco = Config.GLOBAL.hudReductionPreText + this.curFPS + ", " + "CPU: " + this.cpuLoadValStr( this.cpuLoad );
            this.hudLine1Gui = Config.GLOBAL.hudGuiModePreText + this.curFPS + ", " + "CPU: " + this.cpuLoadValStr( this.cpuLoad );
            break;
        case 2: // Compact
            this.hudLine1 = "" + this.curFPS + ", " + this.cpuLoadValStr( this.cpuLoad );
            // Compact and CPU-only display use the same text in every mode, so the variants share
            // one string.
            this.hudLine1Eco = this.hudLine1;
            this.hudLine1Gui = this.hudLine1;
            break;
        case 3: // FPS & CPU
            // There is no break here, so case 3 continues into case 4 and gets the same first
            // lines, adding this CPU second line.
            this.hudLine2 = "CPU: " + this.cpuLoadValStr( this.cpuLoad );
        case 4: // FPS Only
            this.hudLine1 = Config.GLOBAL.hudPreText + this.curFPS;
            this.hudLine1Eco = Config.GLOBAL.hudReductionPreText + this.curFPS;
            this.hudLine1Gui = Config.GLOBAL.hudGuiModePreText + this.curFPS;
            break;
        case 5: // CPU Only
            this.hudLine1 = "CPU: " + this.cpuLoadValStr( this.cpuLoad );
            this.hudLine1Eco = this.hudLine1;
            this.hudLine1Gui = this.hudLine1;
            break;
        case 6: // ECO
            // In ECO display only idle mode has text; the other modes draw an empty string.
            this.hudLine1 = "";
            this.hudLine1Eco = "- ECO -";
            this.hudLine1Gui = "";
            break;
        }
        // Widths change with the new text, so the offsets are recomputed from it.
        this.updateAlignOffset();
    }

    /**
     * A negative load gives n/a. Below 10 it keeps one truncated decimal, so 7.86 becomes 78 /
     * 10.0 = 7.8%. From 10 up it truncates to a whole number, so 42.9 becomes 42%.
     */
    private String cpuLoadValStr( double cpuload )
    {
        if( cpuload < 0.0 )
        {
            return "n/a";
        }
        else if( cpuload < 10.0 )
        {
            return String.valueOf( (int) ( cpuload * 10 ) / 10.0f ) + "%";
        }
        return String.valueOf( (int) cpuload ) + "%";
    }

    /**
     * Right alignment shifts each line left by its m_92895_ value so it ends at the anchor, and
     * centre alignment shifts it by half that. With two lines (hudInfo 3), every offset is set to
     * the smallest one so both lines start at the same x. Example: -40 and -30 both become -40.
     * Left alignment resets every offset to 0.
     */
    public void updateAlignOffset()
    {
        switch( Config.CURRENT.curHudPos.alignment )
        {
        case 1: // Right
        {
            this.hudLine1OffsetX = -this.fontRenderer.m_92895_( this.hudLine1 );
            this.hudLine1EcoOffsetX = -this.fontRenderer.m_92895_( this.hudLine1Eco );
            this.hudLine1GuiOffsetX = -this.fontRenderer.m_92895_( this.hudLine1Gui );
            if( Config.CURRENT.hudInfo == 3 )
            {
                this.hudLine2OffsetX = -this.fontRenderer.m_92895_( this.hudLine2 );
                int minX = Math.min( hudLine1EcoOffsetX, hudLine1GuiOffsetX );
                minX = Math.min( minX, hudLine1OffsetX );
                minX = Math.min( minX, hudLine2OffsetX );
                this.hudLine1GuiOffsetX = minX;
                this.hudLine1EcoOffsetX = minX;
                this.hudLine2OffsetX = minX;
                this.hudLine1OffsetX = minX;
            }
            break;
        }
        case 2: // Center
        {
            this.hudLine1OffsetX = -this.fontRenderer.m_92895_( this.hudLine1 ) / 2;
            this.hudLine1EcoOffsetX = -this.fontRenderer.m_92895_( this.hudLine1Eco ) / 2;
            this.hudLine1GuiOffsetX = -this.fontRenderer.m_92895_( this.hudLine1Gui ) / 2;
            if( Config.CURRENT.hudInfo == 3 )
            {
                this.hudLine2OffsetX = -this.fontRenderer.m_92895_( this.hudLine2 ) / 2;
                int minX = Math.min( hudLine1EcoOffsetX, hudLine1GuiOffsetX );
                minX = Math.min( minX, hudLine1OffsetX );
                minX = Math.min( minX, hudLine2OffsetX );
                this.hudLine1GuiOffsetX = minX;
                this.hudLine1EcoOffsetX = minX;
                this.hudLine2OffsetX = minX;
                this.hudLine1OffsetX = minX;
            }
            break;
        }
        default: // 0: Left
        {
            this.hudLine1OffsetX = 0;
            this.hudLine1EcoOffsetX = 0;
            this.hudLine1GuiOffsetX = 0;
            this.hudLine2OffsetX = 0;
            break;
        }
        }
    }

    public void update()
    {
        // updateHudText already ends by recomputing the offsets.
        this.updateHudText();
        this.updateAlignOffset();
    }

    /**
     * Offsets are in screen units and are divided by scale to undo the pose-stack scaling.
     * screenWidth / 2 and screenHeight / 2 use integer division before the offset is added. A
     * reference value outside 1 to 8 keeps the previous position. Returns false when the HUD is
     * hidden behind the open chat box.
     */
    private boolean updatePosition( int screenWidth, int screenHeight, float scale )
    {
        HudPos hudPos = Config.CURRENT.curHudPos;
        // Unlike the frame height, this height has nothing taken off and is not divided by scale.
        int boxHeight = Config.CURRENT.hudInfo == 3 ? this.fontRenderer.f_92712_ * 2 : this.fontRenderer.f_92712_;
        switch( Config.CURRENT.getHudReferencePos() )
        {
        case 1: // top-left
            this.scaledPosX = hudPos.offsetX / scale;
            this.scaledPosY = hudPos.offsetY / scale;
            break;
        case 2: // top-center
            // screenWidth / 2 is integer division, so an odd width such as 427 gives 213 before
            // the offset is added.
            this.scaledPosX = ( screenWidth / 2 + hudPos.offsetX ) / scale;
            this.scaledPosY = hudPos.offsetY / scale;
            break;
        case 3: // top-right
            this.scaledPosX = ( screenWidth + hudPos.offsetX ) / scale;
            this.scaledPosY = hudPos.offsetY / scale;
            break;
        case 4: // center-right
            this.scaledPosX = ( screenWidth + hudPos.offsetX ) / scale;
            // The whole row height is taken off, halved with integer division, so the block is
            // centred vertically on the anchor.
            this.scaledPosY = ( screenHeight / 2 + hudPos.offsetY ) / scale - boxHeight / 2;
            break;
        case 5: // bottom-right
            this.scaledPosX = ( screenWidth + hudPos.offsetX ) / scale;
            // At the bottom, boxHeight - 1 is taken off so the last row sits at the anchor.
            this.scaledPosY = ( screenHeight + hudPos.offsetY ) / scale - ( boxHeight - 1 );
            break;
        case 6: // bottom-center
            this.scaledPosX = ( screenWidth / 2 + hudPos.offsetX ) / scale;
            this.scaledPosY = ( screenHeight + hudPos.offsetY ) / scale - ( boxHeight - 1 );
            break;
        case 7: // bottom-left
            this.scaledPosX = hudPos.offsetX / scale;
            this.scaledPosY = ( screenHeight + hudPos.offsetY ) / scale - ( boxHeight - 1 );
            // Only the bottom-left reference checks the chat box. Example at scale 1 with height
            // 240 and boxHeight 9: scaledPosY is 232 and dodgeY is 217, so the move setting places
            // it at 217, hidden returns false, and overlap keeps 232.
            if( GuiOpenEventHandler.guiChatOpened )
            {
                float dodgeY = ( screenHeight - 15 ) / scale - ( boxHeight - 1 );
                if( this.scaledPosY > dodgeY )
                {
                    switch( Config.CURRENT.hudBehindChatBox )
                    {
                    case 1: // hidden
                        return false;
                    case 2: // move
                        this.scaledPosY = dodgeY;
                        break;
                    case 0: // overlap
                    default:
                        break;
                    }
                }
            }
            break;
        case 8: // center-left
            this.scaledPosX = hudPos.offsetX / scale;
            this.scaledPosY = ( screenHeight / 2 + hudPos.offsetY ) / scale - boxHeight / 2;
            break;
        }
        return true;
    }

    /**
     * Draws four edges in color: m_93154_ across x1 to x2 at y1 and at y2, and m_93222_ across y1
     * to y2 at x1 and at x2.
     */
    private void drawRectFrame( PoseStack poseStack, int x1, int y1, int x2, int y2, int color )
    {
        this.m_93154_( poseStack, x1, x2, y1, color );
        this.m_93154_( poseStack, x1, x2, y2, color );
        this.m_93222_( poseStack, x1, y1, y2, color );
        this.m_93222_( poseStack, x2, y1, y2, color );
    }

    public int getPosX()
    {
        return this.x1;
    }

    public int getPosY()
    {
        return this.y1;
    }

    public void setPos( int x, int y )
    {
        // These values are pose-unit positions, and the next updatePosition call replaces them.
        this.scaledPosX = x;
        this.scaledPosY = y;
    }

    public void setDragOffset( int x, int y )
    {
        this.dragOffsetX = x;
        this.dragOffsetY = y;
    }

    /**
     * The configured offset plus the current drag, in screen units.
     */
    public int getBoxPosX()
    {
        return Config.CURRENT.curHudPos.offsetX + this.dragOffsetX;
    }

    public int getBoxPosY()
    {
        return Config.CURRENT.curHudPos.offsetY + this.dragOffsetY;
    }

    public boolean isMouseOver()
    {
        return this.hovered;
    }


    /**
     * Added to scaledPosX for each line when drawing. updateAlignOffset sets them.
     */
    private int hudLine1OffsetX;
    private int hudLine1EcoOffsetX;
    private int hudLine1GuiOffsetX;
    private int hudLine2OffsetX;
    /**
     * Built by updateHudText. drawHud picks hudLine1Eco in idle mode, hudLine1Gui in GUI mode and
     * hudLine1 otherwise, and hudLine2 only when hudInfo is 3.
     */
    private String hudLine1;
    private String hudLine1Eco;
    private String hudLine1Gui;
    private String hudLine2;
}
