/*
 * Shows a message panel near the bottom of the screen with word-wrapped text and up to three
 * soft-key commands. show() computes the margin, wrapped lines and panel height and records the
 * start time, and paint() draws from those values, so show() must run before the first paint. Keys
 * either cancel the game state, clear Engine.popup, or pass through to the current screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Engine;

public final class MessagePopup
  extends Screen
{
  private boolean shown = false;
  private String[] lines;
  private int height;
  
  private long startTime = 0;
  private long currentTime = 0;
  private int marginX;
  private boolean ready = false;
  
  private int spare = 0;
  

  public MessagePopup() {}
  
  public final void show(String text, MenuItem leftItem, MenuItem centerItem, MenuItem rightItem)
  {
    this.marginX = 40;
    int inset = this.marginX + 10;
    // Narrow screens shrink the side margin. At width 240 and scale 1 the wrap width is 240 - 100
    // = 140; below width 200 it is the width minus 40.
    if (Engine.screenWidth < 200)
    {
      this.marginX = 10;
      inset = this.marginX + 10;
    }
    this.lines = Engine.font.wrapText(text, Engine.screenWidth - (inset << 1) * Layout.scale);
    leftCommand = leftItem;
    centerCommand = centerItem;
    rightCommand = rightItem;
    // ready changes here only when a center command is given. Otherwise it keeps its last value,
    // false for a new popup, so paint waits the 500 ms.
    if (centerItem != null)
    {
      if (text.equals(Strings.delayedText)) {
        this.ready = false;
      } else {
        this.ready = true;
      }
    }
    this.startTime = System.currentTimeMillis();
    this.height = (90 * Layout.scale);
    if (Engine.screenWidth < 200) {
      this.height = 70;
    }
    // Five or more lines grow the panel to the text height plus 20 per scale unit.
    if (this.lines.length >= 5) {
      this.height = (this.lines.length * Engine.font.getHeight() + 20 * Layout.scale);
    }
  }
  
  public final void goBack()
  {
    // Outside key mode 0, back runs the command handler with the three commands instead of the
    // default back action.
    if (Engine.keyMode != 0)
    {
      Engine.ui.handleCommands(leftCommand, centerCommand, rightCommand);
      return;
    }
    super.goBack();
  }
  

  public final void paint(Graphics g)
  {
    Engine.resetGraphics(g);
    // a delayed message only appears half a second after show()
    if (!this.ready)
    {
      this.currentTime = System.currentTimeMillis();
      if (this.currentTime - this.startTime > 500L) {
        this.ready = true;
      }
      return;
    }
    int panelY = Engine.screenHeight - this.height - 30 + 5 * Layout.scale;
    Engine.ui.drawPanel(g, this.marginX * Layout.scale, panelY, Engine.screenWidth - (this.marginX << 1) * Layout.scale, this.height);
    int textY = panelY + (this.height - this.lines.length * Engine.textFont.getHeight()) / 2;
    int k = 0;
    for (int lineY = textY; k < this.lines.length; lineY += Engine.textFont.getHeight())
    {
      Engine.textFont.drawString(g, this.lines[k], Engine.centerX, lineY, 2);
      k++;
    }
    Engine.resetGraphics(g);
    Engine.ui.drawBorder(g);
    Engine.ui.drawCommands(g, leftCommand, centerCommand, rightCommand);
  }
  
  public final void handleKey(int keyCode, int gameAction)
  {
    switch (keyCode)
    {
    case -2: 
      GameState.getInstance().cancel();
      break;
    case -1: 
      Engine.popup = null;
      break;
    case -5: 
    case -4: 
    case -3: 
    default: 
      Engine.currentScreen.handleKey(keyCode, gameAction);
    }
  }
}
