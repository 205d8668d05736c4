package ralveren.fpsreducer.gui.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of TexturedButtonEx of which at most one shows pressed.
 */
public class SelectButtons {

    private final List<TexturedButtonEx> buttons = new ArrayList<>();

    /**
     * Returns the button itself, so the call can be wrapped around its construction.
     */
    public TexturedButtonEx add(TexturedButtonEx button) {
        button.setSelectButtons(this);
        buttons.add(button);
        return button;
    }

    public void resetOthers(TexturedButtonEx pressedButton) {
        for (TexturedButtonEx button : buttons) {
            if (button != pressedButton) {
                button.setPressed(false);
            }
        }
    }

    public void resetAll() {
        for (TexturedButtonEx button : buttons) {
            button.setPressed(false);
        }
    }

}
